package duia.living.sdk.core.model

/** What the user got from a red packet: the amount (empty when none) and the teacher's reply. */
class RedpacketReceiveEntity {
    var amount: String? = null
    var speedyReply: String? = null
}

package duia.living.sdk.core.model

/** What the user got from a red packet: the amount (empty when none) and the quick replies to the teacher. */
class RedpacketReceiveEntity {
    var amount: String? = null
    var speedyReply: List<String>? = null
}

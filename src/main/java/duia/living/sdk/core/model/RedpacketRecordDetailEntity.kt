package duia.living.sdk.core.model

/** One user's share of a live red packet: who, how much (yuan) and the user's picture. */
class RedpacketRecordDetailEntity {
    var userName: String? = null
    var amount: String? = null
    var picUrl: String? = null
}

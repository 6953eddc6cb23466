package duia.living.sdk.core.model

/** A live room's red packet: its record id and whether it is open (1) or over (0). */
class RedpacketStatusEntity {
    var redpackRecordId: String? = null
    var roomId: String? = null
    var status: Int = 0
}

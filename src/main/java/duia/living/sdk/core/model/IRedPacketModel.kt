package duia.living.sdk.core.model

import duia.living.sdk.core.net.LivingMVPModelCallbacks
import java.util.ArrayList

/** The live red packets' requests: who got what, the room's packet, and taking one. */
interface IRedPacketModel {
    fun getRecordDetail(redpacketRecordId: String, roomId: String?, mMVPModelCallbacks: LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>>)

    fun getRedpacketStatus(roomId: String, mvpModelCallbacks: LivingMVPModelCallbacks<RedpacketStatusEntity>)

    fun receiveRedpack(userName: String, sku: Long, skuName: String?, relationType: Int, courseType: Int, name: String?,
                       redpacketRecordDetail: String?, mMVPModelCallbacks: LivingMVPModelCallbacks<RedpacketReceiveEntity>)
}

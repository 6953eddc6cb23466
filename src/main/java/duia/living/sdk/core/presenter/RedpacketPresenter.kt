/*
 * Implements the red packet model with three calls to the living REST service: fetch a record's
 * details, fetch a room's red packet status, and claim a red packet. Each method builds the
 * service from ServiceUrlHelper's URL, applies RxSchedulers.compose(), and subscribes a
 * BaseObserver. That observer passes each outcome to the caller's LivingMVPModelCallbacks: an
 * entity to onSuccess, a Throwable to onError and a BaseModel to onException. In the error paths,
 * BaseObserver's own handler runs before the result is passed on. The class keeps no state between
 * calls, so each request is independent.
 */
package duia.living.sdk.core.presenter

import com.evdanix.tool_core.helper.ServiceUrlHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.BaseObserver
import com.evdanix.tool_core.net.RxSchedulers
import com.evdanix.tool_core.net.ServiceGenerator
import duia.living.sdk.core.model.IRedPacketModel
import duia.living.sdk.core.model.RedpacketReceiveEntity
import duia.living.sdk.core.model.RedpacketRecordDetailEntity
import duia.living.sdk.core.model.RedpacketStatusEntity
import duia.living.sdk.core.net.LivingMVPModelCallbacks
import duia.living.sdk.core.net.LivingRestApi
import java.util.ArrayList

class RedpacketPresenter : IRedPacketModel {
    /**
     * Fetches the detail list for one red packet record; a null roomId is passed to the API
     * unchanged.
     */
    override fun getRecordDetail(redpacketRecordId: String, roomId: String?, mMVPModelCallbacks: LivingMVPModelCallbacks<ArrayList<RedpacketRecordDetailEntity>>) {
        ServiceGenerator.getCustomService(ServiceUrlHelper.getServiceUrl(), LivingRestApi::class.java).getRecordDetail(redpacketRecordId, roomId).compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<ArrayList<RedpacketRecordDetailEntity>>() {
                    override fun onSuccess(entity: ArrayList<RedpacketRecordDetailEntity>) {
                        mMVPModelCallbacks.onSuccess(entity)
                    }

                    override fun onError(e: Throwable) {
                        // Calling super first keeps BaseObserver's error handling, and then the
                        // caller receives the same Throwable.
                        super.onError(e)
                        mMVPModelCallbacks.onError(e)
                    }

                    // A BaseModel arrives here instead of in onError, so callers can tell a result
                    // the server reported apart from a thrown error.
                    override fun onException(model: BaseModel<*>) {
                        super.onException(model)
                        mMVPModelCallbacks.onException(model)
                    }
                })
    }


    /**
     * Requests the red packet status for one room and hands the entity to mvpModelCallbacks
     * unchanged.
     */
    override fun getRedpacketStatus(roomId: String, mvpModelCallbacks: LivingMVPModelCallbacks<RedpacketStatusEntity>) {
        ServiceGenerator.getCustomService(ServiceUrlHelper.getServiceUrl(), LivingRestApi::class.java).getRedpacketStatus(roomId).compose(RxSchedulers.compose())
                .subscribe(object : BaseObserver<RedpacketStatusEntity>() {
                    override fun onSuccess(entity: RedpacketStatusEntity) {
                        mvpModelCallbacks.onSuccess(entity)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mvpModelCallbacks.onError(e)
                    }

                    override fun onException(model: BaseModel<*>) {
                        super.onException(model)
                        mvpModelCallbacks.onException(model)
                    }
                })
    }


    /**
     * Claims a red packet for userName using the course sku fields; skuName, name and
     * redpacketRecordDetail may be null and are sent as given, and the outcome comes back through
     * mMVPModelCallbacks.
     */
    override fun receiveRedpack(userName: String, sku: Long, skuName: String?,
                                relationType: Int, courseType: Int, name: String?,
                                redpacketRecordDetail: String?, mMVPModelCallbacks: LivingMVPModelCallbacks<RedpacketReceiveEntity>) {
        ServiceGenerator.getCustomService(ServiceUrlHelper.getServiceUrl(), LivingRestApi::class.java).getReceiveRedpack(userName, sku, skuName, relationType, courseType, name, redpacketRecordDetail)
                .compose(RxSchedulers.compose()).subscribe(object : BaseObserver<RedpacketReceiveEntity>() {
                    override fun onSuccess(entity: RedpacketReceiveEntity) {
                        mMVPModelCallbacks.onSuccess(entity)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        mMVPModelCallbacks.onError(e)
                    }

                    override fun onException(model: BaseModel<*>) {
                        super.onException(model)
                        mMVPModelCallbacks.onException(model)
                    }
                })
    }
}

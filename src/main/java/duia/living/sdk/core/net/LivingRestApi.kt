/*
 * Declares the three red packet calls as Retrofit endpoints, each returning an RxJava Observable
 * of the app's BaseModel envelope around its entity. IRedPacketModel's methods take the same
 * arguments in the same order, and the two reads are GET queries while taking a packet is a form
 * POST.
 */
package duia.living.sdk.core.net

import com.evdanix.tool_core.net.BaseModel
import duia.living.sdk.core.model.RedpacketReceiveEntity
import duia.living.sdk.core.model.RedpacketRecordDetailEntity
import duia.living.sdk.core.model.RedpacketStatusEntity
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import java.util.ArrayList

/** The live server's red packet endpoints. */
interface LivingRestApi {
    /**
     * Retrofit leaves a null roomId out of the query string instead of sending it empty.
     */
    @GET("living/redpacket/record/detail")
    fun getRecordDetail(@Query("redpacketRecordId") redpacketRecordId: String, @Query("roomId") roomId: String?): Observable<BaseModel<ArrayList<RedpacketRecordDetailEntity>>>

    @GET("living/redpacket/status")
    fun getRedpacketStatus(@Query("roomId") roomId: String): Observable<BaseModel<RedpacketStatusEntity>>

    /**
     * FormUrlEncoded is required for the Field parameters, and nullable fields that are null are
     * left out of the body.
     */
    @FormUrlEncoded
    @POST("living/redpacket/receive")
    fun getReceiveRedpack(@Field("userName") userName: String, @Field("sku") sku: Long, @Field("skuName") skuName: String?,
                          @Field("relationType") relationType: Int, @Field("courseType") courseType: Int, @Field("name") name: String?,
                          @Field("redpacketRecordDetail") redpacketRecordDetail: String?): Observable<BaseModel<RedpacketReceiveEntity>>
}

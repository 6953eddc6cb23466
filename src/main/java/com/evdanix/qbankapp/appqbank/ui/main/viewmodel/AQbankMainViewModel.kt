package com.evdanix.qbankapp.appqbank.ui.main.viewmodel

import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.qbank_transfer.bean.QbankHomePageStateChangeEventVo
import com.evdanix.qbankapp.appqbank.api.AQbankHttp
import com.evdanix.qbankapp.appqbank.base.AQbankBaseViewModel
import com.evdanix.qbankapp.appqbank.bean.BigMainBean
import com.evdanix.qbankapp.appqbank.bean.MockTipEntity
import com.evdanix.qbankapp.appqbank.utils.BigMainHelper
import com.evdanix.tool_core.helper.ApplicationHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.google.gson.reflect.TypeToken

/**
 * The main screen's state: its tab pages by tag and the one shown, the drawer's SKU list and the
 * mock exam popup of the SKU, both loaded from the server.
 */
class AQbankMainViewModel : AQbankBaseViewModel() {
    /** The page shown; an empty placeholder until the first tab is selected. */
    var currentFragment: Fragment = Fragment()
    val mFragmentMap = HashMap<String, Fragment>()
    val bigMainLiveData = MutableLiveData<List<BigMainBean>>()
    val mockTipLiveData = MutableLiveData<MockTipEntity>()

    /** The drawer's SKUs; kept for the consult ids of the chosen one. */
    fun loadSkuList() {
        AQbankHttp.post("/sku/big/list", HashMap(), object : TypeToken<List<BigMainBean>>() {}.type,
                object : MVPModelCallbacks<List<BigMainBean>> {
                    override fun onSuccess(data: List<BigMainBean>?) {
                        val list = data ?: emptyList()
                        BigMainHelper.saveList(ApplicationHelper.getApplication(), list)
                        bigMainLiveData.value = list
                    }

                    override fun onError(e: Throwable?) {
                        Log.e("AQbankMainViewModel", "sku list: $e")
                    }

                    override fun onException(baseModel: BaseModel<*>?) {
                    }
                })
    }

    /** The mock exam and knowledge test scheduled for the SKU. */
    fun requestMockTip(skuId: Int) {
        AQbankHttp.post("/mock/tip", hashMapOf("skuId" to skuId.toString()), MockTipEntity::class.java,
                object : MVPModelCallbacks<MockTipEntity> {
                    override fun onSuccess(data: MockTipEntity?) {
                        if (data != null) {
                            mockTipLiveData.value = data
                        }
                    }

                    override fun onError(e: Throwable?) {
                    }

                    override fun onException(baseModel: BaseModel<*>?) {
                    }
                })
    }

    /** Opens the mock exam (type 1) or the knowledge test (type 2) of the SKU: the mock page's mockType 0 or 1. */
    fun toMockExam(context: Context, skuId: Int, type: Int) {
        try {
            val intent = Intent(context, Class.forName("com.evdanix.mock.view.MockExamActivity"))
                    .putExtra("skuId", skuId).putExtra("mockType", type - 1)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        } catch (e: ClassNotFoundException) {
            Log.e("AQbankMainViewModel", "no mock exam screen")
        }
    }

    /** Asks the home page to scroll back to its top. */
    fun scrollToTop() {
        QbankTransferHelper.getInstance().sendHomePageStateChange(QbankHomePageStateChangeEventVo(2))
    }
}

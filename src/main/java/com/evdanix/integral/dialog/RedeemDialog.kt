/*
 * Shows a points-for-VIP offer. Once the view is made, it loads the offer through
 * IntegralDialogModel and shows its point price, and the exchange button sends an exchange for the
 * loaded offer. On success it refreshes the user state, closes itself and opens
 * RedeemSuccessDialog with the exchange id. On failure it shows a toast and allows another try.
 */
package com.evdanix.integral.dialog

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.evdanix.frame.SkuHelper
import com.evdanix.integral.dialog.model.IntegralDialogModel
import com.evdanix.integral.entity.IntegraCommdityEntity
import com.evdanix.integral.entity.IntegraVipSkuEntity
import com.evdanix.module_frame.integral.IntegralDialogCallback
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.BaseDialogHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import duia.duiaapp.login.core.helper.UpdateUserState

/**
 * Offers the SKU's VIP rights for points: loads the offer, and on "兑换" exchanges the points for
 * it; a success takes up the user's new VIP rights and opens the RedeemSuccessDialog.
 */
class RedeemDialog : BaseDialogHelper() {
    companion object {
        fun getInstance(): RedeemDialog = RedeemDialog()
    }

    var callbacks: IntegralDialogCallback? = null
    private var offer: IntegraVipSkuEntity? = null
    private var text: TextView? = null
    /**
     * Set while an exchange request is out, so repeated taps send only one request. It is cleared
     * only on failure, because success closes the dialog.
     */
    private var exchanging = false

    fun show(manager: FragmentManager) {
        // The null cast is needed because a bare null would match both show(manager, String?) and
        // show(manager, IntegralDialogCallback?).
        show(manager, null as String?)
    }

    fun show(manager: FragmentManager, callbacks: IntegralDialogCallback?) {
        this.callbacks = callbacks
        show(manager, null as String?)
    }

    override fun onCreateDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        val box = LinearLayout(inflater.context)
        box.orientation = LinearLayout.VERTICAL
        box.setBackgroundColor(0xffffffff.toInt())
        box.setPadding(48, 48, 48, 48)
        text = TextView(inflater.context).apply { text = "加载中..." }
        box.addView(text)
        val exchange = TextView(inflater.context).apply {
            text = "兑换"
            gravity = Gravity.CENTER
            setPadding(0, 32, 0, 0)
            setOnClickListener { exchange() }
        }
        box.addView(exchange)
        return box
    }

    override fun onDialogViewCreated(view: View) {
        // Asks for the offer with 0 as the argument. A null offer shows the no-offer text and
        // leaves offer null, so exchange then does nothing. An exception shows the server's
        // stateInfo, or empty text when there is no model.
        IntegralDialogModel.getVipBySkuAndTime(0, object : MVPModelCallbacks<IntegraVipSkuEntity> {
            override fun onSuccess(data: IntegraVipSkuEntity?) {
                offer = data
                text?.text = if (data == null) "暂无可兑换的会员" else "${data.integral}积分兑换会员"
            }

            override fun onError(e: Throwable?) {
                text?.text = "请求异常"
            }

            override fun onException(model: BaseModel<*>?) {
                text?.text = model?.stateInfo ?: ""
            }
        })
    }

    private fun exchange() {
        if (exchanging) return
        // Sends nothing while the offer is unloaded or null.
        val vip = offer ?: return
        exchanging = true
        // Captured before the request, because after dismissAllowingStateLoss the fragment is
        // detached and parentFragmentManager would throw. The success dialog is shown through this
        // saved manager.
        val manager = parentFragmentManager
        // Sends the offer's skuId as the first argument, then the sku id SkuHelper reads from the
        // app context, then 1 and 0.
        IntegralDialogModel().commodityExchange(vip.skuId.toLong(),
            SkuHelper.getSkuId(AppContextHelper.getContext()).toInt(), 1, 0,
            object : MVPModelCallbacks<IntegraCommdityEntity> {
                override fun onSuccess(data: IntegraCommdityEntity?) {
                    UpdateUserState.getUpdateUserState()
                    dismissAllowingStateLoss()
                    val success = RedeemSuccessDialog.getInstance()
                    // A null payload gives shareChangeId -1, the same as RedeemSuccessDialog's
                    // default.
                    success.shareChangeId = data?.id ?: -1
                    success.show(manager)
                }

                override fun onError(e: Throwable?) {
                    exchanging = false
                    ToastHelper.show("兑换失败")
                }

                override fun onException(model: BaseModel<*>?) {
                    exchanging = false
                    ToastHelper.show(model?.stateInfo ?: "兑换失败")
                }
            })
    }
}

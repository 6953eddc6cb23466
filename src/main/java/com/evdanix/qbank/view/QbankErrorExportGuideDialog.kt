/*
 * Shows a guide dialog whose link opens QbankWrongTopicSetActivity with "currentPage" set to 1,
 * and whose close view just dismisses. If the user is logged in, the activity starts at once and
 * the dialog dismisses. Otherwise the built intent is kept in pendingIntent and login is started,
 * and onResume finishes the jump once AccountManager reports a login. Views are looked up in
 * initView, which runs from onActivityCreated so that rootView, set in onCreateView, already
 * exists.
 */
package com.evdanix.qbank.view

import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.evdanix.frame.AccountManager
import com.evdanix.qbank.R
import com.evdanix.qbank.ui.wrongset.QbankWrongTopicSetActivity
import com.evdanix.qbank.utils.QbankEventUtils

class QbankErrorExportGuideDialog : DialogFragment() {
    lateinit var rootView: View
    lateinit var closeView: View
    lateinit var tvToErrorList: TextView
    /**
     * Non-null only while a login is pending; cleared after launch so a later onResume does not
     * start the activity twice.
     */
    var pendingIntent:Intent? = null
    private fun initView() {
        tvToErrorList = rootView.findViewById(R.id.tv_to_error_list)
        closeView = rootView.findViewById(R.id.v_close)
        tvToErrorList.setOnClickListener {
            pendingIntent = Intent(context, QbankWrongTopicSetActivity::class.java)
            pendingIntent?.putExtra("currentPage",1)
            if(AccountManager.isLogin()){
               context?.startActivity(pendingIntent)
                pendingIntent = null
                dismiss()
            }else{
                // 未登录时先去登录，登录后在 onResume 中继续跳转
                QbankEventUtils.toLogin("r_tiku")
            }
        }
        closeView.setOnClickListener{
            dismiss()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // ColorDrawable(0) is fully transparent, so only the inflated layout's own background
        // shows.
        dialog!!.window!!.setBackgroundDrawable(ColorDrawable(0))
        dialog!!.setCanceledOnTouchOutside(true)
        rootView = inflater.inflate(R.layout.nqbank_error_export_guide_diglog, container)!!
        return rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Both checks are needed: if the user comes back without logging in, the intent is kept
        // and the dialog stays open.
        if(pendingIntent!=null&&AccountManager.isLogin()){
            context?.startActivity(pendingIntent)
            pendingIntent = null
            dismiss()
        }
    }
}

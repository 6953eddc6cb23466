/*
 * Lists the current SKU's subjects as checkboxes and stores the one the user picks through
 * SkuHelper. initData calls loadSubjects, which fetches subjects through QbankTransferHelper. A
 * non-empty result stores the first subject as the default and fills the adapter, while an empty
 * result or an error shows the no-network image instead. Checking a row stores that subject, opens
 * the main screen or the register guide depending on login, and finishes. The close button
 * finishes too, first resetting a recorded subject to the first one; initView must run before
 * loading, since the callbacks use its lateinit views.
 */
package com.evdanix.qbankapp.appqbank.ui.choicesku

import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.qbank.api.QbankApi
import com.evdanix.qbank_transfer.QbankTransferHelper
import com.evdanix.qbank_transfer.TransferCallback
import com.evdanix.qbank_transfer.bean.HomeSubjectEntity
import com.evdanix.qbankapp.appqbank.R
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity
import com.evdanix.qbankapp.appqbank.base.AQbankPresenter
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity

/**
 * 选择科目界面
 */
class AQBankSelectSubjectActivity : AQbankBaseActivity() {
    /**
     * 服务返回的科目数据
     */
    var subjectData: ArrayList<HomeSubjectEntity>? = null

    /**
     * 选择科目列表
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Shown in place of the list by showNoNet.
     */
    private lateinit var noNetImageView: ImageView

    /**
     * 关闭
     */
    private lateinit var closeImageView: ImageView

    /**
     * 选择科目Adapter
     */
    private val subjectAdapter: HomeSelectSubjectAdapter = HomeSelectSubjectAdapter(this)

    /**
     * Used both for an empty result and for an error, so the user sees the same image in both
     * cases.
     */
    private fun showNoNet() {
        noNetImageView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun getLayoutId(): Int {
        return R.layout.aqbank_activity_select_subject
    }

    fun loadSubjects() {
        QbankTransferHelper.getInstance().getHomeSubjects(SkuHelper.getSkuId(this), object : TransferCallback<ArrayList<HomeSubjectEntity>> {
            override fun onSuccess(entity: ArrayList<HomeSubjectEntity>) {
                // Example: with three subjects, entry 0's id and name are stored before the user
                // picks anything, so a stored subject exists even if no row is ever checked.
                if (entity.size > 0) {
                    noNetImageView.visibility = View.GONE
                    recyclerView.visibility = View.VISIBLE

                    // 默认选中第一个
                    SkuHelper.setSubjectId(mContext, SkuHelper.getSkuId(mContext), entity[0].id)
                    val skuId = SkuHelper.getSkuId(mContext)
                    val subjectEntity = entity[0]
                    SkuHelper.setSubjectName(mContext, skuId, subjectEntity.id, subjectEntity.subName)

                    subjectData = entity
                    // The adapter's selectedSubjectId is still 0L here, so no row shows as
                    // checked, unless a subject has id 0, even though entry 0 was stored.
                    subjectAdapter.setNewData(subjectData)
                } else {
                    showNoNet()
                }
            }

            override fun onError() {
                showNoNet()

            }

        })
    }

    override fun initListener() {
        closeImageView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // subjectData stays null until a non-empty load succeeds, so closing before that
                // or after an error only finishes.
                subjectData?.let {
                    if (it.size > 0) {
                        //已有科目记录时，重新设为第一个
                        if (SkuHelper.getSubjectId(this@AQBankSelectSubjectActivity, SkuHelper.getSkuId(this@AQBankSelectSubjectActivity)) != 0L) {
                            SkuHelper.setSubjectId(this@AQBankSelectSubjectActivity, SkuHelper.getSkuId(this@AQBankSelectSubjectActivity), it[0].id)
                            val skuId = SkuHelper.getSkuId(this@AQBankSelectSubjectActivity)
                            val subjectEntity = it[0]
                            SkuHelper.setSubjectName(this@AQBankSelectSubjectActivity, skuId, subjectEntity.id, subjectEntity.subName)
                        }
                    }
                }
                finish()
            }
        })
    }

    override fun initView(view: View?) {
        closeImageView = findViewById(R.id.qbank_home_select_subject_close_iv)
        recyclerView = findViewById(R.id.qbank_home_select_subject_rv)
        noNetImageView = findViewById(R.id.qbank_home_select_subject_no_net_iv)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // The 25 is in dp; SpaceItemDecoration converts it to pixels for each item.
        recyclerView.addItemDecoration(SpaceItemDecoration(25))
        recyclerView.adapter = subjectAdapter
    }

    override fun initData() {
        loadSubjects()
    }

    override fun createPresenter(): AQbankPresenter {
        return AQbankPresenter()
    }

    /**
     * 选择科目Adapter
     */
    class HomeSelectSubjectAdapter(val activity: AQBankSelectSubjectActivity) : BaseQuickAdapter<HomeSubjectEntity, BaseViewHolder>(R.layout.aqbank_item_select_subject) {
        /**
         * Id of the checked row; every bound row is compared against it, and 0L matches none until
         * a check happens.
         */
        var selectedSubjectId = 0L

        override fun convert(helper: BaseViewHolder, item: HomeSubjectEntity) {
            // Clearing the listener before setChecked stops a recycled view's old listener from
            // firing while its state is restored, which would store the wrong subject.
            helper.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb, null)
            helper.setChecked(R.id.qbank_home_select_subject_item_cb, selectedSubjectId == item.id)
            helper.setText(R.id.qbank_home_select_subject_item_cb, item.subName)
            helper.setOnCheckedChangeListener(R.id.qbank_home_select_subject_item_cb, object : CompoundButton.OnCheckedChangeListener {
                // Fires on any change, unchecking included, and stores this row's subject whatever
                // isChecked is.
                override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                    selectedSubjectId = item.id
                    SkuHelper.setSubjectId(activity, SkuHelper.getSkuId(activity), selectedSubjectId)
                    SkuHelper.setSubjectName(activity, SkuHelper.getSkuId(activity), selectedSubjectId, item.subName)

                    // Rebinds every row so only the newly picked box shows as checked.
                    notifyDataSetChanged()

                    // A logged-in user goes to the main screen, and the login-guide flag in
                    // "aqbank_sp_setting" is set. Otherwise a per-SKU-code flag in "qbank-setting"
                    // is set before the register guide opens.
                    if (AccountManager.isLogin()) {
                        activity.startActivity(Intent(activity, AQbankMainActivity::class.java))
                        //用于引导用户登录，只显示一次
                        SPUtils.getInstance("aqbank_sp_setting").put("AQBANK_SP_IS_GUIDE_LOGIN", true)
                    } else {
                        SPUtils.getInstance("qbank-setting").put("qbank_home_select_subject_" + QbankApi.SkuConfig.getSkuCode(), true)
                        activity.startActivity(Intent(activity, AQBankRegisterGuideActivity::class.java))
                    }
                    // The screen closes after either branch, so only one pick is handled per
                    // visit.
                    activity.finish()
                }
            })
        }

    }

    /**
     * 间距控制
     */
    class SpaceItemDecoration(private val spaceSize: Int) : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Example with four items and spaceSize 25: item 0 gets no offset, items 1 and 2 get
            // 25dp on top, and item 3 gets 25dp on top and bottom. A single item matches the first
            // branch, so it gets no bottom space.
            if (parent.getChildLayoutPosition(view) == 0) {
                //第0项top无空隙
                outRect.top = 0
            } else if (parent.getChildLayoutPosition(view) == parent.adapter!!.itemCount - 1) {
                //最后一项top和bottom都有空隙
                outRect.top = SizeUtils.dp2px(spaceSize.toFloat())
                outRect.bottom = SizeUtils.dp2px(spaceSize.toFloat())
            } else {
                // 最后以外中间的所有项，top都有空隙
                outRect.top = SizeUtils.dp2px(spaceSize.toFloat())
            }
        }
    }
}

/*
 * A fragment that shows a flash-sale panel (order counter, countdown to the sale's end and a goods
 * list) and a flipper of recent purchase records, and turns taps into local broadcasts. Once the
 * view exists, isMallOpen reads an online config flag: if open, observers on the view model's
 * flashData and paidUserList are registered, otherwise the panel is hidden. Each flash emission
 * stores flashId and restarts a CountDownTimer through showFlashBean, and openFlashHome later
 * broadcasts that stored flashId. The timer and the flipper are stopped in onDestroy.
 */
package com.android.duia.flash.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.duia.flash.adapters.SSXFlashGoodsAdapter
import com.android.duia.flash.model.CommodityBuyRecordBean
import com.android.duia.flash.model.FlashBean
import com.android.duia.flash.utils.DateUtils
import com.android.duia.flash.utils.FlashInjector
import com.android.duia.flash.utils.ImageUrlUtils
import com.android.duia.flash.viewmodel.FlashViewModel
import com.android.duia.flash.viewmodel.FlashViewModelFactory
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.evdanix.flash.R
import com.evdanix.frame.SkuHelper
import com.evdanix.onlineconfig.api.OnlineConfig

class FlashFragment() : Fragment(), View.OnClickListener {

    /**
     * Id of the latest flash bean received; stays 0 until flashData delivers one, so a tap before
     * then broadcasts 0.
     */
    private var flashId: Int = 0

    /**
     * At most one timer is kept here, because showFlashBean cancels the previous one before
     * replacing it.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * The view model is scoped to this fragment's own viewModelStore and built on first access
     * with the factory from ViewModelFactoryProvider.
     */
    private val viewModelLazy: Lazy<FlashViewModel> =
        createViewModelLazy(FlashViewModel::class,
            { viewModelStore },
            ViewModelFactoryProvider())

    /**
     * Overwritten by every isMallOpen call with its latest result.
     */
    private var mallOpen = false

    /**
     * Runs when the view model is first requested, so the fragment must have a context then; the
     * context's SKU, converted with toInt, selects the factory.
     */
    private inner class ViewModelFactoryProvider : Function0<FlashViewModelFactory> {
        override fun invoke(): FlashViewModelFactory {
            return FlashInjector.provideFlashViewModelFactory(SkuHelper.getSku(context).toInt())
        }
    }

    private fun getViewModel() = viewModelLazy.value

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_flash, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The layout manager is set here, before the flashData observer attaches an adapter.
        requireView().findViewById<RecyclerView>(R.id.ssx_rv_flash_goods).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // Must run after the view exists, since both branches call requireView; the config is
        // checked once per view creation.
        updateFlashSaleVisibility()
        // All five views share this listener, and onClick sends each of them to openFlashHome.
        requireView().findViewById<ImageView>(R.id.ssx_flash_label).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ssx_flash_count_down_hour)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ssx_flash_count_down_min).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ssx_flash_count_down_second)
            .setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ssx_flash_order_count).setOnClickListener(this)
    }

    private fun observeViewModel() {
        //flash 获取
        getViewModel().flashData.observe(viewLifecycleOwner, {
            // A null emission hides the panel; a non-null one shows it, restarts the countdown and
            // replaces the goods adapter with a new one.
            if (it != null) {
                requireView().findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility =
                    View.VISIBLE
                flashId = it.flashId
                showFlashBean(it)

                requireView().findViewById<RecyclerView>(R.id.ssx_rv_flash_goods).adapter =
                    SSXFlashGoodsAdapter(it.bookShopFlashs)

            } else {
                requireView().findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility =
                    View.GONE
            }
        })

        //paidUser 获取
        getViewModel().paidUserList.observe(viewLifecycleOwner, {
            // Each non-empty emission inflates one row per record and appends it; nothing here
            // removes rows added by earlier emissions.
            if (it.isNotEmpty()) {
                requireView().findViewById<ViewFlipper>(R.id.view_flipper).visibility =
                    View.VISIBLE
                it.forEach { itemData: CommodityBuyRecordBean ->
                    val viewItemItem = LayoutInflater.from(requireContext())
                        .inflate(R.layout.ssx_item_fun_paid_info, null)
                    val mAvatarIV =
                        viewItemItem.findViewById<ImageView>(R.id.iv_item_paid_avatar)
                    val mContentTV =
                        viewItemItem.findViewById<TextView>(R.id.tv_item_paid_content)

                    val options = RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.ssx_avatar_pla)

                    Glide.with(requireContext())
                        .load(ImageUrlUtils.handleImageUrl(itemData.picUrl))
                        .apply(options)
                        .into(mAvatarIV)

                    mContentTV.text = itemData.commodityTitle

                    // Unknown type codes give an empty label, so the sentence then reads with no
                    // type word before the title.
                    val commodityType = when (itemData.type) {
                        "system" -> "系统班"
                        "book" -> "图书"
                        "thematic" -> "专题课"
                        else -> ""
                    }

                    val commodityDate = DateUtils.timeNoYearYmdFormat(itemData.buyTime)
                    val commodityTitle = "《${itemData.commodityTitle}》"
                    val commodityContent =
                        "$commodityDate  购买了$commodityType$commodityTitle"
                    val mSpannableStringBuilder =
                        SpannableStringBuilder(commodityContent)
                    // The colour covers the trailing 《title》: for a title "AB" the wrapped title
                    // has length 4, so the span covers the last 4 characters.
                    mSpannableStringBuilder.setSpan(
                        ForegroundColorSpan(resources.getColor(R.color.ssx_flash_book_name)),
                        commodityContent.length - commodityTitle.length,
                        commodityContent.length,
                        Spanned.SPAN_INCLUSIVE_INCLUSIVE
                    )

                    mContentTV.text = mSpannableStringBuilder

                    // A tap broadcasts the record's commodity id and type in a bundle under
                    // FLASH_BUNDLE_NAME, for a receiver registered with LocalBroadcastManager.
                    viewItemItem.setOnClickListener {
                        val intent =
                            Intent("FLASH_PAID_USER_JUMP_ACTION")
                        val bundle = Bundle()
                        bundle.putLong("PAID_COMMODITY_ID", itemData.comId)
                        bundle.putString("PAID_COMMODITY_TYPE", itemData.type)
                        intent.putExtra("FLASH_BUNDLE_NAME", bundle)
                        LocalBroadcastManager.getInstance(requireContext())
                            .sendBroadcast(intent)
                    }

                    requireView().findViewById<ViewFlipper>(R.id.view_flipper)
                        .addView(viewItemItem)
                }
                // Flipping starts only after every row of this emission has been added.
                requireView().findViewById<ViewFlipper>(R.id.view_flipper)
                    .setAutoStart(true)
                requireView().findViewById<ViewFlipper>(R.id.view_flipper).startFlipping()
            } else {
                requireView().findViewById<ViewFlipper>(R.id.view_flipper).visibility =
                    View.GONE
            }
        })

    }

    private fun updateFlashSaleVisibility() {
        if (isMallOpen()) {
            observeViewModel()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_flash_sale).visibility =
                View.GONE
        }
    }

    /**
     * Every listed id leads to the same action; other ids are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ssx_flash_label                -> openFlashHome()
            R.id.ssx_flash_count_down_hour      -> openFlashHome()
            R.id.ssx_flash_count_down_min       -> openFlashHome()
            R.id.ssx_flash_count_down_second    -> openFlashHome()
            R.id.ssx_flash_order_count          -> openFlashHome()

        }
    }


    @SuppressLint("SetTextI18n")
    private fun showFlashBean(mFlashBean: FlashBean) {
        val orderCount = "今日下单${mFlashBean.orderNum}人"
        val mSpannableStringBuilder = SpannableStringBuilder(orderCount)
        // Colours just the digits before the final 人: for orderNum 25 the text "今日下单25人" has
        // length 7, so the span runs from 7-2-1=4 to 6, covering "25".
        mSpannableStringBuilder.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.ssx_flash_count_down)),
            orderCount.length - mFlashBean.orderNum.toString().length - 1,
            orderCount.length - 1,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        requireView().findViewById<TextView>(R.id.ssx_flash_order_count).text =
            mSpannableStringBuilder


        // endTime is compared with System.currentTimeMillis, so it is read as epoch milliseconds;
        // if it has already passed, the duration is not positive and CountDownTimer calls onFinish
        // at once on start.
        val endTime = mFlashBean.endTime
        val currentTime = System.currentTimeMillis()

        // Cancelling first keeps two timers from writing to the same fields after a second flash
        // emission.
        countDownTimer?.cancel()
        countDownTimer = null
        countDownTimer = object : CountDownTimer(endTime - currentTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Days are folded into hours, so the hour field can pass 24: 90,061,000 ms is 1
                // day, 1 h, 1 min and 1 s, giving fullHours 25 and "25", "01", "01".
                val days = millisUntilFinished / (1000 * 60 * 60 * 24)
                val hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60)
                val minutes =
                    (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60)
                val seconds =
                    (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000
                val fullHours = days * 24 + hours
                val hourStr = if (fullHours < 10) "0$fullHours" else fullHours.toString()
                val minStr = if (minutes < 10) "0$minutes" else minutes.toString()
                val secondStr = if (seconds < 10) "0$seconds" else seconds.toString()
                val countDown = "$hourStr  :  $minStr  :  $secondStr"

                // Safe calls because ticks can arrive after the view is gone; the timer is
                // cancelled only in onDestroy.
                view?.findViewById<TextView>(R.id.ssx_flash_count_down_hour)?.text =
                    hourStr
                view?.findViewById<TextView>(R.id.ssx_flash_count_down_min)?.text = minStr
                view?.findViewById<TextView>(R.id.ssx_flash_count_down_second)?.text =
                    secondStr

            }

            // The config is read again at the end; if the mall is still open, the panel stays
            // visible with the last shown values.
            override fun onFinish() {
                if (!isMallOpen()) {
                    view?.findViewById<ConstraintLayout>(R.id.cl_flash_sale)?.visibility =
                        View.GONE
                }
            }
        }
        countDownTimer?.start()
    }

    /**
     * Broadcasts the stored flashId under FLASH_BUNDLE_NAME; requireContext throws if the fragment
     * is no longer attached.
     */
    private fun openFlashHome() {
        val intent = Intent("FLASH_HOME_ACTION")
        val bundle = Bundle()
        bundle.putInt("FLASH_ID", flashId)
        intent.putExtra("FLASH_BUNDLE_NAME", bundle)
        LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(intent)
    }

    /**
     * Cancelling the timer here stops further ticks; the view lookups use safe calls, so they do
     * nothing when no view exists.
     */
    override fun onDestroy() {
        super.onDestroy()
        view?.findViewById<ViewFlipper>(R.id.view_flipper)?.stopFlipping()
        countDownTimer?.cancel()
        countDownTimer = null
    }


    /**
     * A missing or empty config value counts as open, and otherwise only "1" does, so "0" hides
     * the panel; the value is re-read on every call, including from onFinish.
     */
    fun isMallOpen(): Boolean {
        val mallOpenStatus = OnlineConfig.getInstance().getConfigValue(context, "MALL_OPEN_STATUS")
        mallOpen = TextUtils.isEmpty(mallOpenStatus) || mallOpenStatus == "1"
        return mallOpen
    }
}

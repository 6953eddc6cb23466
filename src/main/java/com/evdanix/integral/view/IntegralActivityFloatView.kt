/*
 * Shows a floating badge for the current points activity and routes taps on it by login state and
 * activity type. The badge also slides sideways while an attached RecyclerView scrolls. The init
 * block inflates the layout, wires the click handler, issues the first IntegralModel request and
 * registers the scroll listener; resetData later repeats the same request and rendering. mData is
 * the state they share: the request callbacks write it and the click handler reads it. A tap
 * before any response arrives, or after a failure, therefore sees a null activityType and opens
 * the integral center.
 */
package com.evdanix.integral.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.evdanix.frame.AccountManager
import com.evdanix.integral.R
import com.evdanix.integral.model.IntegralModel
import com.evdanix.integral.utils.SlideHelper
import com.evdanix.integral.entity.IntegralExecuteByNowEntity
import com.evdanix.integral.helper.IntegralFreeLoginHelper
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.module_frame.integral.IntgHelper
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.ActivityManager
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.IntentHelper
import com.evdanix.tool_core.helper.ServiceUrlHelper
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.net.MVPModelCallbacks
import com.evdanix.tool_core.utils.StringUtils2
import java.text.SimpleDateFormat
import java.util.Date

/**
 * The rv argument is only used to register a scroll listener; this view never adds itself to the
 * RecyclerView, so the caller must place it in the layout.
 */
class IntegralActivityFloatView(context: Context, rv: RecyclerView) : LinearLayout(context, null, 0) {

    /**
     * Holds the latest response, or null after an empty result or a failure; it is public and
     * mutable, and every click reads it afresh.
     */
    var mData: IntegralExecuteByNowEntity? = null

    private val mContext = context
    private val mRv = rv

    private var mIv: ImageView? = null
    private var mTv: TextView? = null

    /**
     * The inflated child is also the target that SlideHelper moves, so the slide affects the
     * content rather than this LinearLayout itself.
     */
    var view: View? = null

    /**
     * This is the slide distance in pixels, equal to 60dp once converted; it stays 0 until it is
     * assigned after the init block's request setup.
     */
    private var viewWidth = 0

    init {
        // Inflating with a null root drops the layout file's root layout params, so addView
        // applies LinearLayout defaults.
        view = LayoutInflater.from(mContext).inflate(R.layout.intg_view_activity_float_window, null)
        addView(view)
        view?.let { itemView ->
            mIv = itemView.findViewById(R.id.inte_act_float_window_iv)
            mTv = itemView.findViewById(R.id.inte_act_float_window_tv)
            // The click handler is set on the inflated child, so taps only count inside its
            // bounds.
            ClickHelper.setOnClickListener(itemView, object : BaseView {
                override fun onClick(v: View) {
                    // A logged-out user always goes to page 61591 with fixed extras, whatever
                    // mData holds.
                    if (!AccountManager.isLogin()) {
                        val bundle = Bundle()
                        bundle.putString("type", "duiaapp")
                        bundle.putString(
                            "task",
                            "finish"
                        )
                        bundle.putString(
                            "scene",
                            "home_page"
                        )
                        bundle.putString(
                            "position",
                            "r_syzcwz_homeregister"
                        )
                        IntentHelper.startPage(61591, bundle)
                    } else {
                        // The rules are: "1" opens limit-buy details, "2" opens the red envelope
                        // page, and any other value goes to the integral center, including a null
                        // mData.
                        when (mData?.activityType) {
                            "1" -> {
                                // The details page is shown with the fragment manager of whichever
                                // activity is currently on top, not with this view's context.
                                IntegralFreeLoginHelper.jumpToIntegralLimitBuyDetails(
                                    ActivityManager.getInstance().getTopActivity().supportFragmentManager,
                                    "entity",
                                    mData?.activityId.toString(),
                                    "${AccountManager.getUserId()}",
                                    "",
                                    0,
                                    0,
                                    "",
                                    true
                                )
                            }
                            "2" -> {
                                IntegralAExportHelper.getInstance().jumpToRedEnvelopeActivity(true)
                            }
                            else -> {
                                IntgHelper.getInstance().intgCallBack?.jumpIntegralCenterNewActivity(
                                    false
                                )
                            }
                        }
                    }
                }
            })
            // This is the first load; its callbacks match resetData's line for line, so a change
            // to one must be copied to the other.
            IntegralModel().requestData(object : MVPModelCallbacks<IntegralExecuteByNowEntity> {
                override fun onSuccess(data: IntegralExecuteByNowEntity?) {
                    mData = data
                    if (data != null) {
                        mTv?.visibility = View.VISIBLE
                        mIv?.let {
                            // The image URL is the service base joined with "/" and
                            // activityPicUrl; if the load fails, the error drawable is picked by
                            // activityType, mirroring the click routing.
                            Glide.with(mContext).load(ServiceUrlHelper.getImgUrl() + "/" + data.activityPicUrl)
                                .error(
                                    when (data.activityType) {
                                        "1" -> {
                                            R.drawable.inte_act_float_window_iv_sp
                                        }
                                        "2" -> {
                                            R.drawable.inte_act_float_window_iv_hb
                                        }
                                        else -> {
                                            R.drawable.inte_act_float_window_iv_jf
                                        }
                                    }
                                ).into(it)
                        }
                        mTv?.let {
                            // The label depends on activityState: states 1 and 3 show the hour of
                            // executeTime, and every other state shows "进行中".
                            it.text =
                                when (data.activityState) {
                                    // The hour uses the device's default time zone; for example,
                                    // an executeTime at 09:30 formats as "09", drops the leading
                                    // zero and shows "今日9点", while 14:05 shows "今日14点".
                                    1 -> {
                                        val hour =
                                            SimpleDateFormat("HH").format(Date(data.executeTime))
                                        "今日${if (hour[0] == '0') {
                                            hour.substring(1, 2)
                                        } else {
                                            hour
                                        }}点"
                                    }
                                    3 -> {
                                        val hour =
                                            SimpleDateFormat("HH").format(Date(data.executeTime))
                                        "今日${if (hour[0] == '0') {
                                            hour.substring(1, 2)
                                        } else {
                                            hour
                                        }}点"
                                    }
                                    else -> {
                                        "进行中"
                                    }
                                }
                        }
                    } else {
                        // INVISIBLE hides the text but keeps its space, so the badge does not
                        // change size between states.
                        mTv?.visibility = View.INVISIBLE
                        mIv?.setImageResource(R.drawable.inte_act_float_window_iv_jf)
                    }
                }

                // Both failure paths clear mData, so a later tap falls through to the integral
                // center branch instead of using stale data.
                override fun onError(e1: Throwable?) {
                    mData = null
                    mTv?.visibility = View.INVISIBLE
                    mIv?.setImageResource(R.drawable.inte_act_float_window_iv_jf)
                }

                override fun onException(model: BaseModel<*>?) {
                    mData = null
                    mTv?.visibility = View.INVISIBLE
                    mIv?.setImageResource(R.drawable.inte_act_float_window_iv_jf)
                }
            })
        }

        // The width is set after the layout is built; if it is still 0 here, the scroll listener
        // retries on the next event.
        viewWidth = StringUtils2.dp2px(60f).toInt()
        mRv?.addOnScrollListener(object : androidx.recyclerview.widget.RecyclerView.OnScrollListener() {
            // A value of 1 means the badge is in place and may slide out; 0 means it has already
            // slid out. With this flag, the dragging and settling states of one fling start only
            // one outward slide.
            var repetitionType = 1
            override fun onScrollStateChanged(
                recyclerView: androidx.recyclerview.widget.RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // While the width is still 0, an event only recomputes it and moves nothing, so
                // the first scroll can pass without a slide.
                if (viewWidth > 0) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Idle always calls slide with the width-to-zero order and mode 1, even
                        // when no outward slide happened, and then re-arms the flag.
                        SlideHelper.slide(view, viewWidth, 0, 1)
                        repetitionType = 1
                    } else {
                        if (repetitionType == 1) {
                            // Any non-idle state calls slide with the reverse order and mode 2, at
                            // most once until the next idle.
                            SlideHelper.slide(view, 0, viewWidth, 2)
                            repetitionType = 0
                        }
                    }
                }else {
                    viewWidth = StringUtils2.dp2px(60f).toInt()
                }
            }
        })
    }

    /**
     * Re-requests and re-renders the badge with a new IntegralModel each call; if calls overlap,
     * whichever response arrives last sets mData and the display.
     */
    fun resetData() {
        IntegralModel().requestData(object : MVPModelCallbacks<IntegralExecuteByNowEntity> {
            override fun onSuccess(data: IntegralExecuteByNowEntity?) {
                mData = data
                if (data != null) {
                    mTv?.visibility = View.VISIBLE
                    mIv?.let {
                        Glide.with(mContext).load(ServiceUrlHelper.getImgUrl() + "/" + data.activityPicUrl)
                            .error(
                                when (data.activityType) {
                                    "1" -> {
                                        R.drawable.inte_act_float_window_iv_sp
                                    }
                                    "2" -> {
                                        R.drawable.inte_act_float_window_iv_hb
                                    }
                                    else -> {
                                        R.drawable.inte_act_float_window_iv_jf
                                    }
                                }
                            ).into(it)
                    }
                    mTv?.let {
                        it.text =
                            when (data.activityState) {
                                1 -> {
                                    val hour =
                                        SimpleDateFormat("HH").format(Date(data.executeTime))
                                    "今日${if (hour[0] == '0') {
                                        hour.substring(1, 2)
                                    } else {
                                        hour
                                    }}点"
                                }
                                3 -> {
                                    val hour =
                                        SimpleDateFormat("HH").format(Date(data.executeTime))
                                    "今日${if (hour[0] == '0') {
                                        hour.substring(1, 2)
                                    } else {
                                        hour
                                    }}点"
                                }
                                else -> {
                                    "进行中"
                                }
                            }
                    }
                } else {
                    mTv?.visibility = View.INVISIBLE
                    mIv?.setImageResource(R.drawable.inte_act_float_window_iv_jf)
                }
            }

            // The same reset as in the init block: clear mData, hide the label and show the
            // default jf drawable.
            override fun onError(e1: Throwable?) {
                mData = null
                mTv?.visibility = View.INVISIBLE
                mIv?.setImageResource(R.drawable.inte_act_float_window_iv_jf)
            }

            override fun onException(model: BaseModel<*>?) {
                mData = null
                mTv?.visibility = View.INVISIBLE
                mIv?.setImageResource(R.drawable.inte_act_float_window_iv_jf)
            }
        })
    }
}

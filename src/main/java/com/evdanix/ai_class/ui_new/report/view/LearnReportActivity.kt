/*
 * Shows a class learning report: rank, days since class start, course, class and personal
 * progress, a ring chart of study time by type with legend rows in pairs, and a tabbed pager sized
 * to the screen. The class and report beans arrive as intent extras. The presenter is asked for
 * the rank, and showRank, from LearnReportView, takes the number. Sharing copies the same data
 * into a separate share layout, which posterHandler lays out at fixed dp sizes and gives to the
 * presenter to save as an image. The result reaches shareHandler, which opens the share panel or
 * shows a failure toast. bindLearnReport and fillShareView build their chart and legend lists the
 * same way, so a change to one usually needs the same change in the other.
 */
package com.evdanix.ai_class.ui_new.report.view

import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import cn.sharesdk.framework.Platform
import cn.sharesdk.wechat.friends.Wechat
import cn.sharesdk.wechat.moments.WechatMoments
import com.evdanix.ai_class.R
import com.evdanix.ai_class.entity.ClassLearnReportBean
import com.evdanix.ai_class.report.learn.adapter.IndicatorAdapter
import com.evdanix.ai_class.report.learn.adapter.NumInfoAdapter
import com.evdanix.ai_class.report.learn.entity.NumInfoItem
import com.evdanix.ai_class.report.learn.presenter.LearnReportPresenter
import com.evdanix.ai_class.view.CircularProgressView
import com.evdanix.library.share.ShareHelper
import com.evdanix.library.share.selfshare.ShareIcons
import com.evdanix.library.share.selfshare.ShareContent
import com.evdanix.library.share.selfshare.ShareItem
import com.evdanix.library.share.selfshare.ShareListener
import com.evdanix.module_frame.ai_class.AiClassFrameHelper
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.base.DelayCallback
import com.evdanix.tool_core.helper.AppContextHelper
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.PermissionHelper
import com.evdanix.tool_core.helper.ToastHelper
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.NetworkUtils
import com.evdanix.tool_core.utils.StringUtils2
import com.evdanix.frame.AccountManager
import com.evdanix.frame.SkuHelper
import com.evdanix.library.duia_utils.DpUtils
import com.evdanix.library.duia_utils.ImageLoadUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.shizhefei.view.indicator.IndicatorViewPager
import com.shizhefei.view.indicator.slidebar.LayoutBar
import com.shizhefei.view.indicator.slidebar.ScrollBar
import java.util.ArrayList
import java.util.concurrent.TimeUnit

class LearnReportActivity : DActivity(), LearnReportView {
  lateinit var backImage: ImageView
  lateinit var shareImage: ImageView
  lateinit var rankLayout: ConstraintLayout
  lateinit var rankText: TextView
  lateinit var rankNumber: TextView
  lateinit var registerTime: TextView
  lateinit var userName: TextView
  lateinit var userHead: SimpleDraweeView
  lateinit var rankBadge: SimpleDraweeView
  lateinit var courseProgress: TextView
  lateinit var classProgress: TextView
  lateinit var studyProgress: TextView
  lateinit var numInfoList: RecyclerView
  lateinit var studyTimeProgress: CircularProgressView
  lateinit var moreTabIndicator: MyScrollIndicatorView
  lateinit var moreTabViewPager: ViewPager
  lateinit var viewPagerIndicator: IndicatorViewPager
  lateinit var indicatorAdapter: IndicatorAdapter
  /**
   * Root of the share poster layout: it is filled by fillShareView, rendered to an image by
   * posterHandler, and its avatar is loaded in initView.
   */
  lateinit var view: View

  /**
   * Both beans come from intent extras and may be null. classBean being null makes
   * initDataAfterView skip every binding.
   */
  private var classBean: ClassListBean? = null
  private var learnReportBean: ClassLearnReportBean? = null
  /**
   * Holds the same text as rankNumber after showRank. It stays "0" until then, and fillShareView
   * copies it onto the poster.
   */
  private var rankValue: String? = "0"

  private lateinit var presenter: LearnReportPresenter

  /**
   * Receives the outcome of presenter.saveViewToImage. A what of 1 means the poster image was
   * written, 2 means it failed, and any other value is ignored. The no-argument Handler binds to
   * the looper of the thread that builds the activity.
   */
  val shareHandler: Handler = object : Handler() {
    override fun handleMessage(msg: Message) {
      super.handleMessage(msg)
      when (msg.what) {
        1 -> {
          // The file name must match the one passed to saveViewToImage in posterHandler, or the
          // share would point at a different file.
          this@LearnReportActivity.shareWithText(presenter.getSavePath() + "learnreport_share.png")
        }
        2 -> {
          ToastHelper.showToast("分享失败")
        }
      }
    }
  }

  override fun getCreateViewLayoutId(): Int {
    return R.layout.ai_activity_banji_report
  }

  /**
   * Back, share and rank clicks are all routed here by initListener. Share and rank first check
   * the network and show a toast when it is offline.
   */
  override fun onClick(v: View) {

    when (v?.id) {
      R.id.ai_report_img_back -> finish()
      R.id.ai_report_img_share -> if (NetworkUtils.isNetworkConnected()) {
        fillShareView()
      } else {
        ToastHelper.showToastWithDuration("请连接网络后分享～", 0)
      }
      R.id.ai_report_cl_rank -> if (NetworkUtils.isNetworkConnected()) {
        // Relies on classBean having come in the intent extras; the !! throws otherwise.
        presenter.toRankPage(this@LearnReportActivity, classBean!!)
      } else {
        ToastHelper.showToastWithDuration("请连接网络后分享～", 0)
      }
    }
  }

  /**
   * The avatar goes into the poster's head image, not the on-screen one, which initDataAfterView
   * loads through the presenter. Needs `view` to have been assigned in findView before this runs.
   */
  override fun initView(inflateView: View, savedInstanceState: Bundle?) {
    val headView = view.findViewById<SimpleDraweeView>(R.id.ai_v_sd_head1)
    ImageLoadUtils.loadImageWithOptions(baseContext, headView, Uri.parse(AccountManager.getUserAvatar()),
        headView.layoutParams.width, headView.layoutParams.height,
        resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1),
        resources.getDrawable(R.drawable.ai_v489_ic_home_no_login1), true, 35, 0, 0, ScalingUtils.ScaleType.CENTER_CROP,
        HeadImageLoadListener())

    numInfoList.layoutManager = LinearLayoutManager(this@LearnReportActivity)
    // With nested scrolling off, the legend list does not pass its scroll events to the enclosing
    // scrolling parent, so the page scrolls as one piece.
    numInfoList.isNestedScrollingEnabled = false
  }

  override fun onResume() {
    super.onResume()
    // Posting waits until after the next layout pass, so the study layout has a chance to be
    // measured before resetVPHeight checks it.
    moreTabViewPager.post {
      resetVPHeight()
    }
  }

  /**
   * Runs before views exist, so it only reads extras and builds the presenter. Later steps use
   * presenter and the two beans.
   */
  override fun initDataBeforeView() {
    this.classBean = intent.getParcelableExtra<ClassListBean>("classBean")
    this.learnReportBean = intent.getParcelableExtra<ClassLearnReportBean>("learnReportBean")

    presenter = LearnReportPresenter(this@LearnReportActivity)

    AiClassFrameHelper.getInstance().initAudioPlayer()
  }

  /**
   * Binds every on-screen field, but only when a classBean was supplied. Without one, the screen
   * keeps its layout defaults and no rank request is made.
   */
  override fun initDataAfterView() {

    if (classBean != null) {
      presenter.requestRank(classBean!!.classId)

      presenter.loadUserHead(userHead)
      userName.text = AccountManager.getUserName() ?: "我的名字"

      // The badge is loaded only when the level icon path is non-empty. The path is turned into a
      // full URL by buildImageUrl.
      if (!TextUtils.isEmpty(SkuHelper.getLevelIconPath(AppContextHelper.getApplication()))) {
        ImageLoadUtils.loadImage(AppContextHelper.getApplication(), rankBadge,
            Uri.parse(StringUtils2.buildImageUrl(SkuHelper.getLevelIconPath(AppContextHelper.getApplication()))))
      }

      // Day count is the absolute day difference plus one, whichever sign daysFromToday returns. A
      // class that started 9 days ago shows 10, and one starting today shows 1.
      registerTime.text = baseContext.getString(R.string.ai_report_register_time, Math.abs(DateUtils.daysFromToday(classBean!!.classStartTime)) + 1)

      // Passes the extra bean. A null bean leaves the progress texts, ring chart and legend list
      // unfilled.
      bindLearnReport(learnReportBean)

      moreTabIndicator.setScrollBar(LayoutBar(applicationContext, R.layout.ai_view_learnreport_bar, ScrollBar.Gravity.BOTTOM_FLOAT))

      indicatorAdapter = IndicatorAdapter(supportFragmentManager, classBean!!)
      // The page-change listener only fires on changes, so the tab shown first is bolded here by
      // hand.
      viewPagerIndicator.setAdapter(indicatorAdapter)
      (viewPagerIndicator.indicatorView.getItemView(moreTabViewPager.currentItem) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)
    }

  }

  override fun initImmersionBar() {
    ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.cl_13110f).fitsSystemWindows(false).keyboardEnable(false).init()
  }

  /**
   * The tab listener set here bolds the newly selected tab and un-bolds the previous one. The
   * transition listener gets two colors and two text sizes to use as tabs change.
   */
  override fun initListener() {
    ClickHelper.setOnClick(backImage, this)
    ClickHelper.setOnClick(shareImage, this)
    ClickHelper.setOnClick(rankLayout, this)

    val scrollListener = IndicatorScrollListener()
    scrollListener.setColor(StringUtils2.getColor(R.color.cl_13110f), StringUtils2.getColor(R.color.cl_806242))
    scrollListener.setSize(17f, 15f)

    moreTabIndicator.setOnTransitionListener(scrollListener)

    viewPagerIndicator!!.setOnIndicatorPageChangeListener(object : IndicatorViewPager.OnIndicatorPageChangeListener {

      override fun onIndicatorPageChange(preItem: Int, currentItem: Int) {
        // preItem can be negative when there was no earlier selection, and getItemView would have
        // no view for it.
        if (preItem >= 0) {
          (viewPagerIndicator!!.indicatorView.getItemView(preItem) as TextView).typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
        }

        (viewPagerIndicator!!.indicatorView.getItemView(currentItem) as TextView).typeface = Typeface.defaultFromStyle(Typeface.BOLD)

      }
    })
  }

  /**
   * Sets the ViewPager to the display height minus 90dp, so the tabbed pages fill the screen under
   * the header. Example: a 1920px display at density 3 gives 1920 − 270 = 1650px.
   */
  fun resetVPHeight() {
    val layoutParams = moreTabViewPager.layoutParams
    val height = windowManager.defaultDisplay.height
    // A measured height of zero means layout has not finished yet.
    if (findViewById<CoordinatorLayout>(R.id.ai_report_cl_study) != null && findViewById<CoordinatorLayout>(R.id.ai_report_cl_study).measuredHeight > 0) {
      layoutParams.height = height - DpUtils.dip2px(this@LearnReportActivity, 90f)
      moreTabViewPager.layoutParams = layoutParams
    } else {
      // layout not measured yet, try again later
      ClickHelper.delay(TimeUnit.MILLISECONDS, 300, null, object : DelayCallback {
        override fun onDelay(emitter: Long) {
          resetVPHeight()
        }
      })
    }
  }

  /**
   * Ranks from 1 to 50 are shown as numbers. Zero or anything above 50 shows the unranked label
   * instead: 37 shows "37", while 51 or 0 shows the label.
   */
  override fun showRank(rank: Long) {
    if (rank == 0L || rank > 50) {
      rankText.visibility = View.GONE
      rankNumber.text = "未上榜"
      // rankValue mirrors the label text so the poster shows the same thing as the screen.
      rankValue = "未上榜"
    } else {
      rankText.visibility = View.VISIBLE
      rankValue = rank.toString()
      rankNumber.text = rank.toString()
    }
  }

  // renders the share view into an image; the result is delivered to shareHandler
  private val posterHandler = object : Handler() {
    override fun handleMessage(message: Message?) {
      super.handleMessage(message)

      val scaleSize = StringUtils2.dp2px(414f)
      val posterHeight = StringUtils2.dp2px(717f)

      presenter.layoutView(view, scaleSize, posterHeight)

      presenter.saveViewToImage(view, "learnreport_share.png", shareHandler)

    }
  }

  /**
   * Copies the report into the share layout, mirroring bindLearnReport, then asks posterHandler to
   * render it. Shows a toast instead when no report bean is present. Relies on classBean being
   * present for the day count.
   */
  fun fillShareView() {
    if (null == learnReportBean) {
      ToastHelper.showToast("暂无分享数据")
    } else {
      view.findViewById<TextView>(R.id.ai_v_tv_name).text = AccountManager.getUserName() ?: "我的名字"

      view.findViewById<TextView>(R.id.ai_v_tv_time).text = baseContext.getString(R.string.ai_report_register_time, Math.abs(DateUtils.daysFromToday(classBean!!.classStartTime)) + 1)

      // Compares against the text set by showRank, so the two label strings must stay identical
      // for the poster to hide its rank caption.
      if (rankNumber.text.toString() == "未上榜") {
        view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility = View.GONE
      } else {
        view.findViewById<TextView>(R.id.ai_v_tv_rank).visibility = View.VISIBLE
      }

      view.findViewById<TextView>(R.id.ai_v_tv_ranknum).text = rankValue

      view.findViewById<TextView>(R.id.ai_v_tv_skp).text = String.format("%s", classBean?.process)

      view.findViewById<TextView>(R.id.ai_v_tv_bjp).text = learnReportBean!!.classAvg.toString()

      view.findViewById<TextView>(R.id.ai_v_tv_wxp).text = learnReportBean!!.myRateOfLearn.toString()

      // Totals of 10000 or more are capped as "9999+". Below that, presenter.formatHours does the
      // formatting.
      if (learnReportBean!!.myTotalTime >= 10000) {
        view.findViewById<TextView>(R.id.ai_v_tv_totaltime).text = "9999+"
      } else {
        view.findViewById<TextView>(R.id.ai_v_tv_totaltime).text = presenter.formatHours(learnReportBean!!.myTotalTime)
      }

      view.findViewById<TextView>(R.id.ai_v_tv_totaltimeu).text = "小时"

      // progresses and colorss are parallel: each chart segment's value sits at the same index as
      // its three-color gradient. numInfos holds the legend entries, and valueInfos holds them
      // paired into rows.
      val progresses: ArrayList<Float> = mutableListOf<Float>() as ArrayList<Float>//进度
      val colorss: ArrayList<List<Int>> = mutableListOf<List<Int>>() as ArrayList<List<Int>>
      val numInfos: ArrayList<NumInfoItem> = mutableListOf<NumInfoItem>() as ArrayList<NumInfoItem>
      val valueInfos: ArrayList<List<NumInfoItem>> = mutableListOf<List<NumInfoItem>>() as ArrayList<List<NumInfoItem>>

      // A category adds a chart segment only when its time is above zero. The first four
      // categories add a legend entry at zero too, but drop it when the value is negative.
      if (learnReportBean!!.myLRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myLRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_living_course_end),
            ContextCompat.getColor(this, R.color.cl_living_course_start),
            ContextCompat.getColor(this, R.color.cl_living_course_end)))
      }
      if (learnReportBean!!.myLRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_living_course_tip), "直播课程 " + presenter.formatHours(learnReportBean!!.myLRequiredCoursesTime) + " 小时"))
      }
      if (learnReportBean!!.myRRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myRRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_replay_course_end),
            ContextCompat.getColor(this, R.color.cl_replay_course_start),
            ContextCompat.getColor(this, R.color.cl_replay_course_end)))
      }
      if (learnReportBean!!.myRRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_replay_course_tip), "回放课程 " + presenter.formatHours(learnReportBean!!.myRRequiredCoursesTime) + " 小时"))
      }

      if (learnReportBean!!.myVRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myVRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_video_course_end),
            ContextCompat.getColor(this, R.color.cl_video_course_start),
            ContextCompat.getColor(this, R.color.cl_video_course_end)))
      }
      if (learnReportBean!!.myVRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_video_course_tip), "视频课程 " + presenter.formatHours(learnReportBean!!.myVRequiredCoursesTime) + " 小时"))
      }

      if (learnReportBean!!.myMRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myMRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_audio_course_end),
            ContextCompat.getColor(this, R.color.cl_audio_course_start),
            ContextCompat.getColor(this, R.color.cl_audio_course_end)))
      }
      if (learnReportBean!!.myMRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_audio_course_tip), "音频课程 " + presenter.formatHours(learnReportBean!!.myMRequiredCoursesTime) + " 小时"))
      }

      // The last three categories always get a legend entry, whatever their value; only their
      // chart segment depends on being above zero.
      if (learnReportBean!!.myHomeTime > 0) {
        progresses.add(learnReportBean!!.myHomeTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_home_work_end),
            ContextCompat.getColor(this, R.color.cl_home_work_start),
            ContextCompat.getColor(this, R.color.cl_home_work_end)))
      }
      numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_home_work_tip), "家庭作业 " + presenter.formatHours(learnReportBean!!.myHomeTime) + " 小时"))

      if (learnReportBean!!.myTikuTime > 0) {
        progresses.add(learnReportBean!!.myTikuTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_online_qbank_end),
            ContextCompat.getColor(this, R.color.cl_online_qbank_start),
            ContextCompat.getColor(this, R.color.cl_online_qbank_end)))
      }
      numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_online_qbank_tip), "在线题库 " + presenter.formatHours(learnReportBean!!.myTikuTime) + " 小时"))

      if (learnReportBean!!.myFreeVideoTime > 0) {
        progresses.add(learnReportBean!!.myFreeVideoTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_online_video_end),
            ContextCompat.getColor(this, R.color.cl_online_video_start),
            ContextCompat.getColor(this, R.color.cl_online_video_end)))
      }
      numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_online_video_tip), "在线视频 " + presenter.formatHours(learnReportBean!!.myFreeVideoTime) + " 小时"))

      // group the tip items into rows of two
      var i = 0
      // Items at odd indexes close a row with the item before them, and a trailing even-indexed
      // item becomes a row of its own. Seven items give rows [0,1], [2,3], [4,5], [6]. Six give
      // three full rows, because index 5 takes the pairing branch first.
      for (item in numInfos) {
        if (i > 0 && i % 2 != 0) {
          valueInfos.add(listOf(numInfos[i - 1], item))
        } else if (i == numInfos.size - 1) {
          valueInfos.add(listOf(item))
        }
        i++
      }
      // The segment and color lists come from the same branches, so they always have equal length.
      view.findViewById<CircularProgressView>(R.id.ai_v_cp_progress).setData(progresses, colorss)

      with(view.findViewById<RecyclerView>(R.id.rlv_share_num_info) as RecyclerView) {
        layoutManager = LinearLayoutManager(this@LearnReportActivity)
        isNestedScrollingEnabled = false
        adapter = NumInfoAdapter(this@LearnReportActivity, valueInfos)
      }

      // Sending a message, rather than rendering directly, defers the layout-and-save step to a
      // later main-loop turn, after this click handling returns.
      posterHandler.sendEmptyMessage(3)
    }
  }

  /**
   * Builds the share panel with two WeChat targets and the saved poster path. When the user picks
   * a target, storage permissions are requested and SharePermissionCallback receives the result.
   */
  private fun shareWithText(imgPath: String) {

    val items = ArrayList<ShareItem>()
    items.add(ShareItem("微信好友", ShareIcons.wechatFriends, Wechat.NAME, null))
    items.add(ShareItem("朋友圈", ShareIcons.wechatMoments, WechatMoments.NAME, null))

    val content = ShareContent()
    content.setImagePath(imgPath)
    content.setShareItems(items)

    content.setShareListener(object : ShareListener {
      override fun onShare(platform: Platform, shareParams: Platform.ShareParams) {
        PermissionHelper.requestPermissions(baseContext, SharePermissionCallback(), "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
      }
    })
    ShareHelper.showShare(baseContext, content)
  }

  /**
   * Fills the on-screen progress texts, total time, ring chart and legend from the report. A null
   * bean changes nothing and leaves the stored bean as it was.
   */
  fun bindLearnReport(learnReportBean: ClassLearnReportBean?) {

    if (null != learnReportBean) {
      this.learnReportBean = learnReportBean

      // A null classBean or process shows up as the text "null" here.
      courseProgress.text = classBean?.process.toString()
      classProgress.text = learnReportBean.classAvg.toString()
      studyProgress.text = learnReportBean.myRateOfLearn.toString()

      // Same 9999+ cap as on the poster.
      if (learnReportBean.myTotalTime >= 10000) {
        findViewById<TextView>(R.id.ai_report_tv_totaltime).text = "9999+"
      } else {
        findViewById<TextView>(R.id.ai_report_tv_totaltime).text = presenter.formatHours(learnReportBean.myTotalTime)
      }
      findViewById<TextView>(R.id.ai_report_tv_totaltimeu).text = "小时"

      val progresses: ArrayList<Float> = mutableListOf<Float>() as ArrayList<Float>//进度
      val colorss: ArrayList<List<Int>> = mutableListOf<List<Int>>() as ArrayList<List<Int>>
      val numInfos: ArrayList<NumInfoItem> = mutableListOf<NumInfoItem>() as ArrayList<NumInfoItem>
      val valueInfos: ArrayList<List<NumInfoItem>> = mutableListOf<List<NumInfoItem>>() as ArrayList<List<NumInfoItem>>

      // The segment and legend rules match fillShareView. Zero time adds no segment, and only the
      // first four categories drop negative values from the legend.
      if (learnReportBean!!.myLRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myLRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_living_course_end),
            ContextCompat.getColor(this, R.color.cl_living_course_start),
            ContextCompat.getColor(this, R.color.cl_living_course_end)))
      }
      if (learnReportBean!!.myLRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_living_course_tip), "直播课程 " + presenter.formatHours(learnReportBean!!.myLRequiredCoursesTime) + " 小时"))
      }
      if (learnReportBean!!.myRRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myRRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_replay_course_end),
            ContextCompat.getColor(this, R.color.cl_replay_course_start),
            ContextCompat.getColor(this, R.color.cl_replay_course_end)))
      }
      if (learnReportBean!!.myRRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_replay_course_tip), "回放课程 " + presenter.formatHours(learnReportBean!!.myRRequiredCoursesTime) + " 小时"))
      }

      if (learnReportBean!!.myVRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myVRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_video_course_end),
            ContextCompat.getColor(this, R.color.cl_video_course_start),
            ContextCompat.getColor(this, R.color.cl_video_course_end)))
      }
      if (learnReportBean!!.myVRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_video_course_tip), "视频课程 " + presenter.formatHours(learnReportBean!!.myVRequiredCoursesTime) + " 小时"))
      }

      if (learnReportBean!!.myMRequiredCoursesTime > 0) {
        progresses.add(learnReportBean!!.myMRequiredCoursesTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_audio_course_end),
            ContextCompat.getColor(this, R.color.cl_audio_course_start),
            ContextCompat.getColor(this, R.color.cl_audio_course_end)))
      }
      if (learnReportBean!!.myMRequiredCoursesTime >= 0f) {
        numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_audio_course_tip), "音频课程 " + presenter.formatHours(learnReportBean!!.myMRequiredCoursesTime) + " 小时"))
      }
      if (learnReportBean!!.myHomeTime > 0) {
        progresses.add(learnReportBean!!.myHomeTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_home_work_end),
            ContextCompat.getColor(this, R.color.cl_home_work_start),
            ContextCompat.getColor(this, R.color.cl_home_work_end)))
      }
      numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_home_work_tip), "家庭作业 " + presenter.formatHours(learnReportBean!!.myHomeTime) + " 小时"))

      if (learnReportBean!!.myTikuTime > 0) {
        progresses.add(learnReportBean!!.myTikuTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_online_qbank_end),
            ContextCompat.getColor(this, R.color.cl_online_qbank_start),
            ContextCompat.getColor(this, R.color.cl_online_qbank_end)))
      }
      numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_online_qbank_tip), "在线题库 " + presenter.formatHours(learnReportBean!!.myTikuTime) + " 小时"))

      if (learnReportBean!!.myFreeVideoTime > 0) {
        progresses.add(learnReportBean!!.myFreeVideoTime)
        colorss.add(listOf(ContextCompat.getColor(this, R.color.cl_online_video_end),
            ContextCompat.getColor(this, R.color.cl_online_video_start),
            ContextCompat.getColor(this, R.color.cl_online_video_end)))
      }
      numInfos.add(NumInfoItem(ContextCompat.getColor(this, R.color.cl_online_video_tip), "在线视频 " + presenter.formatHours(learnReportBean!!.myFreeVideoTime) + " 小时"))

      // group the tip items into rows of two
      var i = 0
      // Same pairing into two-item rows as in fillShareView; seven entries make four rows, the
      // last holding a single item.
      for (item in numInfos) {
        if (i > 0 && i % 2 != 0) {
          valueInfos.add(listOf(numInfos[i - 1], item))
        } else if (i == numInfos.size - 1) {
          valueInfos.add(listOf(item))
        }
        i++
      }
      // Segment values and gradients are index-paired, as built above.
      studyTimeProgress.setData(progresses, colorss)

      with(numInfoList) {
        adapter = NumInfoAdapter(this@LearnReportActivity, valueInfos)
      }

    }
  }

  /**
   * Binds the view fields and links the tab indicator to the pager. Later setup uses these fields,
   * so this must run first.
   */
  override fun findView(inflateView: View, savedInstanceState: Bundle?) {
    backImage = inflateView.findViewById(R.id.ai_report_img_back) as ImageView
    shareImage = inflateView.findViewById(R.id.ai_report_img_share) as ImageView
    rankLayout = inflateView.findViewById(R.id.ai_report_cl_rank) as ConstraintLayout
    rankText = inflateView.findViewById(R.id.ai_Report_tv_rank) as TextView
    rankNumber = inflateView.findViewById(R.id.ai_report_tv_ranknum) as TextView
    registerTime = inflateView.findViewById(R.id.ai_report_tv_time) as TextView
    userName = inflateView.findViewById(R.id.ai_report_tv_name) as TextView
    userHead = inflateView.findViewById(R.id.ai_report_sd_head) as SimpleDraweeView
    courseProgress = inflateView.findViewById(R.id.ai_report_tv_skp) as TextView
    classProgress = inflateView.findViewById(R.id.ai_report_tv_bjp) as TextView
    studyProgress = inflateView.findViewById(R.id.ai_report_tv_wxp) as TextView
    studyTimeProgress = inflateView.findViewById(R.id.ai_report_cp_progress) as CircularProgressView
    rankBadge = inflateView.findViewById(R.id.ai_sdv_rlevel_biaoshi) as SimpleDraweeView
    moreTabIndicator = inflateView.findViewById(R.id.ai_report_moretab_indicator) as MyScrollIndicatorView
    moreTabViewPager = inflateView.findViewById(R.id.ai_report_moretab_viewPager) as ViewPager
    // Keeps up to four pages on each side of the current one alive, so switching between tabs does
    // not rebuild their fragments.
    moreTabViewPager.offscreenPageLimit = 4
    viewPagerIndicator = IndicatorViewPager(moreTabIndicator, moreTabViewPager)
    // These two are looked up through the activity rather than inflateView, so the content view
    // must already be attached when this runs.
    view = findViewById(R.id.ai_report_share)
    numInfoList = findViewById(R.id.rlv_num_info)
  }
}

/*
 * Shows a swipeable carousel of poster images inside a ConstraintLayout. It first reads the
 * rounding, page margin, auto-loop, indicator gravity and analytics event from XML attributes,
 * then inflates its layout and sets up the Banner. Posters arrive either from a caller's list
 * through showPosters or from loadPosters, which fetches them through PosterRepository, filters
 * them by login state and hides the view when nothing is left or the request fails. Each path sets
 * a new PosterBannerAdapter on the Banner. Its PosterViewHolder loads the image with Glide and, on
 * tap, logs the event, records the click and opens the poster by its type.
 */
package com.evdanix.posters.ui

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evdanix.frame.FrameSession
import com.evdanix.posters.R
import com.evdanix.posters.helper.ImageUrlResolver
import com.evdanix.posters.helper.PosterRepository
import com.evdanix.posters.banner.Banner
import com.evdanix.posters.banner.adapter.BannerAdapter
import com.evdanix.posters.banner.config.IndicatorConfig
import com.evdanix.posters.banner.indicator.BezierIndicator
import com.evdanix.posters.banner.transformer.AlphaPageTransformer
import com.evdanix.posters.model.PosterBean
import com.evdanix.tool_core.utils.DeviceUtils
import com.umeng.analytics.MobclickAgent

class PosterBannerView: ConstraintLayout {

    /**
     * 友盟的事件 需要打点的时候添加
     */
    private var umengEvent: String? = null

    /**
     * 图片圆角半径
     */
    private var roundingRadius = 0  //默认为0 表示没有切割
    /**
     * Used as the page margin of the gallery effect in initViews; 20 applies when no attributes
     * are given.
     */
    private var pageMargin = 20
    private var autoLoop = false
    /**
     * Values other than 0, 1 or 2 still go to setIndicatorGravity, but the when in initViews then
     * sets no indicator margins.
     */
    private var indicatorGravity = 2 // 0 左对齐 1 居中 2 右对齐


    /**
     * Only showPosters fills this list; loadPosters hands its filtered list straight to a new
     * adapter and leaves this one untouched.
     */
    var posterList: MutableList<PosterBean>? = null
    /**
     * Only showPosters assigns this, so after loadPosters it may still hold an older adapter or
     * null.
     */
    var adapter: PosterBannerAdapter? = null

    /**
     * With no attributes, readAttributes is skipped, so the defaults stay: no rounding, margin 20,
     * no auto loop, right-aligned indicator and no event.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Must run before initViews, which reads pageMargin, autoLoop and indicatorGravity while
        // it sets up the Banner.
        readAttributes(context, attrs)
        initViews()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        readAttributes(context, attrs)
        initViews()
    }

    /**
     * The adapter copies the event when it is built, so a new value only reaches adapters built
     * after this call.
     */
    fun setUmengEvent(umengEvent: String?) {
        this.umengEvent = umengEvent
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.PosterBannerView)
        umengEvent = array.getString(R.styleable.PosterBannerView_umeng_event)

        // Read as a plain int and treated as dp; bind converts it with dp2px, and 0 means no
        // rounding.
        roundingRadius = array.getInt(R.styleable.PosterBannerView_rounding_radius, 0)
        pageMargin = array.getInt(R.styleable.PosterBannerView_page_margin, 20)
        autoLoop = array.getBoolean(R.styleable.PosterBannerView_auto_loop, false)

        indicatorGravity = array.getInt(R.styleable.PosterBannerView_poster_banner_indicator_gravity, 2)
        array.recycle()
    }

    private fun initViews() {
        // Attaches the inflated layout to this view; the lookups that follow, and those in later
        // methods, expect a Banner with this id in it.
        inflate(context, R.layout.poster_layout_banner_view, this)
        val bannerView = findViewById<Banner>(R.id.poster_banner_view)

        //使用来默认的指示器
        bannerView.setIndicator( BezierIndicator(context))
        //设置画廊效果
        bannerView.setBannerGalleryEffect(0, 0, pageMargin, 0.8f)
        //设置透明度动画
        bannerView.addPageTransformer(AlphaPageTransformer())
        //是否启动自动轮播功能
        bannerView.isAutoLoop(autoLoop)

        bannerView.setIndicatorGravity(indicatorGravity)
        // Both margins are converted from dp, so the indicator keeps its place on different screen
        // densities.
        val indicatorSideMargin = DeviceUtils.dp2px(38f)
        val indicatorBottomMargin = DeviceUtils.dp2px(10f)

        // For example, gravity 0 gives a 38dp left margin and a 10dp bottom margin; gravity 1 sets
        // only the 10dp bottom margin.
        when (indicatorGravity){
            0 ->{   //左对齐
                bannerView.setIndicatorMargins(IndicatorConfig.Margins(indicatorSideMargin, 0, 0, indicatorBottomMargin))
            }
            1->{   //居中
                bannerView.setIndicatorMargins(IndicatorConfig.Margins(0, 0, 0, indicatorBottomMargin))
            }
            2 ->{   //右对齐
                bannerView.setIndicatorMargins(IndicatorConfig.Margins(0, 0, indicatorSideMargin, indicatorBottomMargin))
            }
        }
    }

    private fun hide() {
        visibility = View.GONE
    }

    /**
     * 从服务器获取到 banner view 对应的广告列表之后, 调用此方法显示
     */
    fun showPosters(posterBannerList: List<PosterBean>) {
        // The same list instance is kept and its contents are replaced, so posterList always
        // mirrors the most recent call.
        if (posterList == null) posterList = mutableListOf()
        posterList?.clear()
        posterList?.addAll(posterBannerList)

        visibility = View.VISIBLE
        adapter = PosterBannerAdapter(posterList, context, roundingRadius)
        findViewById<Banner>(R.id.poster_banner_view)?.setAdapter(adapter)
        // The adapter is set even when the list is empty; the view then switches from visible back
        // to gone.
        if (posterList?.size == 0) {
            //没有数据就隐藏
            visibility = View.GONE
        }
    }

    /**
     * 按展示区域请求广告列表, 按登录状态过滤后显示, 没有数据或请求失败时隐藏
     */
    fun loadPosters(displayArea: String = "0", position: Int = 0) {
        // The first lambda handles a successful response and the second handles a failure.
        PosterRepository.fetchPosters(context, displayArea, position, {
            // Each bean is given the requested position before filtering, so beans that are
            // filtered out are changed as well.
            it.resInfo?.forEach { posters ->
                posters.position = position
            }

            var resInfo: MutableList<PosterBean>? = null
            // A logged-in user drops beans with loginStatus 1 and a logged-out user drops those
            // with 2. For example, statuses [0, 1, 2] leave [0, 2] when logged in and [0, 1] when
            // logged out.
            if (FrameSession.isLoggedIn()) {//登录了
                resInfo = it.resInfo?.filter { posters ->
                    posters.loginStatus != 1
                }?.toMutableList()
            } else if (!FrameSession.isLoggedIn()) {//没登录
                resInfo = it.resInfo?.filter { poster ->
                    poster.loginStatus != 2
                }?.toMutableList()
            }
            // A response with no resInfo gives null here, and so does one whose items are all
            // filtered out; both cases hide the banner.
            if (resInfo == null || resInfo.isEmpty()) {
                hide()
                return@fetchPosters
            }

            visibility = View.VISIBLE
            findViewById<Banner>(R.id.poster_banner_view)?.setAdapter(
                    PosterBannerAdapter(
                            resInfo,
                            context,
                            roundingRadius,
                            umengEvent
                    )
            )
        }, {
            // On failure the stack trace is printed and the banner is hidden.
            it.printStackTrace()
            visibility = View.GONE
        })
    }

    fun setCurrentItem(position: Int) {
        findViewById<Banner>(R.id.poster_banner_view).setCurrentItem(position)
    }

    class PosterBannerAdapter(
        list: MutableList<PosterBean>?,
        private val context: Context,
        private val radius: Int,
        private var umengEvent: String? = null

    ) : BannerAdapter<PosterBean, PosterViewHolder>(list) {

        /**
         * When the holder is null, nothing is bound for that position.
         */
        override fun onBindView(holder: PosterViewHolder?, data: PosterBean?, position: Int, size: Int) {
            holder?.bind(data, radius, position, umengEvent)
        }

        override fun onCreateHolder(parent: ViewGroup?, viewType: Int): PosterViewHolder {
            return PosterViewHolder(
                LayoutInflater.from(context).inflate(R.layout.poster_layout_banner_item, parent, false)
            )
        }

    }

    class PosterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val imageView: ImageView = itemView.findViewById<ImageView>(R.id.iv_banner_item)

        init {
            val density = itemView.context.resources.displayMetrics.density
        }

        fun bind(bean: PosterBean?, radius: Int, position: Int, umengEvent: String?) {

            // A null bean sends a null url to ImageUrlResolver.resolve.
            val rgidApplier = Glide.with(itemView.context).load(ImageUrlResolver.resolve(bean?.imgUrl))
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            // The radius is in dp, so a radius of 8 becomes dp2px(8) pixels. CenterCrop runs
            // first, so the corners are rounded on the cropped image.
            if (radius > 0) {// > 0 才设置圆角
                rgidApplier.apply(
                    RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(DeviceUtils.dp2px(radius.toFloat()))
                    )
                )
            }
            rgidApplier.into(this@PosterViewHolder.imageView)
            // A new listener is set on every bind, so a recycled holder always acts on the bean it
            // is showing now.
            imageView.setOnClickListener {
                // The event is sent whenever one is set, even when bean is null.
                umengEvent?.let {
                    Log.i("PosterBannerView","广告位友盟事件：$it")
                    MobclickAgent.onEvent(itemView.context, it)
                }

                bean?.let { poster ->
                    trackClick(poster, itemView.context)
                    // Type 1 opens through PosterRepository and type 2 opens a web page; other
                    // types are only tracked.
                    if (poster.type == 1) {
                        PosterRepository.openPoster(itemView.context, poster)
                    } else if (poster.type == 2) {
                        //调用跳转web页
                        if (poster.jumpType == 22) {//22 代理广告
                            PosterAgentWebActivity.launchPoster(itemView.context, poster)
                        } else {
                            PosterWebActivity.Launcher.start(itemView.context, poster)
                        }
                    }
                }
            }
        }

        private fun trackClick(data: PosterBean, context: Context) {
            // Sends the poster id together with the fixed value 2.
            PosterRepository.recordPosterClick(context, data.id, 2)
        }
    }
}

/*
 * Shows a poster's detail page as a vertical list built by PosterWebAdapter, plus a title and a
 * styled jump button. Launcher.start passes the PosterBean under "poster_data", and onCreate reads
 * it, builds the views and calls initListener. Tapping the jump button records an event chosen by
 * the poster's position and then hands the poster to PosterRepository.jump. The button hides while
 * the list scrolls down, reappears when it scrolls up, and fades back in when scrolling stops
 * after a downward scroll.
 */
package com.evdanix.posters.ui

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.frame.FrameConfig
import com.evdanix.library.duia_utils.DensityUtils
import com.evdanix.posters.R
import com.evdanix.posters.adapters.PosterWebAdapter
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.utils.PosterRepository
import com.evdanix.posters.widget.PosterShadowHelper

class PosterWebActivity : AppCompatActivity() {
    /**
     * Assigned in onCreate; the non-null cast throws if the extra is missing.
     */
    private lateinit var mPosterBean: PosterBean
    /**
     * True after an upward scroll and false after a downward one; this decides whether the idle
     * reappearance fades in.
     */
    private var buttonVisible = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activity_web)

        mPosterBean = intent?.extras?.getSerializable("poster_data") as PosterBean
        // displayType 1 shows a share URL built from appAdManageId, and every other type shows
        // content.
        val dataStr = when (mPosterBean.displayType) {
            1 -> buildShareUrl(mPosterBean.appAdManageId)
            2 -> mPosterBean.content
            else -> mPosterBean.content
        }
        findViewById<TextView>(R.id.poster_web_title).text = mPosterBean.topTitle
        findViewById<TextView>(R.id.poster_web_button).let { tv ->
            tv.text = mPosterBean.jumpButtonText
            // Color.parseColor throws IllegalArgumentException on a malformed colour string.
            tv.setTextColor(Color.parseColor(mPosterBean.jumpButtonFontColor))

            // Draws the button background with a shadow offset 3dp downward and 50dp rounded
            // corners.
            PosterShadowHelper()
                    .setBackgroundColor(Color.parseColor(mPosterBean.jumpButtonColor))
                    .setShadowDx(0)
                    .setShadowDy(DensityUtils.dp2px(this, 3F))
                    .setRadius(DensityUtils.dp2px(this, 50F))
                    .setShadowRadius(9)
                    .setShadowColor(Color.parseColor("#D8D8D8"))
                    .into(tv)
        }

        PosterWebAdapter(dataStr).let { adapter ->
            findViewById<RecyclerView>(R.id.recycler_view).let {
                it.adapter = adapter
                LinearLayoutManager(it.context).let { manager ->
                    manager.orientation = LinearLayoutManager.VERTICAL
                    it.layoutManager = manager
                }
            }
        }
        initListener()
    }

    private fun handleJump() {
        // -2 records a popup event, -1 (set by PosterSplashFragment) records a splash event, and
        // any other value records a poster event, all with code 1.
        when (mPosterBean.position) {
            -2 -> {
                PosterRepository.recordPopupEvent(this, mPosterBean.id, 1)
            }
            -1 -> {
                PosterRepository.recordSplashEvent(this, mPosterBean.id, 1)
            }
            else -> {
                PosterRepository.recordPosterEvent(this, mPosterBean.id, 1)
            }
        }
    }

    /**
     * Unrecognised environment codes fall back to the same host as 258546.
     */
    private fun buildShareUrl(appAdManageId: Int): String {
        // the API environment code selects the share page host
        return when (FrameConfig.getApiEnv()) {

            127474 -> {
                "http://advert.api.test.example/app/ad/shareAd/$appAdManageId"
            }

            193010 -> {
                "http://advert.api.rd.example/app/ad/shareAd/$appAdManageId"
            }

            258546 -> {
                "https://advert.api.example/app/ad/shareAd/$appAdManageId"
            }

            else -> {
                "https://advert.api.example/app/ad/shareAd/$appAdManageId"
            }
        }
    }

    private fun initListener() {
        findViewById<ImageView>(R.id.poster_web_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.poster_web_button).setOnClickListener {
            handleJump()
            PosterRepository.jump(this, mPosterBean)
        }
        findViewById<RecyclerView>(R.id.recycler_view).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // A positive dy means the content scrolled down, which hides the button; dy of 0
                // changes nothing.
                if (dy > 0) {
                    buttonVisible = false
                    findViewById<TextView>(R.id.poster_web_button).visibility = View.GONE
                } else if (dy < 0) {
                    buttonVisible = true
                    findViewById<TextView>(R.id.poster_web_button).visibility = View.VISIBLE

                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // State 0 is RecyclerView.SCROLL_STATE_IDLE; when scrolling stops with the button
                // hidden, the button is shown again.
                if (newState == 0 && findViewById<TextView>(R.id.poster_web_button).visibility != View.VISIBLE) {
                    findViewById<TextView>(R.id.poster_web_button).visibility = View.VISIBLE
                    // Fades in only when the last movement was downward, so a button that
                    // reappeared through upward scrolling is not animated again.
                    if (!buttonVisible) {
                        ObjectAnimator.ofFloat(findViewById<TextView>(R.id.poster_web_button), "alpha", 0f, 1f).let {
                            it.duration = 500L
                            it.start()
                        }
                    }

                }
            }
        })
    }

    companion object Launcher {
        /**
         * Stores the poster under the same "poster_data" key that onCreate reads, so PosterBean
         * must be Serializable.
         */
        fun start(context: Context, posterBean: PosterBean) {
            context.startActivity(Intent(context, PosterWebActivity::class.java).also {
                it.putExtras(Bundle().also { bundle ->
                    bundle.putSerializable("poster_data", posterBean)
                })
            })
        }
    }
}

/*
 * Shows a startup poster fetched from the network over a countdown control and reports the outcome
 * to the host through coolDownCallback. onViewCreated wires the click handlers, then
 * onActivityCreated gives the callback to the CircleProgress and starts loadPoster. The response
 * is handled on the main thread: it is stored in poster, and then either the splash ends at once
 * or Glide loads the image and shows the countdown and label once the image is ready. skipSplash
 * and the image click both call isCoolDown(true, …) and then detach the callback from the
 * countdown.
 */
package com.evdanix.posters.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evdanix.frame.FrameAppInfo
import com.evdanix.frame.FrameConfig
import com.evdanix.frame.FrameSession
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.evdanix.posters.net.PosterHelper
import com.evdanix.posters.utils.ImageUrlResolver
import com.evdanix.posters.utils.PosterRepository
import com.evdanix.posters.widget.CircleProgress
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PosterSplashFragment : Fragment() {

    /**
     * Set from the response's resInfo and null until the request completes; position is forced to
     * -1 so a later web page records a splash event.
     */
    private var poster: PosterBean? = null
    private var posterDisposable: Disposable? = null
    /**
     * Must be assigned before onActivityCreated, because that is the only place it is handed to
     * the countdown.
     */
    var coolDownCallback: CircleProgress.CoolDownCallback? = null

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Gives the countdown the host callback so it can report when the countdown finishes.
        view?.findViewById<CircleProgress>(R.id.splash_cp_count_down)?.setCoolDownCallback(coolDownCallback)
        loadPoster()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.poster_fg_splash, container, false)
    }

    override fun onDestroyView() {
        // Cancels a pending request so its handlers do not run against a destroyed view.
        posterDisposable?.dispose()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CircleProgress>(R.id.splash_cp_count_down)?.setOnClickListener {
            skipSplash()
        }
        requireView().findViewById<ImageView>(R.id.poster_iv_splash)?.setOnClickListener {
            // Tells the host the poster was tapped, then detaches the callback so the countdown
            // stops reporting through it.
            coolDownCallback?.let { calback ->
                calback.isCoolDown(true, poster)
                requireView().findViewById<CircleProgress>(R.id.splash_cp_count_down)?.setCoolDownCallback(null)
            }
            // Any non-null poster records a click, but only type 2 opens a page: jumpType 22 uses
            // PosterAgentWebActivity and all other values use PosterWebActivity.
            poster?.let {
                recordPosterClick()

                if (it.type == 2) {
                    if (it.jumpType == 22) {
                        PosterAgentWebActivity.launchPoster(requireContext(), it)
                    } else {
                        PosterWebActivity.start(requireContext(), it)
                    }
                }
            }
        }
    }

    /**
     * The last request argument is 2 for a VIP session and 1 otherwise.
     */
    private fun loadPoster(displayArea: String = "0", systemScope: Int = 1) {
        posterDisposable = PosterHelper.makeRequest()
            .getPosterStartupPage(
                FrameConfig.getAppType(),
                displayArea,
                FrameAppInfo.getVersionCode(context).toInt(),
                systemScope,
                if (FrameSession.isVip()) {
                    2
                } else {
                    1
                }
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                poster = it.resInfo
                // PosterWebActivity.handleJump reads -1 and records a splash event.
                poster?.position = -1
                // Skips when loginStatus matches the session: for example, a logged-in user with
                // loginStatus 1 or a logged-out user with loginStatus 2 ends the splash without
                // loading any image.
                poster?.takeIf { t ->
                                (FrameSession.isLogin() && t.loginStatus == 1) || (!FrameSession.isLogin() && t.loginStatus == 2)
                            }?.let {
                                skipSplash()
                                return@subscribe
                            }

                // A missing imgUrl or a detached fragment (null context) ends the splash
                // immediately.
                poster?.imgUrl?.let { imgUrl ->
                    context?.let { context ->

                        Glide.with(context).load(ImageUrlResolver.resolve(imgUrl)).listener(object : RequestListener<Drawable> {
                            // Returning false leaves failure handling to Glide, and the countdown
                            // and label keep their layout visibility.
                            override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                                return false
                            }

                            override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                                // The countdown and label appear only after the image has loaded.
                                view?.findViewById<CircleProgress>(R.id.splash_cp_count_down)?.visibility = View.VISIBLE
                                view?.findViewById<TextView>(R.id.poster_tv_splash)?.visibility = View.VISIBLE
                                return false
                            }

                        }).skipMemoryCache(false)
                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                .into(requireView().findViewById(R.id.poster_iv_splash))

                    } ?: kotlin.run {
                        skipSplash()
                    }
                } ?: kotlin.run {
                    skipSplash()
                }
            }, {
                // Any request error ends the splash.
                it.printStackTrace()

                skipSplash()
            })
    }

    /**
     * Does nothing when no callback is set; otherwise it reports a null poster and detaches the
     * callback from the countdown.
     */
    private fun skipSplash() {
        coolDownCallback?.let { calback ->

            calback.isCoolDown(true, null)
            view?.findViewById<CircleProgress>(R.id.splash_cp_count_down)?.setCoolDownCallback(null)
        }
    }

    private fun recordPosterClick() {
        poster?.let {
            // Event code 2 marks a splash image click, while the web page's jump button records
            // code 1.
            PosterRepository.recordSplashEvent(requireContext(), it.id, 2)
        }
    }
}

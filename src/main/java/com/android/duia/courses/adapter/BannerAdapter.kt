/*
 * Makes one ImageView page per banner when the ViewPager asks for it and loads the picture through
 * Glide whenever the banner's image path resolves to a URI. A tap goes to whichever of the two
 * listeners are set. The page view itself is the key object that instantiateItem returns and
 * destroyItem removes.
 */
package com.android.duia.courses.adapter

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.viewpager.widget.PagerAdapter

import com.android.duia.courses.R
import com.android.duia.courses.utils.ImageUrls
import com.bumptech.glide.Glide
import com.evdanix.tool_core.entity.BannerEntity

/** The pages of a course page's banner: each banner's picture; a tap reports the banner. */
class BannerAdapter(private val context: Context, private val banners: List<BannerEntity>) : PagerAdapter() {

    interface Listener {
        fun onBannerClick(bean: BannerEntity?)
    }

    /** The same report, by the name the system-class page implements. */
    interface BannerClickListener {
        fun onBannerClick(bannerBean: BannerEntity?)
    }

    /**
     * Both listeners may be set at once: a tap calls each one that is non-null, Listener first.
     */
    private var listener: Listener? = null
    private var clickListener: BannerClickListener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setBannerClickListener(listener: BannerClickListener?) {
        clickListener = listener
    }

    override fun getCount(): Int = banners.size

    /**
     * instantiateItem returns the ImageView itself, so a page matches its key only by identity.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = banners[position]
        val image = ImageView(context)
        image.scaleType = ImageView.ScaleType.CENTER_CROP
        // The placeholder background shows until Glide sets the picture. It stays alone when
        // ImageUrls.toUri returns null for a null or blank path.
        image.setBackgroundResource(R.drawable.ssx_course_banner_placeholder)
        image.contentDescription = banner.title
        ImageUrls.toUri(banner.image)?.let { Glide.with(context).load(it).into(image) }
        image.setOnClickListener {
            listener?.onBannerClick(banner)
            clickListener?.onBannerClick(banner)
        }
        container.addView(image)
        return image
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The item is the ImageView that instantiateItem added, so it can be cast and removed
        // directly.
        container.removeView(item as View)
    }
}

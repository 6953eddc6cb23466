/*
 * Hands the span's URL to a callback supplied by the caller instead of opening it, and draws the
 * link in a fixed colour with no underline.
 */
package duia.duiaapp.login.core.util

import android.content.Context
import android.graphics.Color
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import duia.duiaapp.login.R

class MURLSpan(private val context: Context, private val url: String, val urlClickCallBack: MURLSpan.UrlClickCallBack) : URLSpan(url) {


    interface UrlClickCallBack {
        fun urlClick(url: String?)
    }

    override fun onClick(widget: View) {
        //去掉点击产生的背景色
        if (widget is TextView) {
            widget.setHighlightColor(Color.TRANSPARENT)
        }
        // URLSpan's default onClick is never called, so nothing opens the link unless the callback
        // does.
        urlClickCallBack.urlClick(url)
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        //去掉下划线，改变文本颜色
        ds.color = context.resources.getColor(R.color.cl_00C693)
        ds.isUnderlineText = false
    }

}

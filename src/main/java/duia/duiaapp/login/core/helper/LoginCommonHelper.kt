package duia.duiaapp.login.core.helper

import android.content.Intent
import android.text.Html
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.widget.TextView
import com.evdanix.tool_core.helper.AppContextHelper
import duia.duiaapp.login.core.util.MURLSpan
import duia.duiaapp.login.core.view.NormalWebViewActivity

class LoginCommonHelper {
    companion object {

        fun interceptHyperLink(tv:TextView?,content:String){
            val sp = Html.fromHtml(content)
            // If the parsed HTML is not Spannable, the text view is left unchanged.
            if(sp is Spannable) {
                val len = sp.length
                val urlArray = sp.getSpans(0, len, URLSpan::class.java)
                // Spans are swapped on this copy while the loop reads the span array taken from
                // the original text.
                val style = SpannableStringBuilder(sp)
                for (urlItem in urlArray) {
                    val url = urlItem.url
                    if (url.indexOf("http://") == 0 || url.indexOf("https://") == 0) {
                        // The new span takes its range from the old one, so it must be added
                        // before the old span is removed on the next line.
                        style.setSpan(MURLSpan(AppContextHelper.context(), url, object : MURLSpan.UrlClickCallBack {
                            override fun urlClick(url: String?) {
                                AppContextHelper.context().startActivity(Intent(AppContextHelper.context(), NormalWebViewActivity::class.java).apply {
                                    putExtra("url", url)
                                    // 从 Application 的 Context 启动 Activity 需要新任务栈
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                })
                            }
                        }), style.getSpanStart(urlItem), style.getSpanEnd(urlItem), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        style.removeSpan(urlItem)
                    }
                }
                tv?.text = style
                // Without LinkMovementMethod, taps would not reach the spans.
                tv?.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }
}

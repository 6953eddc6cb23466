/*
 * Turns a tagged question string into a SpannableString and shows it, either directly or through
 * the fill-in-the-blank path for types 7, 8 and -100. filterDes runs first: it strips every
 * angle-bracket tag except image tags, turns paragraph ends and line breaks into single newlines,
 * and records bold regions as "start,end" strings in boldRanges. buildRichText then replaces each
 * remaining image tag with an AlignedImageSpan whose size follows the stored font level and the
 * screen width, and finally applies the recorded bold spans. The bold offsets are only valid for
 * the text that filterDes just returned, so the two must run in that order on the same string.
 */
package com.evdanix.qbank.view.richtext

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.qbank.bean.answer.TitleEntity
import java.util.regex.Pattern

/**
 * 解析富文本
 * isbanClick 为 true 时不设置 LinkMovementMethod
 *
 */
class QbankRichTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : QbankTianKongTextView(context, attrs, defStyleAttr) {
    /**
     * Font level read from the "qbank-setting" preferences (default 2); 1 scales text and image
     * sizes by 0.8, 3 by 1.2, and any other value leaves them unchanged.
     */
    var size = 2

    /**
     * Read by buildRichText, so it must be set before setRichText; when true no LinkMovementMethod
     * is installed and the image ClickableSpans get no taps.
     */
    var isbanClick: Boolean = false

    //是否在加粗内部
    private var inBold = false

    //span嵌套层级
    private var spanDepth = 0

    //加粗开始结束位置-String
    private var boldRanges = arrayListOf<String>()

    //加粗开始结束位置
    private var boldRange = ""

    /**
     * The font level is read once here, so a later preference change only affects views created
     * afterwards.
     */
    init {
        applyFontSize()
    }

    private fun applyFontSize() {
        size = SPUtils.getInstance("qbank-setting").getInt("QBANK_FONT_SIZE", 2)

        // Only views tagged "fontSizeVariable" are rescaled; for example, 40px text at level 1
        // becomes 32px.
        if ("fontSizeVariable" == tag) {
            var textSizeValue = textSize
            when (size) {
                1 -> {
                    textSizeValue *= 0.8f
                }
                3 -> {
                    textSizeValue *= 1.2f
                }
            }
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizeValue)
        }
    }

    /**
     * 点击事件无效
     */
    fun disableClick() {
        isbanClick = true
    }

    /**
     * 解析富文本
     */
    private fun buildRichText(des: String): SpannableString {
        // filterDes also resets and refills the bold state, so it has to come before the bold loop
        // below.
        val text = filterDes(des)

        // The transparent highlight stops a tapped image span from being painted with the link
        // highlight colour.
        setHighlightColor(Color.TRANSPARENT)
        if (!isbanClick) {
            movementMethod = LinkMovementMethod.getInstance()
        }

        val spannableString = SpannableString(text)

        // 匹配img标签
        val patternImg = Pattern.compile("<img[\\s\\S]*?src=\"[\\s\\S]*?>")
        val matcherImg = patternImg.matcher(text)

        // Each span covers the raw tag characters left in the text, so the image is drawn in place
        // of the tag.
        while (matcherImg.find()) {
            // 获取img标签
            val imgTag = matcherImg.group()

            // 图片地址
            var imgSrc = ""
            imgSrc = try {
                // The match runs from "http" up to the closing quote, and substring drops that
                // quote; if there is no match, the [0] access throws and the fallback text becomes
                // the source.
                val urlReg = "http([\\s\\S]*?)\""
                var arrSrc = RegexUtils.getMatches(urlReg, imgTag)
                arrSrc!![0].substring(0, arrSrc[0].length - 1)
            } catch (e: Exception) {
                "地址获取失败"
            }

            // 判断是否为公式
            val isGs = if (imgTag.contains("alt")) {
                try {
                    // The alt value is read with look-arounds; an alt of exactly "gs" marks the
                    // image as a formula, and a missing alt gives an empty string.
                    val gsReg = "(?<=alt=\")[\\s\\S]*?(?=\")"
                    val gsArr = RegexUtils.getMatches(gsReg, imgTag)
                    gsArr!![0]
                } catch (e: Exception) {
                    ""
                }
            } else {
                ""
            }

            // 取出宽度,转换为int宽，并重新设置
            var drawableWidth = 0
            if (imgTag.contains("width")) {
                try {
                    // Takes the digits after "width" and up to five non-digits, e.g. width="120"
                    // gives 120; at level 3 this becomes 144, and a formula doubles it to 288. Any
                    // parse failure leaves the width at 0.
                    val widthReg = "(?<=width\\D{0,5})\\d+?(?=\\D)"
                    val arrWidth = RegexUtils.getMatches(widthReg, imgTag)
                    var drawableWidthPX = Integer.parseInt(arrWidth!![0])
                    when (size) {
                        1 -> {
                            drawableWidthPX = (drawableWidthPX * 0.8f).toInt()
                        }
                        3 -> {
                            drawableWidthPX = (drawableWidthPX * 1.2f).toInt()
                        }
                        else -> {
                            drawableWidthPX = (drawableWidthPX * 1.0f).toInt()
                        }
                    }

                    drawableWidth = if (isGs == "gs") drawableWidthPX * 2 else drawableWidthPX
                } catch (e: Exception) {
                    drawableWidth = 0
                }
            }

            var drawableHeight = 0
            if (imgTag.contains("height")) {
                try {
                    // Height is worked out the same way as width, with the same level scaling and
                    // the same doubling for formulas.
                    val heightReg = "(?<=height\\D{0,5})\\d+?(?=\\D)"
                    val arrHeight = RegexUtils.getMatches(heightReg, imgTag)
                    var drawableHeightPX = Integer.parseInt(arrHeight!![0])
                    when (size) {
                        1 -> {
                            drawableHeightPX = (drawableHeightPX * 0.8f).toInt()
                        }
                        3 -> {
                            drawableHeightPX = (drawableHeightPX * 1.2f).toInt()
                        }
                        else -> {
                            drawableHeightPX = (drawableHeightPX * 1.0f).toInt()
                        }
                    }

                    drawableHeight = if (isGs == "gs") drawableHeightPX * 2 else drawableHeightPX
                } catch (e: Exception) {
                    drawableHeight = 0
                }
            }

            // 宽度大于屏幕宽度0.7倍时，将宽度设置为0.7倍，高度等比例变换
            if (drawableWidth > ScreenUtils.getScreenWidth() * 0.7) {
                val screenWidth = ScreenUtils.getScreenWidth()
                val drawableWidthNew = (screenWidth * 0.7).toInt()
                val drawableHeightNew = (drawableWidthNew / (drawableWidth.toFloat() / drawableHeight)).toInt()
                drawableHeight = drawableHeightNew
                drawableWidth = drawableWidthNew
            }

            // Formula images get the current text colour passed to the loader and no click span;
            // ordinary images also get a ClickableSpan that opens a preview dialog.
            val drawable = if (isGs == "gs") {
                // 加载公式图片
                RichImageDrawableFactory(this@QbankRichTextView, context, drawableWidth, drawableHeight)
                        .loadFormulaDrawable(imgSrc, currentTextColor)
            } else {
                // 加载普通图片
                // 添加点击事件
                spannableString.setSpan(
                        object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                //点击展开图片
                                val imagePreviewDialog = ImagePreviewDialog(context, imgSrc)
                                imagePreviewDialog.show()
                            }
                        }, matcherImg.start(), matcherImg.end(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                )

                RichImageDrawableFactory(this@QbankRichTextView, context, drawableWidth, drawableHeight).loadDrawable(imgSrc)
            }

            spannableString.setSpan(
                    AlignedImageSpan(drawable, 0), matcherImg.start(), matcherImg.end(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )

        }

        // 加粗
        for (str in boldRanges) {
            // 构建样式
            val span = StyleSpan(Typeface.BOLD)
            // 找掉标记
            val s = str.indexOf(",")

            // 获取加粗范围
            val start = Integer.parseInt(str.substring(0, s))
            // Splits the recorded "start,end" pair; the end is exclusive, matching where the
            // closing tag stood.
            val end = Integer.parseInt(str.substring(str.indexOf(",") + 1, str.length))

            // 加粗
            spannableString.setSpan(span, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }

        // 返回最后的SpannableString
        return spannableString
    }

    /**
     * The optional lists and isFromAnalys are only passed on in the fill-in-the-blank types; for
     * every other type only the built text is set.
     */
    fun setRichText(des: String, optionEntity: List<TitleEntity.OptionEntity>? = null, userAnswers: List<String>? = null, rightAnswers: List<String>? = null, type: Int = 1, isFromAnalys: Boolean = false) {
        val spannableString = buildRichText(des)
        when (type) {
            7, 8, -100 -> {
                setTianKongText(spannableString, optionEntity, userAnswers, rightAnswers, type, isFromAnalys)
            }
            else -> setText(spannableString)
        }
    }

    /**
     * 去除标签，记录加粗范围
     * @param str
     */
    private fun filterDes(str: String): String {
        // Clears the state left by a previous call, so bold ranges never carry over between texts.
        boldRanges = arrayListOf()
        boldRange = ""
        inBold = false
        spanDepth = 0

        var text = str
        // Rewrites "<image" and "url=" into "<img" and "src=" so the image pattern in
        // buildRichText can match them.
        if (text.contains("<image") || text.contains("url=")) {
            // img标签替换
            text = text.replace("<image", "<img").replace("url=", "src=")
        }
        // "&nbsp;" is replaced first so that a trailing ";" is not left behind.
        text = text.replace("&nbsp;", " ").replace("&nbsp", " ")
        text = Regex("(\\n)+").replace(text, "\n")


        // 去掉首尾空字符
        text = text.trim()

        // 去掉所有尖括号标签
        val pattern = Pattern.compile("<[^<]*?>")
        // The matcher keeps the string it was created with, while text shrinks as tags are
        // removed; indexOf on the current text finds each tag's current position because earlier
        // tags are already gone.
        val matcher = pattern.matcher(text)
        while (matcher.find()) {
            val group = matcher.group()

            // 是否有图片
            if (group.contains("img")) {
                // Image tags stay in the text so that buildRichText can turn them into spans.
                continue
            }

            // 加粗开始
            if (group.contains("bold") || group.contains("<b>")) {
                if (!inBold) {
                    // Only the outermost opening tag records a start; after that tag is removed,
                    // its index is the first bold character.
                    boldRange = text.indexOf(group).toString()

                }
                inBold = true
            }

            // 加粗内起始标签
            if (inBold && (group.contains("<span") || group.contains("<b>"))) {
                // Depth tracking lets nested spans inside a bold region close without ending it;
                // for example, "<span style=bold>x</span>" sets the start, goes to depth 1 and
                // closes at 0.
                spanDepth++
            }

            // 加粗内结束标签
            if (inBold && (group.contains("/span>") || group.contains("</b>"))) {
                spanDepth--
                // 加粗闭合
                if (spanDepth == 0) {
                    boldRange += "," + text.indexOf(group)
                    // span嵌深为0时，表示加粗结束
                    val indexs = boldRange.split(",")
                    val bStart = indexs[0]
                    val bEnd = indexs[1]
                    //不添加没有显示内容的边界
                    if (bStart != bEnd) {
                        boldRanges.add(boldRange)
                    }
                    //结束加粗
                    boldRange = ""
                    inBold = false
                }
            }

            // 判定是否有段落且段落空行冗余
            val isPWithEnter = Pattern.compile("(\\n){2,}")

            // Paragraph ends and line breaks become a newline, and every other tag is deleted
            // outright.
            if (group.contains("</p>") || group.contains("<br>")) {
                val indexOf = text.indexOf(group)
                text = text.replaceRange(indexOf, indexOf + group.length, "\n")
            } else {
                val indexOf = text.indexOf(group)
                text = text.removeRange(indexOf, indexOf + group.length)
            }

            // 去除冗余空行，连续换行只保留一个换行
            val match = isPWithEnter.matcher(text)
            // After each replacement, any run of two or more newlines is collapsed into one.
            while (match.find()) {
                val string = match.group()
                val indexOf = text.indexOf(string)
                text = text.replaceRange(indexOf, indexOf + string.length, "\n")
            }

        }

        // 检查最后文字字符串是否是以"\n"结尾，有的话去掉
        if (text.contains("\n") && text.lastIndexOf("\n") == text.length - 1) {
            text = text.substring(0, text.length - 1)
        }

        // 返回最后的text
        return text
    }

}

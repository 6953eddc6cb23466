/*
 * Builds and fills a full-screen class popup from a ClassListBean. initPop inflates the layout and
 * returns a focusable PopupWindow that closes itself when its root is tapped. resetPopData is then
 * called with a view that holds the popup's widget ids. It binds the course title, up to three
 * teachers, one status tip, a progress block and the pin button. The tip and progress come from a
 * chain of checks on the bean, and showTip, showProgress and showWarrantyInfo each rewrite the
 * same views, so the last call in that chain decides what is shown.
 */
package com.evdanix.ai_class.ui.home.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.evdanix.ai_class.R
import com.evdanix.library.duia_utils.DpUtils
import com.evdanix.library.duia_utils.ImageUtils
import com.evdanix.module_frame.ai_class.ClassListBean
import com.evdanix.tool_core.base.BaseView
import com.evdanix.tool_core.helper.ClickHelper
import com.evdanix.tool_core.helper.TimeHelper
import com.evdanix.tool_core.utils.DateUtils
import com.evdanix.tool_core.utils.StringUtils2
import com.evdanix.tool_core.utils.UrlUtils
import com.facebook.drawee.view.SimpleDraweeView

class ClassTopHelper{
    companion object{
        /**
         * Creates a new window on every call and returns it without showing it. The given listener
         * fires on every dismissal, including the one started by a tap on fl_pop_root.
         */
        fun initPop(
            context: Context,
            listener: PopupWindow.OnDismissListener
        ): PopupWindow {

            //加载弹出框的布局
            val view: View =
                View.inflate(context, R.layout.ai_pop_class_top, null)

            //PopupWindow浮动下拉框
            val window = PopupWindow(
                view,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                true
            )
            //设置PopupWindow的背景
            window.setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(context, R.color.cl_99000000)
                )
            )
            window.isTouchable = true
            window.isFocusable = true
            window.isOutsideTouchable = true
            //PopupWindow消失监听方法
            window.setOnDismissListener(listener)
            //点击背景区域
            ClickHelper.setClick(view.findViewById<View>(R.id.fl_pop_root), BaseView {
                //关闭弹出框
                window.dismiss()
            })
            return window
        }

        /**
         * Rebinds every section from the bean, so it can be called again on the same view with
         * another bean. The suppression covers the resources.getDrawable calls used for the
         * teacher image.
         */
        @SuppressLint("UseCompatLoadingForDrawables")
        fun resetPopData(
            context: Context,
            view: View,
            bean:ClassListBean,
            clickListener:BaseView
        ){
            view.findViewById<TextView>(R.id.tv_pop_course_name).text = bean.classTypeTitle
            // The image slots and name slots are kept in lists with matching indexes, so slot i
            // pairs teacherInfo[i]'s picture with its name.
            val ivTeacherImgList: MutableList<SimpleDraweeView> =
                mutableListOf()
            val iv1:SimpleDraweeView = view.findViewById(R.id.sdv_pop_teacher_img_1)
            val iv2:SimpleDraweeView = view.findViewById(R.id.sdv_pop_teacher_img_2)
            val iv3:SimpleDraweeView = view.findViewById(R.id.sdv_pop_teacher_img_3)
            ivTeacherImgList.add(iv1)
            ivTeacherImgList.add(iv2)
            ivTeacherImgList.add(iv3)
            val  teacherNameList: MutableList<TextView> =
                mutableListOf()
            val tv1 :TextView= view.findViewById(R.id.tv_pop_teacher_name_1)
            val tv2 :TextView= view.findViewById(R.id.tv_pop_teacher_name_2)
            val tv3 :TextView= view.findViewById(R.id.tv_pop_teacher_name_3)
            teacherNameList.add(tv1)
            teacherNameList.add(tv2)
            teacherNameList.add(tv3)
            //显示讲师
            if (StringUtils2.isListNotEmpty(bean.teacherInfo)) {
                // Shows at most three teachers. With two entries, slots 0 and 1 are filled and
                // slot 2 is hidden; entries past the third are ignored.
                for (i in 0..2) {
                    if (i < bean.teacherInfo.size) {
                        ivTeacherImgList[i].visibility = View.VISIBLE
                        teacherNameList[i].visibility = View.VISIBLE
                        // A teacherName that isStringNotEmpty rejects falls back to a fixed
                        // default label.
                        val showName: String = if (StringUtils2.isNotEmpty(
                                bean.teacherInfo[i].teacherName
                            )
                        ) bean.teacherInfo[i].teacherName else "示例学堂讲师"
                        teacherNameList[i].text = showName
                        // The URL goes through UrlUtils.fixUrl before parsing, and the image is
                        // requested at the slot's layout width and height. The same default
                        // teacher drawable is passed for both drawable arguments.
                        ImageUtils.loadImage(
                            context,
                            ivTeacherImgList[i],
                            Uri.parse(
                                UrlUtils.fixUrl(bean.teacherInfo[i].teacherPicUrl)
                            ),
                            ivTeacherImgList[i].layoutParams.width,
                            ivTeacherImgList[i].layoutParams.height,
                            context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            context.resources.getDrawable(R.drawable.tc_v468_ic_class_list_teacher_def),
                            true,
                            0,
                            0,
                            0
                        )
                    } else {
                        ivTeacherImgList[i].visibility = View.GONE
                        teacherNameList[i].visibility = View.GONE
                    }
                }
            } else {
                // Hides all three slots whenever isListNotEmpty rejects teacherInfo.
                for (i in 0..2) {
                    ivTeacherImgList[i].visibility = View.GONE
                    teacherNameList[i].visibility = View.GONE
                }
            }
            //=============课程状态显示逻辑==============
            val showName = if (bean.hasAllCourseStatus == 2) "学习进度" else "授课进度"
            // Only the type 1 tips pass nextLiveType as the icon selector; every other showTip
            // call passes 0, which hides the icon.
            if (bean.type == 1) {
                if (bean.isHasTodayCourse) {
                    //显示 下次课的时间
                    if (bean.todayCourseStatus == 3) {
                        if (bean.isHasNextCourseStartTime) {
                            val nextTime = DateUtils.getTimeRange(
                                bean.nextCourseStartTime,
                                bean.nextCourseEndTime
                            )
                            showTip(
                                context,view,
                                bean.nextLiveType,
                                bean.nextCourseName,
                                nextTime
                            )
                        }
                    } else {
                        // Today's course is labelled with nextLiveType as well, so the icon choice
                        // comes from the next-course value.
                        val nextTime = DateUtils.getTimeRange(
                            bean.todayCourseStartTime,
                            bean.todayCourseEndTime
                        )
                        showTip(
                            context,
                            view,
                            bean.nextLiveType,
                            bean.todayCourseName,
                            nextTime
                        )
                    }
                } else {
                    if (bean.isHasNextCourseStartTime) {
                        val nextTime = DateUtils.getTimeRange(
                            bean.nextCourseStartTime,
                            bean.nextCourseEndTime
                        )
                        showTip(
                            context,view,
                            bean.nextLiveType,
                            bean.nextCourseName,
                            nextTime
                        )
                    }
                }
                // Progress is shown for type 1 whichever tip branch ran.
                showProgress(bean.process, true,view, showName)
            } else if (bean.type == 2) { //直播课已结束
                showTip(
                    context,view,0, "直播课已结束", ""
                )
                showProgress(bean.process, true,view, showName)
            } else if (bean.type == 3) {
                //apStatus = 0尚未开启预约分班 1 请通过预约分班选择合适班级 2已预约
                if (bean.apStatus != -1) {
                    when (bean.apStatus) {
                        2 -> {
                            showTip(
                                context,view,
                                0, "您已预约分班", ""
                            )
                        }
                        1 -> {
                            showTip(
                                context,view,
                                0,
                                "请通过预约分班选择合适的班级",
                                ""
                            )
                        }
                        0 -> {
                            showTip(
                                context,view,
                                0, "本课程需要老师开启预约分班", ""
                            )
                        }
                        // Empty content still runs showTip. With no time and no icon, the total
                        // fits on one line, so tv_pop_tip is set to three spaces.
                        3 -> {
                            showTip(
                                context,view,
                                0, "", ""
                            )
                        }
                    }
                    showProgress(bean.process, false,view, showName)
                }
            } else if (bean.type == 4) { //过期
                // A tip is set only when payTermsStatus is 1 and a next term is still due. The
                // progress bar is hidden either way.
                if (bean.payTermsStatus == 1
                    && bean.isNeedPayNextTerms
                ) {
                    // The message is chosen by comparing payTermsDate with
                    // TimeHelper.currentTime(), so both values must use the same unit.
                    if (bean.payTermsDate < TimeHelper.currentTime()) {
                        showTip(
                            context,view,
                            0, "本班级分期已过期，请补款后继续学习", ""
                        )
                    } else {
                        showTip(
                            context,view,
                            0, "本班级已过最后支付时间，不能继续学习", ""
                        )
                    }
                    showProgress(bean.process, false, view,
                    showName)
                } else {
                    showProgress(bean.process, false,view, showName)
                }
            } else if (bean.type == 5) { //休学中
                // Only dropoutStatus 1 sets a tip, and the bar is hidden regardless. Dashes in
                // dropOutEndDate become slashes, so X-Y-Z reads X/Y/Z inside the message.
                if (bean.dropoutStatus == 1) {
                    var tvText = bean.dropOutEndDate
                    //转义为时间格式 斜中划线
                    tvText = tvText.replace("-", "/")
                    tvText = "休学中，" + tvText + "休学到期"
                    showTip(context,view,0, tvText, "")
                }
                showProgress(bean.process, false,view, showName)
            } else if (bean.type == 6) { //班级过期
                showTip(context,view,0, "班级已过期", "")
                showProgress(bean.process, false,view, showName)
            }
            // Runs after the type chain and overrides it. Unless type is 6, a hasAllCourseStatus
            // of 2 blanks the tip and shows progress, even for types whose branch hid it.
            if (bean.hasAllCourseStatus == 2
                && bean.type != 6
            ) {
                showTip(context,view,0,  "", "")
                showProgress(bean.process, true,view, showName)
            }

            // Suspension replaces whatever tip was set above and leaves the progress block as it
            // is.
            if (bean.suspend == 1) {
                showTip(
                    context,view,
                    0,
                    "本班级暂时无法进入，请联系教务",
                    ""
                )
            }
            // Applies to classCourseType 11 when type is not 6. In its else path it is the last
            // tip writer, so the service-period text replaces even the suspension notice.
            if (bean.classCourseType == 11
                && bean.type != 6
            ) {
                var tvText: String
                // courseType 1 picks the first prefix and any other value picks the second. Both
                // are followed by classStopTime formatted by DateUtils.formatDate.
                tvText = if (bean.courseType == 1) {
                    "服务期至"+DateUtils.formatDate(bean.classStopTime)
                } else {
                    "重修服务期至"+DateUtils.formatDate(bean.classStopTime)
                }
                // For type 1 with nextLiveType above 1, the tip stays as set. The service text
                // goes into the progress name line instead, with the percentage and bar hidden.
                if (bean.type == 1 && bean.nextLiveType > 1 ) {
                    showWarrantyInfo(view, tvText)
                } else {
                    showTip(
                        context,view,
                        0, tvText, ""
                    )
                    showProgress(bean.process, false,view, showName)
                }
            }
            // isTop 0 makes the button offer to pin and hides the pin icon; any other value offers
            // to unpin and shows the icon. The click is bound again afterwards, so the button uses
            // the listener passed with this bean.
            view.findViewById<TextView>(R.id.tv_pop_bt).text = if (bean.isTop == 0) "置顶课程" else "取消置顶"
            view.findViewById<View>(R.id.iv_pop_top).visibility = if (bean.isTop == 0) View.GONE else View.VISIBLE
            //重新绑定点击
            ClickHelper.setClick(view.findViewById<View>(R.id.tv_pop_bt), clickListener)
        }
        //提示框显示
        @SuppressLint("CutPasteId", "SetTextI18n")
        private fun showTip(context:Context,view:View,isShowMoKao: Int, content: String, time: String) {
            //最大宽度
            val maxWidth =  DpUtils.dip2px(context,290f)
            //最小状态下的宽度
            val minWidth =  DpUtils.dip2px(context,71f)
            // Both strings are measured with the paint of the two-line views, and an empty string
            // counts as zero width.
            val tipMax  =  if(StringUtils2.isNotEmpty(content))
                view.findViewById<TextView>(R.id.tv_pop_tip_max).paint.measureText(content) else 0f
            val timeMax =  if(StringUtils2.isNotEmpty(time))
                view.findViewById<TextView>(R.id.tv_pop_time_max).paint.measureText(time) else 0f
            val maxContent = tipMax + timeMax
            var timeWith = 0
            var moKaWith = 0
            //后多个时间 加3个空格间距  后跟着时间文字的最大宽度
            if(StringUtils2.isNotEmpty(time)){
                // The time gap and the icon width are added only when there is a time or an icon.
                timeWith = DpUtils.dip2px(context,18f)
            }
            // A value above 0 shows the icon and reserves its width. Values 2 and 3 pick different
            // drawables, and any other positive value keeps the icon's current image.
            if (isShowMoKao > 0) {
                //模考图标占用的宽度
                moKaWith =  DpUtils.dip2px(context,28f)
                view.findViewById<View>(R.id.iv_pop_mokao).visibility = View.VISIBLE
                if (isShowMoKao == 2) {
                    view.findViewById<ImageView>(R.id.iv_pop_mokao).setImageResource(R.drawable.ai_v468_ic_mokao)
                } else if (isShowMoKao == 3) {
                    view.findViewById<ImageView>(R.id.iv_pop_mokao).setImageResource(R.drawable.ai_v468_ic_jiake)
                }
            } else {
                view.findViewById<View>(R.id.iv_pop_mokao).visibility = View.GONE
            }
            // Example: say dip2px yields 580 for the max, 142 for the min, 36 for the time gap and
            // 56 for the icon. A 200px content with a 120px time totals 56+36+320+142 = 554, which
            // is under 580, so it fits one line. A 240px content totals 594 and is split into the
            // two views.
            if(maxWidth > (moKaWith+ timeWith +maxContent + minWidth )){
                //一行可以显示
                view.findViewById<View>(R.id.tv_pop_tip_max).visibility = View.GONE
                view.findViewById<View>(R.id.tv_pop_time_max).visibility = View.GONE
                view.findViewById<View>(R.id.tv_pop_tip).visibility = View.VISIBLE
                // The one-line text always includes the three-space separator, so an empty time
                // still leaves trailing spaces.
                view.findViewById<TextView>(R.id.tv_pop_tip).text = content + "   " + time
            }else{
                //界面太小一行显示不了
                view.findViewById<View>(R.id.tv_pop_tip_max).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tv_pop_time_max).visibility = View.VISIBLE
                view.findViewById<View>(R.id.tv_pop_tip).visibility = View.GONE
                view.findViewById<TextView>(R.id.tv_pop_tip_max).text = content + ""
                view.findViewById<TextView>(R.id.tv_pop_time_max).text = time + ""
            }
        }
        //进度显示
        @SuppressLint("SetTextI18n")
        private fun showProgress(press: Int, isShow: Boolean, view: View,name:String) {
            // A negative press hides the block even when isShow is true. Otherwise, for example,
            // press 45 shows "45%", the given label and a bar at 45 of max 100.
            if (isShow) {
                if (press < 0) {
                    view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
                    view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.GONE
                    view.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
                } else {
                    view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
                    view.findViewById<View>(R.id.pb_pop_progress).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tv_pop_pb_tip).text = "$press%"
                    view.findViewById<TextView>(R.id.tv_pop_pb_name).text = name
                    view.findViewById<ProgressBar>(R.id.pb_pop_progress).max = 100
                    view.findViewById<ProgressBar>(R.id.pb_pop_progress).progress = press
                }
            } else {
                // With isShow false, all three progress views are hidden whatever press holds.
                view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
                view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.GONE
                view.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
            }
        }

        /**
         * Reuses the progress name line for the given text and hides the percentage and bar. It
         * leaves the tip views untouched, so the tip written earlier stays visible.
         */
        @SuppressLint("CutPasteId")
        private fun showWarrantyInfo(view: View,data:String){
            view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
            view.findViewById<TextView>(R.id.tv_pop_pb_name).text = data
            view.findViewById<View>(R.id.tv_pop_pb_tip).visibility = View.GONE
            view.findViewById<View>(R.id.tv_pop_pb_name).visibility = View.VISIBLE
            view.findViewById<View>(R.id.pb_pop_progress).visibility = View.GONE
        }
    }
}

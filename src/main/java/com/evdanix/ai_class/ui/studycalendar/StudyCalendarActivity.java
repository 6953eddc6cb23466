/*
 * Shows a month calendar as a seven-column grid, the courses of the selected day below it, and the
 * user's daily sign-in state. StudyCalendarPresenter loads the data and calls back into showMonth,
 * showCalendarDays, showCourses, refreshTotalSign and playCourse. Day taps come back from
 * CalendarAdapter through onDaySelected. Course taps arrive either as CalendarCourseBean bus
 * events or through onCourseAction, and both paths end in the presenter fetching extra course info
 * and then playCourse. Sign state is read on every resume and after a sign-in, and it drives both
 * the action button's label and the calendar's signed marker.
 */
package com.evdanix.ai_class.ui.studycalendar;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Fade;
import androidx.transition.TransitionSet;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.DakaInfoEntity;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.hepler.ImmersionBarHelper;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.ai_class.ui.studycalendar.adapter.CalendarAdapter;
import com.evdanix.ai_class.ui.studycalendar.adapter.CourseAdapter;
import com.evdanix.ai_class.ui.studycalendar.view.StudyCalendarView;
import com.evdanix.ai_class.ui.studycalendar.presenter.StudyCalendarPresenter;
import com.evdanix.ai_class.ui.studycalendar.weiget.StudyCalendarTipDialog;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.module_frame.integral.IntegralAExportHelper;
import com.evdanix.module_frame.integral.IntegralSignStateListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.helper.TrackHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StudyCalendarActivity extends DActivity implements StudyCalendarView, CalendarAdapter.CalendarAdapterListener {

    TitleView titleView;
    /**
     * Both lists are laid out with vertical scrolling turned off in initView.
     */
    RecyclerView calendarRv, courseRv;

    ImageView previousMonthIv, nextMonthIv, tipIv;
    /**
     * Despite its name, dakaIv is a TextView. Its text doubles as state, because onClick compares
     * it with the sign-in label to decide between signing in and opening the share dialog.
     */
    TextView monthTv, dakaIv, totalDayTv, courseEmptyTv;
    CalendarAdapter calendarAdapter;
    CourseAdapter courseAdapter;

    StudyCalendarPresenter presenter;

    /**
     * Holds the last sign type reported by either sign listener: 1 or 2 when signed, any other
     * value when not.
     */
    int signState;

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        ViewGroup rootV = FBIA(R.id.study_calendar_root_v);
        titleView = FBIA(R.id.study_calendar_tiv);
        calendarRv = FBIA(R.id.study_calendar_rv);
        courseRv = FBIA(R.id.study_calendar_course_rv);
        previousMonthIv = FBIA(R.id.study_calendar_previous_month_iv);
        nextMonthIv = FBIA(R.id.study_calendar_next_month_iv);
        monthTv = FBIA(R.id.study_calendar_month_tv);
        tipIv = FBIA(R.id.study_calendar_tip_iv);
        dakaIv = FBIA(R.id.study_calendar_daka_iv);
        totalDayTv = FBIA(R.id.study_calendar_total_day_tv);
        courseEmptyTv = FBIA(R.id.study_calendar_course_empty_tv);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_study_calendar;
    }

    @Override
    public void initDataBeforeView() {
        presenter = new StudyCalendarPresenter(this);
        // When the roll-fill flag is not yet positive, it is requested from the network with no
        // callbacks, so this screen does not wait for the result.
        if(ClassListFiltHelper.getInstance().getIsRollFill()<=0){
            ClassListFiltHelper.getInstance().getRollFillByNet(null,null);
        }

    }

    /**
     * The base screen calls initListener before this, so the calendar's listener is set here,
     * once the adapter exists.
     */
    @Override
    public void initDataAfterView() {
        calendarAdapter = new CalendarAdapter(this);
        calendarRv.setAdapter(calendarAdapter);
        // The listener is attached right after the adapter is created, so day selections made
        // while loading reach onDaySelected.
        calendarAdapter.setListener(this);

        courseAdapter = new CourseAdapter(this);
        courseRv.setAdapter(courseAdapter);

        // Data is loaded only once both adapters exist, because the presenter's callbacks write
        // straight into them.
        presenter.loadData();
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // Seven columns give one row per week. Turning off the grid's own vertical scrolling makes
        // it lay out every day row.
        calendarRv.setLayoutManager(new GridLayoutManager(this, 7) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        courseRv.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });

        // The gold title on a black bar matches the black status bar set in initImmersionBar.
        titleView.setTitle(getString(R.string.ai_calendar_title), R.color.cl_d3af62);
        titleView.setBgColor(R.color.cl_000000);
        titleView.setLeftIcon(R.drawable.ai_v488_ic_calendar_back, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void initListener() {
        ClickHelper.setOnClick(previousMonthIv, this);
        ClickHelper.setOnClick(nextMonthIv, this);
        ClickHelper.setOnClick(tipIv, this);
        ClickHelper.setOnClick(dakaIv, this);
    }

    public void showTotalSign(int totalSign) {
        totalDayTv.setText(getString(R.string.ai_calendar_total_sign, totalSign));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // This runs for every clicked view, including the tip and sign buttons, not only for month
        // changes.
        setupTransition();

        if (id == R.id.study_calendar_previous_month_iv) {
            presenter.previousMonth();
            // Keeps the same day number in the new month but clamps it to the month's last day.
            // For example, day 31 selected, then moving to a month whose last day is 30, selects
            // day 30.
            selectLastDay();
        } else if (id == R.id.study_calendar_next_month_iv) {
            presenter.nextMonth();
            selectLastDay();
        } else if (id == R.id.study_calendar_tip_iv) {
            StudyCalendarTipDialog studyCalendarTipDialog = new StudyCalendarTipDialog();
            studyCalendarTipDialog.show(getSupportFragmentManager(), "");
        } else if (id == R.id.study_calendar_daka_iv) {
            // The branch is chosen by comparing the button text with the sign-in label. The labels
            // set in both sign listeners must therefore stay exactly in step with this literal.
            if(dakaIv.getText().toString().equals("签到")) {

                IntegralAExportHelper.getInstance().reflex_integralSign(getLayoutInflater(), getSupportFragmentManager(), new IntegralSignStateListener() {
                    @Override
                    public void signInfo(int status, int type, int gold, int totalSignNum) {
                        // Type 1 and type 2 both mark the calendar as signed and differ only in
                        // the button label. Any other type shows the sign-in label again. Every
                        // branch refreshes the total from totalSignNum.
                        signState = type;
                        if (type == 1) {
                            dakaIv.setText("查看日签卡 分享还可赚积分");
                            calendarAdapter.setSigned(true);
                            showTotalSign(totalSignNum);
                        } else if (type == 2) {
                            dakaIv.setText("查看日签卡");
                            calendarAdapter.setSigned(true);
                            showTotalSign(totalSignNum);
                        } else {
                            dakaIv.setText("签到");
                            calendarAdapter.setSigned(false);
                            showTotalSign(totalSignNum);
                        }
                    }

                    @Override
                    public void signErroOrException(IntegralSignStateListener.StateInfo status, String info) {

                    }
                });
            }else{
                // When already signed, the button opens the day sign share card instead of signing
                // again.
                IntegralAExportHelper.getInstance().showDaySignShareDialog(getSupportFragmentManager(),getLayoutInflater());
            }
        }
    }

    /**
     * Reads whatever days the adapter holds at that moment. It therefore relies on previousMonth
     * or nextMonth having already pushed the new month through showCalendarDays, and on the list
     * having at least one day whose last entry is the month's final day.
     */
    private void selectLastDay() {
        List<CalendarDayBean> days = calendarAdapter.getDays();
        CalendarDayBean calendarDayBean = days.get(days.size() - 1);

        if (calendarDayBean.getDay() >= calendarAdapter.getSelectedDay()) {
            calendarAdapter.selectDay(calendarDayBean.getYear(), calendarDayBean.getMonth(), calendarAdapter.getSelectedDay());
        } else {
            calendarAdapter.selectDay(calendarDayBean.getYear(), calendarDayBean.getMonth(), calendarDayBean.getDay());
        }
    }

    private void setupTransition() {
        // Builds a 500 ms set that runs bounds changes and fades together and excludes every
        // RecyclerView, and calendarRv explicitly, from it.
        TransitionSet transitionSet = new TransitionSet()
                .setDuration(500);
        Fade in = new Fade(Fade.IN);
        Fade out = new Fade(Fade.OUT);
        transitionSet.addTransition(new ChangeBounds())
                .addTransition(in)
                .addTransition(out)
                .setOrdering(TransitionSet.ORDERING_TOGETHER);
        transitionSet.excludeTarget(RecyclerView.class, true);
        transitionSet.excludeTarget(calendarRv, true);

        TransitionSet transitionSet1 = new TransitionSet();
        transitionSet1.addTransition(new Fade(Fade.IN)).addTransition(new Fade(Fade.OUT)).setDuration(500);
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(CalendarCourseBean course) {
        ClassListBean classListBean = AiClassFrameHelper.findClassById(course.getClassId());
        if (null == classListBean) {
            ToastHelper.showToast(getString(R.string.data_error_tip));
            return;
        }

        // Classes that need a network interception check go through the presenter first. Otherwise
        // a state-1 course is refused here, and any other state fetches extra info, which returns
        // through playCourse.
        if (ClassListFiltHelper.getInstance().isNeedInterceptByNet(classListBean.getClassStudentId())) {
            presenter.checkClassIntercept(classListBean, course);
        } else {
            if (course.getState() == 1) {
                ToastHelper.showCenter("课程未开始");
            } else {
                presenter.getCourseExtraInfo(course);
            }
        }
    }

    @Override
    public void playCourse(CourseExtraInfoBean extra, CalendarCourseBean calendarCourseBean, int position) {
        // A missing extra-info result stops playback with a toast. Otherwise the course state
        // picks the path: 2 is live, 3 is replay, and any other state does nothing.
        if (null == extra) {
            ToastHelper.showToast("老师未上传课件");
        } else {
            if (calendarCourseBean.getState() == 2) {
                //正在直播
                if("INTERVIEW_CLASS".equalsIgnoreCase(calendarCourseBean.getClassRoomType())) {
                    if (calendarCourseBean.getType() == 2) {
                        ToastHelper.showToast("请到官网上课");
                    } else {
                        //直播
                        LivingVodHelperProxy.toMNCalendarLiving(extra, calendarCourseBean, position);
                    }
                } else {
                    ClassListBean classListBean = AiClassFrameHelper.findClassById(calendarCourseBean.getClassId());
                    if(null == classListBean) {
                        // An unknown class falls back to an empty ClassListBean, so the getters
                        // below return its defaults instead of failing.
                        classListBean = new ClassListBean();
                    }
                    AiClassFrameHelper.playCourseLiving(false, 0,
                            calendarCourseBean.getClassId(),
                            calendarCourseBean.getCourseId(),
                            calendarCourseBean.getClassTypeName(),
                            calendarCourseBean.getChapterName(),
                            calendarCourseBean.getCourseName(), null, null, String.valueOf(classListBean.getClassTypeId()), (classListBean.getClassChat() == 1), classListBean.getRedpackNotice(), extra.getType(), extra, classListBean.getSkuId());
                    TrackHelper.trackLiveEntry("课程日历", "1");
                }


            } else if (calendarCourseBean.getState() == 3) {
                // A replay is refused only when the course carries extra video info whose status
                // is 0. Courses with no valid extra string go straight to playback.
                if (StringUtils2.isValid(calendarCourseBean.getExtra())) {
                    CourseExtraInfoBean.VideoExtraInfoBean bean = AiClassHelper.getVideoBean(calendarCourseBean.getExtra());
                    if (null != bean && bean.getStatus() == 0) {
                        ToastHelper.showToast("本节课不支持回放");
                        return;
                    }
                }

                ClassListBean classListBean = AiClassFrameHelper.findClassById(calendarCourseBean.getClassId());
                if(null == classListBean) {
                    classListBean = new ClassListBean();
                }

                AiClassFrameHelper.playCourseRecord(false, 0, calendarCourseBean.getClassId(), calendarCourseBean.getCourseId(),
                        calendarCourseBean.getClassTypeName(), calendarCourseBean.getChapterName(), calendarCourseBean.getCourseName(),
                        calendarCourseBean.getStartTime(), calendarCourseBean.getEndTime(), String.valueOf(classListBean.getClassTypeId()), (classListBean.getClassChat() == 1),
                        extra.getType(), false, null, extra, classListBean.getSkuId(), null);
                TrackHelper.trackPlaybackEntry("课程日历", "2");
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The sign state is fetched on every resume, so a sign-in or share finished on another
        // screen is reflected here. The type mapping repeats the one in onClick and must be kept
        // identical.
        IntegralAExportHelper.getInstance().signInfo(new IntegralSignStateListener() {
            @Override
            public void signInfo(int status, int type, int gold, int totalSignNum) {
                signState = type;
                if (type == 1) {
                    dakaIv.setText("查看日签卡 分享还可赚积分");
                    calendarAdapter.setSigned(true);
                    showTotalSign(totalSignNum);
                } else if (type == 2) {
                    dakaIv.setText("查看日签卡");
                    calendarAdapter.setSigned(true);
                    showTotalSign(totalSignNum);
                } else {
                    dakaIv.setText("签到");
                    calendarAdapter.setSigned(false);
                    showTotalSign(totalSignNum);
                }
            }

            @Override
            public void signErroOrException(IntegralSignStateListener.StateInfo status, String info) {

            }
        }, getLayoutInflater());
    }

    @Override
    public void showMonth(int year, int month) {
        monthTv.setText(getString(R.string.ai_calendar_month_format, year, month));
    }

    @Override
    public void showCalendarDays(List<CalendarDayBean> days) {
        calendarAdapter.setDays(days);
    }

    @Override
    public void refreshTotalSign() {
        // The total is recomputed by the presenter for the currently selected year, month and day,
        // rather than taken from a sign callback.
        int year = calendarAdapter.getSelectedYear(), month = calendarAdapter.getSelectedMonth(), day = calendarAdapter.getSelectedDay();
        showTotalSign(presenter.getTotalSignDays(year, month, day));
    }

    public void showCourses(List<CalendarCourseBean> courses) {
        courseAdapter.setCourses(courses);
    }

    @Override
    public void onCourseAction(int actionType, ClassListBean listBean, CalendarCourseBean course) {
        // The action type selects the step: 0 opens the course like a calendar course tap, 1 to 5
        // show the class-open, roll-card, interception, agreement and insurance steps, and 6 shows
        // the same insurance tip as 5. Unknown values are ignored.
        switch (actionType) {
            case 0:
                //查看课程
                if (course.getState() == 1) {
                    ToastHelper.showCenter("课程未开始");
                } else {
                    presenter.getCourseExtraInfo(course);
                }
                break;
            case 1:
                //是否开课
                ClassListFiltHelper.getInstance().showClassOpenTip(StudyCalendarActivity.this, listBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 2:
                //滚动填写
                ClassListFiltHelper.getInstance().showRollCardTip(StudyCalendarActivity.this, getSupportFragmentManager());
                break;
            case 3:
                presenter.handleClassIntercept(listBean, course);
                break;
            case 4:
                ClassListFiltHelper.getInstance().showXieYiTip(this, listBean.getClassId(), listBean.getOrderId(), listBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 5:
                ClassListFiltHelper.getInstance().showBaoXianTip(this, listBean.getClassId(), listBean.getOrderId(), listBean.getClassStudentId(), getSupportFragmentManager());
                break;
            case 6:
                ClassListFiltHelper.getInstance().showBaoXianTip(this, listBean.getClassId(), listBean.getOrderId(), listBean.getClassStudentId(), getSupportFragmentManager());
                break;
            default:

                break;
        }
    }

    @Override
    public void onDaySelected(CalendarDayBean dayDate) {
        // Sets up the transition on every day tap, as a click in onClick does.
        setupTransition();

        if (dayDate.isHasCourse()) {
            courseRv.setVisibility(View.VISIBLE);
            courseEmptyTv.setVisibility(View.GONE);

            // Courses already attached to the day are shown directly. Otherwise they are loaded
            // from the presenter, which delivers them through showCourses.
            if (StringUtils2.isNotEmpty(dayDate.getCourses())) {
                courseAdapter.setCourses(dayDate.getCourses());
            } else {
                presenter.loadDayCourses(dayDate.getYear(), dayDate.getMonth(), dayDate.getDay());
            }
        } else {
            // A day without courses only hides the list and leaves the previous day's rows in the
            // adapter.
            courseRv.setVisibility(View.GONE);
            courseEmptyTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Created on first use and then reused for every later share load.
     */
    private ProgressDialog shareLoadingDialog;

    @Override
    public void showShareLoading() {
        if (null == shareLoadingDialog) {
            shareLoadingDialog = new ProgressDialog();
            shareLoadingDialog.setCancelOnTouchOutside(true);
            shareLoadingDialog.setMessage("加载中...");
        }

        // The same instance is shown again each time. hideShareLoading dismisses it and skips the
        // call when it was never created.
        shareLoadingDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void onDakaInfo(DakaInfoEntity myselfInfo) {
    }

    @Override
    public void onShareMsg(DakaShareMsgEntity shareMsg) {
    }

    @Override
    public void hideShareLoading() {
        if (null != shareLoadingDialog)
            shareLoadingDialog.dismiss();
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // The status bar is tinted black to match the title bar colour set in initView.
        ImmersionBarHelper.setClassTabTipStatusBar(mImmersionBar, R.color.cl_000000);
    }
}

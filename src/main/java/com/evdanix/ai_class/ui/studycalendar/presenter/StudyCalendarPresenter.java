/*
 * Keeps the shown year and month and a list of day beans for it, and fills them from the class
 * server. loadData builds one bean per day and shows them at once. Two requests then mark signed
 * days and attach lessons to their days, and each reply first checks it still belongs to the shown
 * month. previousMonth and nextMonth move the month and reload. loadDayCourses fetches one day's
 * lessons for the list. getCourseExtraInfo and checkClassIntercept lead to playing a lesson, or to
 * what the view must show first.
 */
package com.evdanix.ai_class.ui.studycalendar.presenter;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.CalendarCourseBean;
import com.evdanix.ai_class.entity.CalendarDayBean;
import com.evdanix.ai_class.entity.CalendarSignDayBean;
import com.evdanix.ai_class.hepler.ClassListFiltHelper;
import com.evdanix.ai_class.ui.studycalendar.view.StudyCalendarView;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.module_frame.ai_class.CourseExtraInfoBean;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Loads a month of the study calendar from the class server: the days the user signed in and the
 * lessons of the user's classes, and opens a lesson.
 */
public class StudyCalendarPresenter {

    private final StudyCalendarView view;
    /**
     * The year and month are 1-based and changed only by previousMonth and nextMonth.
     */
    private int year;
    private int month;
    /**
     * Holds one bean per day of the shown month, at index day minus 1. Replies mark these beans in
     * place, and the same list is handed to the view each time.
     */
    private final List<CalendarDayBean> days = new ArrayList<>();
    /**
     * Counts loadData calls; the lessons reply is used only if it answers the latest one.
     */
    private int loadSeq;
    /**
     * Counts loadDayCourses calls, so only the newest call's reply is shown.
     */
    private int dayRequest;

    public StudyCalendarPresenter(StudyCalendarView view) {
        this.view = view;
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        month = now.get(Calendar.MONTH) + 1;
    }

    private ClassApiService service() {
        return ServiceGenerator.getService(ClassApiService.class);
    }

    /** Shows the month's days at once, then marks its sign-in days and lessons as they arrive. */
    public void loadData() {
        days.clear();
        Calendar calendar = Calendar.getInstance();
        // clear drops the current time fields, so only the year, month and day set next count.
        // Calendar months are 0-based, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Number of days in that month, leap years included; February of a leap year gives 29.
        int count = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int day = 1; day <= count; day++) {
            days.add(new CalendarDayBean(year, month, day));
        }
        view.showMonth(year, month);
        view.showCalendarDays(days);
        // Captured so each reply can tell whether the user has since moved to another month.
        final int loadingYear = year, loadingMonth = month;
        final int loading = ++loadSeq;
        long userId = AccountManager.getUserId();
        service().getCalendarSignDays(userId, year, month).compose(RxSchedulers.<BaseModel<List<CalendarSignDayBean>>>compose())
                .subscribe(new BaseObserver<List<CalendarSignDayBean>>() {
                    @Override
                    protected void onSuccess(List<CalendarSignDayBean> data) {
                        // Only the year and month are checked here, not loadSeq. A reply from an
                        // older load of the same month still marks the current beans, which does
                        // no harm because setting signed is repeatable.
                        if (loadingYear != year || loadingMonth != month || data == null) {
                            return;
                        }
                        for (CalendarSignDayBean signDay : data) {
                            // Day numbers outside 1 to the month's length are skipped, so a bad
                            // entry cannot index past the list.
                            if (signDay.getDay() >= 1 && signDay.getDay() <= days.size()) {
                                days.get(signDay.getDay() - 1).setSigned(true);
                            }
                        }
                        view.showCalendarDays(days);
                        view.refreshTotalSign();
                    }
                });
        service().getCalendarCourses(userId, year, month).compose(RxSchedulers.<BaseModel<List<CalendarCourseBean>>>compose())
                .subscribe(new BaseObserver<List<CalendarCourseBean>>() {
                    @Override
                    protected void onSuccess(List<CalendarCourseBean> data) {
                        // loadSeq is checked too, because lessons are appended to the day beans.
                        // Without this check, two loads of the same month would both add to the
                        // newest beans and list each lesson twice.
                        if (loading != loadSeq || loadingYear != year || loadingMonth != month || data == null) {
                            return;
                        }
                        for (CalendarCourseBean course : data) {
                            if (course.getDay() >= 1 && course.getDay() <= days.size()) {
                                days.get(course.getDay() - 1).getCourses().add(course);
                            }
                        }
                        view.showCalendarDays(days);
                    }
                });
    }

    /**
     * Steps back a month, wrapping January to December of the year before, then reloads.
     */
    public void previousMonth() {
        if (--month < 1) {
            month = 12;
            year--;
        }
        loadData();
    }

    /**
     * Steps forward a month, wrapping December to January of the next year, then reloads.
     */
    public void nextMonth() {
        if (++month > 12) {
            month = 1;
            year++;
        }
        loadData();
    }

    /** The days the user signed in this month up to the given day. */
    public int getTotalSignDays(int year, int month, int day) {
        // Counts over the shown month's beans only, so any other year or month gives 0. For
        // example, with signs on days 2, 5 and 9, asking up to day 6 gives 2.
        int total = 0;
        for (CalendarDayBean bean : days) {
            if (bean.getYear() == year && bean.getMonth() == month && bean.getDay() <= day && bean.isSigned()) {
                total++;
            }
        }
        return total;
    }

    /** Loads the lessons of one day and shows them. */
    public void loadDayCourses(final int year, final int month, final int day) {
        // Asks for the whole month and keeps only the lessons on the given day. Only a successful,
        // current reply updates the list here.
        final int request = ++dayRequest;
        service().getCalendarCourses(AccountManager.getUserId(), year, month)
                .compose(RxSchedulers.<BaseModel<List<CalendarCourseBean>>>compose())
                .subscribe(new BaseObserver<List<CalendarCourseBean>>() {
                    @Override
                    protected void onSuccess(List<CalendarCourseBean> data) {
                        // A newer loadDayCourses call has been made since this one, so this reply
                        // is dropped.
                        if (request != dayRequest) {
                            return;
                        }
                        List<CalendarCourseBean> courses = new ArrayList<>();
                        if (data != null) {
                            for (CalendarCourseBean course : data) {
                                if (course.getDay() == day) {
                                    courses.add(course);
                                }
                            }
                        }
                        view.showCourses(courses);
                    }
                });
    }

    /** Fetches how the lesson is played; no answer means no courseware (a null extra). */
    public void getCourseExtraInfo(final CalendarCourseBean course) {
        // Success and a server-marked failure both call playCourse with 0 as the last argument. A
        // network error reaches neither.
        service().getCourseExtraInfo(course.getClassId(), course.getCourseId())
                .compose(RxSchedulers.<BaseModel<CourseExtraInfoBean>>compose())
                .subscribe(new BaseObserver<CourseExtraInfoBean>() {
                    @Override
                    protected void onSuccess(CourseExtraInfoBean data) {
                        view.playCourse(data, course, 0);
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.playCourse(null, course, 0);
                    }
                });
    }

    /**
     * What the student must do before the lesson opens: the roll card (action 2), the opening
     * notice (1), the agreement (4) or the insurance (5); with nothing to do the lesson opens.
     */
    public void checkClassIntercept(ClassListBean listBean, CalendarCourseBean course) {
        // The helper's answer is turned into a view action: 1 becomes 2, 2 becomes 1, 3 becomes 4,
        // 4 becomes 5, and any other value becomes 0.
        int need = ClassListFiltHelper.getInstance().isNeedIntercept(listBean.getClassStudentId(),
                listBean.getClassOpenNoticeStatus(), listBean.getAgreementStatus(), listBean.getAgreementType(),
                listBean.getInsuranceId());
        switch (need) {
            case 1:
                view.onCourseAction(2, listBean, course);
                break;
            case 2:
                view.onCourseAction(1, listBean, course);
                break;
            case 3:
                view.onCourseAction(4, listBean, course);
                break;
            case 4:
                view.onCourseAction(5, listBean, course);
                break;
            default:
                view.onCourseAction(0, listBean, course);
                break;
        }
    }

    /** Asks the server for the roll card's state again, then checks the lesson once more. */
    public void handleClassIntercept(final ClassListBean listBean, final CalendarCourseBean course) {
        // The same Runnable is passed as both arguments of getRollFillByNet, and each run checks
        // the lesson again with the same bean and course.
        Runnable check = new Runnable() {
            @Override
            public void run() {
                checkClassIntercept(listBean, course);
            }
        };
        ClassListFiltHelper.getInstance().getRollFillByNet(check, check);
    }
}

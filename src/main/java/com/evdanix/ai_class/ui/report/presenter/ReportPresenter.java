/*
 * Loads one kind of report record for a class into LearnReportView, then opens a chosen record.
 * loadReportData branches on the report type. Lessons watched are read from CourseRecordHelper
 * after it downloads from the server. Homework and videos come in one request each through
 * request. Question bank papers are paged, and tikuPage keeps the last page that returned rows.
 * Each path ends in emptyView, showNetErrorIfEmpty or showReportList. The open methods start the
 * lesson player or ExerciseLauncher with the record's ids.
 */
package com.evdanix.ai_class.ui.report.presenter;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.ClassLearnHWorkBean;
import com.evdanix.ai_class.entity.ClassLearnTkuBean;
import com.evdanix.ai_class.entity.VideoRecordingBean;
import com.evdanix.ai_class.hepler.CourseRecordHelper;
import com.evdanix.ai_class.ui_new.report.view.LearnReportView;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.qbank.api.ExerciseLauncher;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A page of the learn report: the student's records of one kind (0 lessons watched, 1 homework,
 * 2 videos, 3 question bank papers, by pages of PAGE_SIZE), and opening one of them.
 */
public class ReportPresenter {
    public static final int PAGE_SIZE = 20;

    private final LearnReportView view;
    /**
     * This is the last question bank page that brought rows. It starts at 1 and moves only when a
     * page is not empty, so a load more that returns nothing leaves it where it was.
     */
    private int tikuPage = 1;

    public ReportPresenter(LearnReportView view) {
        this.view = view;
    }

    /**
     * loadmore only matters for type 3. A type outside 0 to 3 shows the empty view without any
     * request.
     */
    public void loadReportData(int reportType, final ClassListBean classBean, final boolean loadmore) {
        switch (reportType) {
            case 0:
                loadCourseRecords(classBean);
                break;
            case 1:
                // Homework and videos are not paged. The whole list comes in one reply, shown as
                // page 1 with true as the third argument, the value the paged path passes when a
                // page comes back empty.
                request(ServiceGenerator.getService(ClassApiService.class)
                        .getHomeworkRecords(classBean.getClassId(), AccountManager.getUserId()), false);
                break;
            case 2:
                request(ServiceGenerator.getService(ClassApiService.class)
                        .getVideoRecords(AccountManager.getUserId(), classBean.getSkuId()), false);
                break;
            case 3:
                // Load more asks for the page after the last one that had rows, and a refresh
                // restarts at 1. For example, after pages 1 and 2 filled, load more asks for page
                // 3.
                final int page = loadmore ? tikuPage + 1 : 1;
                ServiceGenerator.getService(ClassApiService.class)
                        .getTikuRecords(classBean.getClassId(), AccountManager.getUserId(), page, PAGE_SIZE)
                        .compose(RxSchedulers.<BaseModel<List<ClassLearnTkuBean>>>compose())
                        .subscribe(new BaseObserver<List<ClassLearnTkuBean>>() {
                            @Override
                            protected void onSuccess(List<ClassLearnTkuBean> list) {
                                // A null reply counts as an empty list.
                                List<Object> items = new ArrayList<Object>(list == null ? new ArrayList<ClassLearnTkuBean>() : list);
                                // An empty first page means the student has no papers. An empty
                                // later page still reaches showReportList, with an empty list and
                                // true as the third argument. tikuPage then stays put, so the next
                                // load more asks for the same page again.
                                if (!loadmore && items.isEmpty()) {
                                    view.emptyView();
                                    return;
                                }
                                if (!items.isEmpty()) {
                                    tikuPage = page;
                                }
                                view.showReportList(items, tikuPage, items.isEmpty(), loadmore);
                            }

                            // A failed request goes to showNetErrorIfEmpty. A reply the server
                            // marks as failed goes to onException and shows the empty view
                            // instead.
                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                view.showNetErrorIfEmpty();
                            }

                            @Override
                            protected void onException(BaseModel<?> model) {
                                super.onException(model);
                                view.emptyView();
                            }
                        });
                break;
            default:
                view.emptyView();
        }
    }

    /**
     * Shared one-shot load for the unpaged kinds. A null or empty list shows the empty view;
     * otherwise the whole list is shown as page 1. Both callers pass loadmore as false.
     */
    private <T> void request(io.reactivex.Observable<BaseModel<List<T>>> observable, final boolean loadmore) {
        observable.compose(RxSchedulers.<BaseModel<List<T>>>compose())
                .subscribe(new BaseObserver<List<T>>() {
                    @Override
                    protected void onSuccess(List<T> list) {
                        if (list == null || list.isEmpty()) {
                            view.emptyView();
                        } else {
                            view.showReportList(new ArrayList<Object>(list), 1, true, loadmore);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showNetErrorIfEmpty();
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.emptyView();
                    }
                });
    }

    /**
     * The lessons watched in the class, newest first, after the records are brought up to date with
     * the class server; each day's first row gets the day as its section title.
     */
    private void loadCourseRecords(final ClassListBean classBean) {
        final int studentId = (int) AccountManager.getStudentId();
        // Success, failure and a server-marked failure all lead to showCourseRecords. The list is
        // therefore read from the helper even when the download did not work.
        CourseRecordHelper.getInstance().downLoadClassRecord(studentId, 0, new MVPModelCallbacks<List<VideoRecordingBean>>() {
            @Override
            public void onSuccess(List<VideoRecordingBean> data) {
                showCourseRecords(classBean, studentId);
            }

            @Override
            public void onError(Throwable e) {
                showCourseRecords(classBean, studentId);
            }

            @Override
            public void onException(BaseModel<?> model) {
                showCourseRecords(classBean, studentId);
            }
        });
    }

    private void showCourseRecords(ClassListBean classBean, int studentId) {
        // isEmpty is called on the result directly, so the helper must return a list, not null.
        List<VideoRecordingBean> records = CourseRecordHelper.getInstance().getVideoRecordingList(classBean.getClassId(), studentId);
        if (records.isEmpty()) {
            view.emptyView();
            return;
        }
        // Section titles are keyed by row index, and a row gets its day only when that day differs
        // from the row before. For example, rows on days A, A, B give titles at indexes 0 and 2
        // only.
        HashMap<Integer, String> titles = new HashMap<>();
        String lastDay = null;
        for (int i = 0; i < records.size(); i++) {
            String day = DateUtils.formatDate(records.get(i).getUpdateTime(), "yyyy-MM-dd");
            if (!day.equals(lastDay)) {
                titles.put(i, day);
                lastDay = day;
            }
        }
        // The list goes to the view before its section titles, so the titles refer to rows the
        // view already holds.
        view.showReportList(new ArrayList<Object>(records), 1, true, false);
        view.updateSectionTitles(titles);
    }

    /** Plays the lesson of a watch record again, from the class's recordings. */
    public void openCourseRecord(VideoRecordingBean record, int classStudentId, int classTypeId) {
        // classStudentId is not used, and classTypeId goes to the player as a string. The record
        // must carry a schedule course id, because it is unboxed here with intValue.
        AiClassFrameHelper.playCourseLiving(true, 0, record.getClassId(), record.getClassScheduleCourseId().intValue(),
                record.getTitle(), record.getChapterName(), record.getCourseName(), 0, 0, String.valueOf(classTypeId),
                true, 0, record.getType(), null, 0);
    }

    /** Opens an AI homework's paper in the answer screen. */
    public void openAiHomework(ClassLearnHWorkBean homework, int classStudentId, int classTypeId, ClassListBean classBean) {
        // Same as openHomework, but takes the class and sku ids from classBean; classStudentId and
        // classTypeId are not used.
        openPaper(homework.getTestPaperId(), homework.getStatus(), classBean.getClassId(), classBean.getSkuId(), homework.getTitle());
    }

    public void openHomework(ClassLearnHWorkBean homework, int classId, int skuId) {
        openPaper(homework.getTestPaperId(), homework.getStatus(), classId, skuId, homework.getTitle());
    }

    /** Opens a question bank paper the student worked, as its report when it is done. */
    public void openTikuRecord(ClassLearnTkuBean paper, int classId) {
        // The second launcher argument is 100 when doneNum is at least totalNum, and 0 otherwise.
        // For example, 20 of 20 gives 100, 19 of 20 gives 0, and 0 of 0 also gives 100.
        new ExerciseLauncher(ApplicationHelper.getContext(), paper.getPaperType(),
                paper.getDoneNum() >= paper.getTotalNum() ? 100 : 0)
                .setPaperId(paper.getPaperId()).setClassId(classId).setSubjectId(paper.getSubId())
                .setPaperName(paper.getPaperName()).start();
    }

    /** Plays a video the student watched, from where it was left. */
    public void openVideoRecord(UploadBean video, int skuId) {
        // Unlike openCourseRecord, this passes 0 for the class and type 2, and sends the sku id as
        // the last argument.
        AiClassFrameHelper.playCourseLiving(true, 0, 0, video.getCourseId(), video.getTitle(), video.getChapterName(),
                video.getLectureName(), 0, 0, "", false, 0, 2, null, skuId);
    }

    private void openPaper(int paperId, int status, int classId, int skuId, String title) {
        // Homework papers always open as paper type 6, with the homework's status in the slot that
        // openTikuRecord fills with 0 or 100.
        new ExerciseLauncher(ApplicationHelper.getContext(), 6, status)
                .setPaperId(paperId).setClassId(classId).setSkuId(skuId).setPaperName(title).start();
    }
}

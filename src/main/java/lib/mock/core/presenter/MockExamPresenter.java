/*
 * Fetches mock exam data over AQbankHttp and pushes it into a MockExamView, driving its loading
 * layout with numeric states. It sets 0 before a list request, 1 once there is something to show,
 * 2 when the open list is empty or no open exam comes back, and 3 on any failure. Exam lists and
 * single open exams pass through records, which pairs each exam id with its first local courseware
 * download record. Every callback first checks the view, which destroy clears, so answers that
 * arrive after the screen is gone are dropped.
 */
package lib.mock.core.presenter;

import com.evdanix.frame.SkuHelper;
import com.evdanix.frame.AccountManager;
import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.entity.OpenMockExamListBean;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.mock.view.MockExamView;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the mock exams of a class or of the user's SKU from the server, with the download records
 * of their courseware, and the prize winners' list. Without a network the "Default" loaders show
 * the reload page.
 */
public class MockExamPresenter {
    /**
     * Null after destroy; each method and callback checks it before touching the screen.
     */
    private MockExamView view;
    /**
     * Set by loadSkuExams, loadClassExams and openRedEnvelope, and read only by handleClick; 0
     * until one of them runs.
     */
    private int skuId;
    /**
     * -1 marks no exam; refreshOpenMock sets it and clearState resets it.
     */
    private int currentOpenMockId = -1;

    public MockExamPresenter(MockExamView view) {
        this.view = view;
    }

    public void loadSkuExams(int mockType) {
        // The SKU id is narrowed to int here, while loadOpenExams and loadMockExamByType send the
        // unnarrowed value.
        skuId = (int) SkuHelper.getSkuId(ApplicationHelper.getApplication());
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        params.put("mockType", String.valueOf(mockType));
        load("/mock/sku/exams", params);
    }

    public void loadClassExams(int classId, int skuId) {
        this.skuId = skuId;
        Map<String, String> params = new HashMap<>();
        params.put("classId", String.valueOf(classId));
        params.put("skuId", String.valueOf(skuId));
        load("/mock/class/exams", params);
    }

    /**
     * Makes no request: the view goes straight to state 3.
     */
    public void loadSkuExamsDefault(int mockType) {
        if (view != null) view.setLoadingLayoutState(3);
    }

    public void loadClassExamsDefault(int classId, int skuId) {
        if (view != null) view.setLoadingLayoutState(3);
    }

    private void load(String path, Map<String, String> params) {
        // With no view nothing is sent, and the loading state is left as it was.
        if (view == null) return;
        view.setLoadingLayoutState(0);
        AQbankHttp.post(path, params, new TypeToken<List<ClassMockExamsBean>>() {
        }.getType(), new MVPModelCallbacks<List<ClassMockExamsBean>>() {
            @Override
            public void onSuccess(List<ClassMockExamsBean> exams) {
                if (view == null) return;
                // The list goes to the view even when it is null or empty, but state 1 follows
                // only for a non-empty list; otherwise the state set before the request stays
                // unless the view changes it.
                view.showMockExams(exams, records(exams));
                if (exams != null && !exams.isEmpty()) {
                    view.setLoadingLayoutState(1);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) view.setLoadingLayoutState(3);
            }

            @Override
            public void onException(BaseModel<?> model) {
                if (view != null) view.setLoadingLayoutState(3);
            }
        });
    }

    /** The download records of the exams' courseware, by exam id. */
    private static Map<Long, TextDownBean> records(List<ClassMockExamsBean> exams) {
        // Runs one database query per exam, for records with DownType 1 and CourseId equal to the
        // exam id. For example, exams 10 and 11 where only 11 has a record give {11: that record},
        // and the adapter shows the download label for 10.
        Map<Long, TextDownBean> map = new HashMap<>();
        if (exams == null) return map;
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        for (ClassMockExamsBean exam : exams) {
            List<TextDownBean> found = dao.queryBuilder()
                    .where(TextDownBeanDao.Properties.DownType.eq(1), TextDownBeanDao.Properties.CourseId.eq(exam.getId()))
                    .list();
            if (!found.isEmpty()) {
                // Only the first match is kept when several records share an exam id.
                map.put(exam.getId(), found.get(0));
            }
        }
        return map;
    }

    /** Type 1: the prize winners of the SKU's exams. */
    public void handleClick(int type) {
        // Any type other than 1 does nothing.
        if (type != 1 || view == null) return;
        view.showShareLoading();
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        // Sends the skuId held from the last loader or openRedEnvelope, not a fresh one.
        AQbankHttp.postField("/mock/red/list", params, "names", new TypeToken<List<String>>() {
        }.getType(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                if (view == null) return;
                view.hideShareLoading();
                // The names are copied into a new ArrayList; a null answer reaches the dialog as
                // null, as does any failure.
                view.showLivingRedDialog(names == null ? null : new ArrayList<>(names));
            }

            @Override
            public void onError(Throwable e) {
                if (view == null) return;
                view.hideShareLoading();
                view.showLivingRedDialog(null);
            }

            @Override
            public void onException(BaseModel<?> model) {
                // A server-side error ends the same way as a transport error.
                onError(null);
            }
        });
    }

    /** The open mock exams of a type for the user's SKU. */
    public void loadOpenExams(int mockType) {
        if (view == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(SkuHelper.getSkuId(ApplicationHelper.getApplication())));
        params.put("mockType", String.valueOf(mockType));
        view.setLoadingLayoutState(0);
        AQbankHttp.post("/mock/open/list", params, new TypeToken<List<OpenMockExamListBean>>() {
        }.getType(), new MVPModelCallbacks<List<OpenMockExamListBean>>() {
            @Override
            public void onSuccess(List<OpenMockExamListBean> exams) {
                if (view == null) return;
                // A null answer becomes an empty list, and both null and empty set state 2.
                view.showOpenExams(exams == null ? new ArrayList<>() : exams);
                view.setLoadingLayoutState(exams == null || exams.isEmpty() ? 2 : 1);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) view.setLoadingLayoutState(3);
            }

            @Override
            public void onException(BaseModel<?> model) {
                if (view != null) view.setLoadingLayoutState(3);
            }
        });
    }

    /** One open mock exam by its id. */
    public void loadOpenMockExam(int openMockId) {
        Map<String, String> params = new HashMap<>();
        params.put("openMockExamId", String.valueOf(openMockId));
        loadOpen("/mock/open/detail", params);
    }

    /** The current open mock exam of a type for the user's SKU. */
    public void loadMockExamByType(int mockType) {
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(SkuHelper.getSkuId(ApplicationHelper.getApplication())));
        params.put("mockType", String.valueOf(mockType));
        loadOpen("/mock/open/current", params);
    }

    private void loadOpen(String path, Map<String, String> params) {
        if (view == null) return;
        // Adds userId to the caller's map; both callers pass a fresh one.
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        AQbankHttp.post(path, params, OpenMockExamBean.class, new MVPModelCallbacks<OpenMockExamBean>() {
            @Override
            public void onSuccess(OpenMockExamBean bean) {
                if (view == null) return;
                // No exam comes back: state 2 is set and nothing else is shown.
                if (bean == null) {
                    view.setLoadingLayoutState(2);
                    return;
                }
                view.setLivingEnabled(bean.getLivingEnabled());
                // The single exam is wrapped in a list so that records can find its download
                // record as it does for a list.
                List<ClassMockExamsBean> one = new ArrayList<>();
                one.add(bean);
                view.onOpenMockExamLoaded(bean, records(one));
                view.setLoadingLayoutState(1);
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) view.setLoadingLayoutState(3);
            }

            @Override
            public void onException(BaseModel<?> model) {
                if (view != null) view.setLoadingLayoutState(3);
            }
        });
    }

    /** The open mock exam the screen shows now. */
    public void refreshOpenMock(int openMockExamId) {
        // Only records which exam is shown; no request is made.
        currentOpenMockId = openMockExamId;
    }

    /** Leaving the screen: it no longer shows the exam. */
    public void clearState(int openMockExamId) {
        // Clears only a matching id: with 5 marked, clearState(6) keeps 5 and clearState(5) sets
        // -1.
        if (currentOpenMockId == openMockExamId) currentOpenMockId = -1;
    }

    /** Books the user on the exam, saying whether the user bought the SKU (1) or not (0). */
    public void appointMock(int openMockExamId, int purchased) {
        Map<String, String> params = new HashMap<>();
        params.put("openMockExamId", String.valueOf(openMockExamId));
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        // purchased is sent as given, 1 or 0, under the name buy.
        params.put("buy", String.valueOf(purchased));
        AQbankHttp.post("/mock/open/appoint", params, Object.class, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (view != null) view.showAppointedState();
            }

            @Override
            public void onError(Throwable e) {
                // A failure only shows a toast, so the view is not needed here; onException ends
                // the same way.
                ToastHelper.showToast("预约失败");
            }

            @Override
            public void onException(BaseModel<?> model) {
                onError(null);
            }
        });
    }

    /** The prize winners of the user's SKU. */
    public void openRedEnvelope(int from) {
        // Refreshes skuId from SkuHelper first so that handleClick asks for this SKU's winners;
        // from is not sent.
        skuId = (int) SkuHelper.getSkuId(ApplicationHelper.getApplication());
        handleClick(1);
    }

    /** Records what the user did with a mock exam (1, 2 seen, 3 live, 4 playback). */
    public void reportMockEvent(String mockExamId, String type) {
        // Every outcome of this post is ignored, and mockExamId and type go as the caller passes
        // them.
        Map<String, String> params = new HashMap<>();
        params.put("mockExamId", mockExamId);
        params.put("type", type);
        params.put("userId", String.valueOf(AccountManager.getUserId()));
        AQbankHttp.post("/mock/event", params, Object.class, new MVPModelCallbacks<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(BaseModel<?> model) {
            }
        });
    }

    public void destroy() {
        // Call this when the screen goes away: pending requests still complete, but their
        // callbacks then find no view and stop.
        view = null;
    }
}

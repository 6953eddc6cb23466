package lib.mock.core.presenter;

import com.evdanix.frame.SkuHelper;
import com.evdanix.mock.entity.ClassMockExamsBean;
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
    private MockExamView view;
    private int skuId;

    public MockExamPresenter(MockExamView view) {
        this.view = view;
    }

    public void loadSkuExams(int mockType) {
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

    public void loadSkuExamsDefault(int mockType) {
        if (view != null) view.setLoadingLayoutState(3);
    }

    public void loadClassExamsDefault(int classId, int skuId) {
        if (view != null) view.setLoadingLayoutState(3);
    }

    private void load(String path, Map<String, String> params) {
        if (view == null) return;
        view.setLoadingLayoutState(0);
        AQbankHttp.post(path, params, new TypeToken<List<ClassMockExamsBean>>() {
        }.getType(), new MVPModelCallbacks<List<ClassMockExamsBean>>() {
            @Override
            public void onSuccess(List<ClassMockExamsBean> exams) {
                if (view == null) return;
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
        Map<Long, TextDownBean> map = new HashMap<>();
        if (exams == null) return map;
        TextDownBeanDao dao = TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        for (ClassMockExamsBean exam : exams) {
            List<TextDownBean> found = dao.queryBuilder()
                    .where(TextDownBeanDao.Properties.DownType.eq(1), TextDownBeanDao.Properties.CourseId.eq(exam.getId()))
                    .list();
            if (!found.isEmpty()) {
                map.put(exam.getId(), found.get(0));
            }
        }
        return map;
    }

    /** Type 1: the prize winners of the SKU's exams. */
    public void handleClick(int type) {
        if (type != 1 || view == null) return;
        view.showShareLoading();
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        AQbankHttp.postField("/mock/red/list", params, "names", new TypeToken<List<String>>() {
        }.getType(), new MVPModelCallbacks<List<String>>() {
            @Override
            public void onSuccess(List<String> names) {
                if (view == null) return;
                view.hideShareLoading();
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
                onError(null);
            }
        });
    }

    public void destroy() {
        view = null;
    }
}

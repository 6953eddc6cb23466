/*
 * Lists the questions the signed-in user has posted, fetched from the server and shown in a
 * pull-to-refresh list. onCreate reads the first stored Users row, and when one exists it shows a
 * loading state and sends a request. Each onResume and each pull gesture goes through onRefresh,
 * which requests again only when the network is available. The request is enqueued with a
 * TopicCallback that holds this activity. showQuestions switches between the list and the
 * empty-state layouts based on the questions field. Without a stored user, loadQuestions only
 * stops the refresh spinner and sends no request.
 */
package com.example.duia.olqbank.ui.find;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.bean.Olqban_kjbTopic;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.CommonUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity
public class OlqbankMyQuesActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {


    OlqbankMyQuesActivity activity;

    private TextView titleText;
    private ImageView rightBarImage;
    private LinearLayout titleBarLayout;
    private ListView questionList;
    private QuestionListAdapter questionAdapter;
    private SwipeRefreshLayout refreshLayout;

    private LinearLayout noDataLayout;
    private LinearLayout noQuestionLayout;
    private TextView noDataText;

    List<Olqban_kjbTopic> questions = new ArrayList<>();
    List<Olqban_kjbTopic> pendingQuestions = new ArrayList<>();

    Users currentUser;

    /**
     * currentPage and pageSize become the fourth and fifth arguments of requestTopics; pageSize is
     * 10000 on every request, and currentPage is never changed in this class.
     */
    private int currentPage = 1;
    int pageSize = 10000;

    Handler refreshHandler = new RefreshHandler(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_my_ques);
        activity = this;

        initViews();

        setTitleText();

        bindListeners();

        loadUser();

    }

    @Override
    protected void onResume() {

        super.onResume();

        onRefresh();

    }

    private void loadUser() {

        try {
            // Only the first Users row is read. A database error is printed and leaves currentUser
            // null, which then skips loading here and in loadQuestions.
            currentUser = UserInfo_DB.getDB(activity).findFirst(Selector.from(Users.class));
            LogUtils.e("用户信息：" + currentUser);

        } catch (DbException e) {
            e.printStackTrace();
        }

        if (currentUser == null) {
            return;
        }
        showLoading();
        loadQuestions();


    }

    final void showQuestions() {

        questionList.setVisibility(View.VISIBLE);

        // A non-empty list makes the list visible and replaces its adapter with a new one over the
        // current questions; the spinner is stopped only on this branch.
        if (questions.size() > 0 && questions != null) {

            noQuestionLayout.setVisibility(View.GONE);
            noDataLayout.setVisibility(View.GONE);

            if (questionList.getVisibility() == View.GONE) {
                questionList.setVisibility(View.VISIBLE);
            }

            LogUtils.e("题库发现我的帖子:" + questions.toString());

            refreshLayout.setRefreshing(false);

            questionAdapter = new QuestionListAdapter(questions, activity);

            questionList.setAdapter(questionAdapter);

        } else {

            // Both empty-state layouts are shown together and the list is hidden.
            noDataLayout.setVisibility(View.VISIBLE);
            noQuestionLayout.setVisibility(View.VISIBLE);
            noDataText.setText("没有提过问题!");

            if (questionList.getVisibility() == View.VISIBLE) {
                questionList.setVisibility(View.GONE);
            }

        }


    }

    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.olqbank_answer_bar_title);
        rightBarImage = (ImageView) this.findViewById(R.id.olqbank_answer_right_bar);
        titleBarLayout = (LinearLayout) this.findViewById(R.id.title_bar_qb);

        questionList = (ListView) this.findViewById(R.id.list_ques);
        refreshLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeRefresh);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorScheme(android.R.color.holo_blue_bright,
                android.R.color.holo_green_light,
                android.R.color.holo_orange_light,
                android.R.color.holo_red_light);

        noDataLayout = (LinearLayout) findViewById(R.id.ll_layout_show_no);
        noDataText = (TextView) findViewById(R.id.tv_show);

        noQuestionLayout = (LinearLayout) findViewById(R.id.layout_no_question);

        noQuestionLayout.setVisibility(View.GONE);


    }

    private void setTitleText() {

        titleText.setText("我的提问");
        rightBarImage.setVisibility(View.GONE);

    }

    private void bindListeners() {
        titleBarLayout.setOnClickListener(this);

        questionList.setOnItemClickListener(new ItemClickListener(this));


    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_qb) {
            activity.finish();
        }

    }

    @Override
    public void onRefresh() {
        // Without a network the refresh ends at once and a toast is shown, so the spinner does not
        // stay on.
        if (CommonUtils.isNetworkAvailable((Context) activity)) {

            loadQuestions();

        } else {
            showToast(getResources().getString(R.string.qbank_no_net));
            refreshLayout.setRefreshing(false);
        }
    }

    public void loadQuestions() {

        if (currentUser == null) {
            refreshLayout.setRefreshing(false);
            return;
        }
        // The arguments reach requestTopics by position: "75" goes into phone, pageSize into tiId,
        // currentPage into courseId and 14 into categoryId.
        requestTopics(currentUser.getId(), "75", pageSize, currentPage, 14);

    }

    public void requestTopics(int userId, String phone, int tiId, int courseId, int categoryId) {

        // The fixed value 4 is passed as the third argument of getMyTopics. Results arrive
        // asynchronously in TopicCallback.
        ApiClient.getService().getMyTopics(userId, phone, 4, tiId, courseId, categoryId).enqueue(new TopicCallback(this));
    }


}

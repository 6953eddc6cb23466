/*
 * Lists the user's unfinished papers, showing each paper's category label, name, total question
 * count and answered count. Every onResume runs loadData, which reads the unfinished user papers.
 * For each one it looks up the paper, its titles and the saved answers, filling lists that run
 * parallel to unfinishedPapers by index. Those lists go to NoFinishAdapter in setupList, and
 * NoFinishItemClickListener receives this activity to handle row taps. With no unfinished papers,
 * the empty-state text is shown instead of the list.
 */
package com.example.duia.olqbank.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OlqbankNoFinishActivity extends BaseActivity implements View.OnClickListener {

    OlqbankNoFinishActivity activity;

    private TextView titleText;
    private ImageView rightBarImage;
    private LinearLayout titleBarLayout;
    private ListView listView;

    private LinearLayout noDataLayout;
    private TextView noDataText;

    private NoFinishAdapter adapter;

    List<Userpaper> unfinishedPapers;  // 未完成试卷

    List<String> paperTypes;
    List<String> paperNames;

    List<Integer> titleCounts;  //总题目数
    List<Integer> answeredCounts; //已做题目数


    /**
     * Paper ids in row order, taken from the looked-up Paper rather than from the user paper.
     */
    List<Integer> paperIds;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_finish);
        activity = this;

        initViews();

        bindListeners();

    }

    private void setupList() {


        adapter = new NoFinishAdapter(activity, unfinishedPapers, paperTypes, paperNames, titleCounts, answeredCounts);
        listView.setAdapter(adapter);

        // A new adapter and click listener are set on every resume, because loadData calls
        // setupList each time it finds papers.
        listView.setOnItemClickListener(new NoFinishItemClickListener(this));

    }

    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.olqbank_answer_bar_title);
        rightBarImage = (ImageView) this.findViewById(R.id.olqbank_answer_right_bar);
        titleBarLayout = (LinearLayout) this.findViewById(R.id.title_bar_qb);

        listView = (ListView) this.findViewById(R.id.list);

        noDataLayout = (LinearLayout) this.findViewById(R.id.ll_layout_show_no);

        noDataText = (TextView) this.findViewById(R.id.tv_show);


    }

    private void loadData() {

        titleText.setText("未完成试卷");
        rightBarImage.setVisibility(View.GONE);

        // Reloaded on every resume, so a paper finished on another screen drops off the list when
        // the user returns.
        unfinishedPapers = new Userpaper_Dao().getUserPaper();

        if (unfinishedPapers != null && unfinishedPapers.size() > 0) {

            noDataLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            paperTypes = new ArrayList<>();
            paperNames = new ArrayList<>();
            answeredCounts = new ArrayList<>();
            titleCounts = new ArrayList<>();
            paperIds = new ArrayList<>();


            for (int i = 0; i < unfinishedPapers.size(); i++) {

                // Two ids are used: paper_id locates the paper and its titles, while the user
                // paper's own id locates the answers saved for this attempt.
                int paperId = unfinishedPapers.get(i).getPaper_id();
                int userPaperId = unfinishedPapers.get(i).getId();

                Paper paper = new Paper_Dao().findBy_id(paperId);
                paperIds.add(paper.getId());

                int type = paper.getType();
                // Only types 1, 2 and 3 add a label to paperTypes.
                if (1 == type) {
                    paperTypes.add("家庭作业");
                } else if (2 == type) {
                    paperTypes.add("章节练习");
                } else if (3 == type) {
                    paperTypes.add("模拟题和真题");
                }

                paperNames.add(paper.getName());

                List<Title> titleList = new Title_Dao().getTitleListByPaperId(paperId);
                // The total is the number of titles in the paper; for example, 20 titles with 7
                // saved answers gives 20 total and 7 answered.
                titleCounts.add(titleList.size());

                List<UserPaperAnswer> answeredList = new UserPaperAnswer_Dao().findAll_By_UserpaperId(userPaperId);

                // When there are no answer rows the list is null, and it counts as 0 answered.
                if (answeredList == null) {
                    answeredCounts.add(0);

                } else {
                    answeredCounts.add(answeredList.size());
                }

            }

            setupList();

        } else {

            noDataLayout.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            noDataText.setText("暂无未完成的试卷,快去挑战新题吧");
        }

    }


    private void bindListeners() {
        titleBarLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.title_bar_qb) {
            activity.finish();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();


        loadData();

    }
}

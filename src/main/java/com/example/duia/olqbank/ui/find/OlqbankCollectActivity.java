/*
 * Shows the user's collected questions as a two-level expandable list of exam points, with each
 * row labelled by how many collected titles fall under it. Every onResume calls loadData, which
 * rereads both exam-point levels from ExampointDao and counts collected title ids per point
 * through UserTitleCollect_Dao. It then either builds a fresh adapter in setupList or shows the
 * empty-state layout. The four lists run in parallel: index i of firstExampoints,
 * secondExampoints, firstCounts and secondCounts all describe the same first-level point. Tapping
 * the title bar closes the screen.
 */
package com.example.duia.olqbank.ui.find;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.ui.BaseActivity;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class OlqbankCollectActivity extends BaseActivity implements View.OnClickListener {

    OlqbankCollectActivity activity;

    private TextView titleText;
    private ImageView rightBarImage;
    private LinearLayout titleBarLayout;
    private ExpandableListView expandableList;

    /**
     * One count per first-level exam point, kept as text; it stays null until loadData finds at
     * least one point.
     */
    private List<String> firstCounts;
    /**
     * Inner list i holds the counts for the second-level points of first-level point i, in the
     * same order as secondExampoints.get(i).
     */
    private List<ArrayList<String>> secondCounts;
    ExampointListAdapter adapter;
    private LinearLayout noDataLayout;
    private TextView noDataText;

    List<Exampoint> firstExampoints = new ArrayList<Exampoint>();
    List<ArrayList<Exampoint>> secondExampoints = new ArrayList<ArrayList<Exampoint>>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqban_collect);
        activity = this;
        initViews();

        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate makes the counts current again whenever the user
        // returns to this screen, for example after removing a collected question.
        loadData();

    }

    private void setupList() {
        // A new adapter is built on each load, so it always holds the lists from the latest
        // loadData call; the string "collect" is passed through unchanged.
        adapter = new ExampointListAdapter(activity,
                firstExampoints, secondExampoints, firstCounts, secondCounts, "collect");
        expandableList.setAdapter(adapter);

        //展开列表的列表项点击事件
        expandableList.setOnChildClickListener(new CollectChildClickListener(this));


    }

    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.olqbank_answer_bar_title);
        rightBarImage = (ImageView) this.findViewById(R.id.olqbank_answer_right_bar);
        titleBarLayout = (LinearLayout) this.findViewById(R.id.title_bar_qb);

        expandableList = (ExpandableListView) this.findViewById(R.id.list);

        noDataLayout = (LinearLayout) this.findViewById(R.id.ll_layout_show_no);
        noDataText = (TextView) this.findViewById(R.id.tv_show);
    }

    private void loadData() {
        titleText.setText("收藏题目");
        rightBarImage.setVisibility(View.GONE);

        firstExampoints = new ExampointDao().getFirstExampoint();
        secondExampoints = new ExampointDao().getSecondExampoint();

        if (firstExampoints != null && firstExampoints.size() > 0) {
            noDataLayout.setVisibility(View.GONE);
            expandableList.setVisibility(View.VISIBLE);

            firstCounts = new ArrayList<String>();
            secondCounts = new ArrayList<ArrayList<String>>();

            for (int i = 0; i < firstExampoints.size(); i++) {

                int firstExampointId = firstExampoints.get(i).getId();

                List<Integer> titleList = new UserTitleCollect_Dao().getTitleIdByFirstExampointId(firstExampointId);
                // The count is the size of the returned id list turned into text, so three
                // collected titles give "3".
                firstCounts.add("" + titleList.size());

                ArrayList<String> secondCount = new ArrayList<>();

                // secondExampoints is indexed with the same i as firstExampoints, so it must have
                // at least as many groups as the first level has points.
                for (int j = 0; j < secondExampoints.get(i).size(); j++) {
                    int secondExampointId = secondExampoints.get(i).get(j).getId();
                    List<Integer> secondList = new UserTitleCollect_Dao().getTitleIdBySecondExampointId(secondExampointId);
                    secondCount.add("" + secondList.size());
                }
                secondCounts.add(secondCount);
            }

            LogUtils.e("收藏firstExampoint:" + firstExampoints.toString());
            LogUtils.e("收藏secondExampoint:" + secondExampoints.toString());
            LogUtils.e("收藏examPointCounts1:" + firstCounts.toString());
            LogUtils.e("收藏examPointCounts2:" + secondCounts.toString());


            setupList();
        } else {
            // A null or empty first level hides the list, and neither the second level nor any
            // counts are read.
            noDataLayout.setVisibility(View.VISIBLE);
            expandableList.setVisibility(View.GONE);
            noDataText.setText("暂无收藏的题目");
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
}

/*
 * Shows the child exam points of one parent point as swipeable pages, with a seek bar and a text
 * line giving how many of them are done. onCreate binds the views, then reads the parent id and
 * title from the intent and loads the points through ExampointDao. After that it attaches a page
 * listener and the adapter, and last registers a broadcast receiver for the CurrentItem action,
 * which onDestroy unregisters. onResume recounts finished points through SecondExampointDao and
 * asks the adapter to refresh. The listeners and receiver are built with a reference to this
 * activity, whose exampoints, parentId and getCurrentPosition are public.
 */
package com.example.duia.olqbank.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.R;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.SecondExampointDao;
import com.example.duia.olqbank.utils.AppUtils;
import com.example.duia.olqbank.adapter.ExampointPagerAdapter;
import com.example.duia.olqbank.view.BanSlidingSeekBar;
import com.example.duia.olqbank.view.PageTransformer;

import java.util.ArrayList;

/**
 * 二级考点练习页面
 */
public class OlqbankSecondTestingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 二级考点翻页控件
     */
    ViewPager viewPager;
    /**
     * 页面布局
     */
    private LinearLayout containerLayout;
    /**
     * 进度条控件
     */
    private BanSlidingSeekBar seekBar;
    /**
     * 学习进度文本
     */
    private TextView progressText;
    /**
     * 页码文本
     */
    TextView pagerNumText;
    /**
     * 标题
     */
    private TextView titleText;
    private ImageView backButton;
    /**
     * 右侧按钮
     */
    private ImageView rightBarImage;
    /**
     * 二级考点数据集合
     */
    public ArrayList<Exampoint> exampoints;
    /**
     * 二级考点的父类ID
     */
    public int parentId;
    /**
     * 更新状态的广播接收机
     */
    private BroadcastReceiver progressReceiver = new ProgressReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound first, because initData writes to titleText, pagerNumText and
        // viewPager, which stay null until initViews runs.
        initViews();
        initData();
        registerReceiver2();
    }

    /**
     * 注册当前页广播
     */
    private void registerReceiver2() {
        IntentFilter inf = new IntentFilter();
        inf.addAction("com.example.duia.olqbank.intent.CurrentItem");
        registerReceiver(progressReceiver, inf);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the single registration made in onCreate, so the receiver is released exactly
        // once per activity instance.
        unregisterReceiver(progressReceiver);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        // On first show this runs after onCreate, so exampoints and seekBar are already set; on
        // every later return it re-reads the done count from the database.
        updateProgress(parentId);
        viewPager.getAdapter().notifyDataSetChanged();
        super.onResume();
    }

    /**
     * 更新已做的进度
     *
     * @param parentId:父类ID
     */
    public void updateProgress(int parentId) {
        SecondExampointDao Dao = new SecondExampointDao();
        // Counts the finished child points stored for this parent id; that count is the progress
        // value.
        int num = Dao.getSecondExampointNumByParentid(parentId);
        seekBar.setProgress(num);
        seekBar.setMax(exampoints.size());
        // For example, 3 finished out of 10 loaded points gives the seek bar a max of 10, progress
        // 3 and the text 学习进度  3/10.
        progressText.setText("学习进度  " + num + "/" + exampoints.size());
    }

    /**
     * 加载数据
     */
    private void initData() {
        // Falls back to 3334 when the intent carries no parent id.
        parentId = getIntent().getIntExtra("exampoint_parent_id", 3334);
        String baseTitle = getIntent().getStringExtra("first_exampoint_name");
        titleText.setText(baseTitle);
        // 加载二级考点的多级考点
        loadExampoints();
        // The first page is shown on open, so the text starts at 1; with an empty list it reads
        // 1/0.
        pagerNumText.setText("1/" + exampoints.size());
        viewPager.setOnPageChangeListener(new ViewPagerPageListener(this));
        // Set after loadExampoints so the adapter receives the loaded list rather than null.
        viewPager.setAdapter(createAdapter());
    }


    /**
     * 创建ViewPager的适配器
     */
    public ExampointPagerAdapter createAdapter() {
        return new ExampointPagerAdapter(this, exampoints);
    }

    /**
     * 初始化页面
     */
    private void initViews() {
        setContentView(R.layout.activity_olqbank_second_testing);
        viewPager = (ViewPager) findViewById(R.id.olqbank_vp_secondtesting);
        containerLayout = (LinearLayout) findViewById(R.id.olqbank_ll_container);
        seekBar = (BanSlidingSeekBar) findViewById(R.id.olqbank_bssb_seekbar);
        progressText = (TextView) findViewById(R.id.olqbank_tv_progress);
        pagerNumText = (TextView) findViewById(R.id.olqbank_tv_pager_num);
        titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
        backButton = (ImageView) findViewById(R.id.olqbank_answer_bar_back);
        rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
        rightBarImage.setVisibility(View.GONE);
        backButton.setOnClickListener(this);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setPageTransformer(true, new PageTransformer());
        // Converts 5 dp to pixels for the gap between pages, so the spacing matches across screen
        // densities.
        viewPager.setPageMargin(AppUtils.dip2px(this, 5.0F));
        containerLayout.setOnTouchListener(new SeekBarTouchListener(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.olqbank_answer_bar_back) {
            finish();
        }
    }

    /**
     * 加载二级考点的多级考点
     */
    public void loadExampoints() {
        ExampointDao exampointDao = new ExampointDao();
        // The DAO result is cast to ArrayList; any other List type returned would throw
        // ClassCastException here.
        exampoints = (ArrayList<Exampoint>) exampointDao.getExampointByParentid(parentId);
    }

    /**
     * 获取当前的页码
     */
    public int getCurrentPosition() {
        // Zero-based index of the visible page, so the first point is 0 while the page text shows
        // 1.
        return viewPager.getCurrentItem();
    }
}

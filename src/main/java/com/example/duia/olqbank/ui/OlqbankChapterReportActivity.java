/*
 * Report screen shown after a paper is handed in. It has a two-page view pager, a title bar with
 * back, share and an exam-again text button, and an analytics event tagged chapter or topic from
 * the title_type extra. Clicks and page changes are handled by listener objects that receive this
 * activity. The public helpers map a mode to a title type and start the answer screen for the same
 * paperid. createFragment supplies the pager's page content.
 */
package com.example.duia.olqbank.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.ui.fragment.ChapterReportFragment;
import com.example.duia.olqbank.ui.fragment.TopicReportFragment;
import com.umeng.analytics.MobclickAgent;

public class OlqbankChapterReportActivity extends BaseActivity {
    public ReportPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public TextView titleText;
    public ImageView backButton;
    public ImageView rightBar;
    public ImageView reportOne,reportTwo;
    public TextView rightBarText;
    public ImageView shareRightBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to be requested before setContentView, because a window feature cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chapter_report);
        initViews();
        String type = getIntent().getStringExtra("title_type");
        // Comparing the constant first tolerates a missing extra. Any other value logs no event.
        if ("chapter".equals(type)) {
            MobclickAgent.onEvent(this, "交卷", "章节");
        } else if ("topic".equals(type)) {
            MobclickAgent.onEvent(this, "交卷", "真题");
        }

    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.paper_reportviewpager);
        titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
        backButton = (ImageView) findViewById(R.id.olqbank_answer_bar_back);
        rightBar = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
        shareRightBar = (ImageView) findViewById(R.id.olqbank_share_right_bar);
        rightBarText=(TextView) findViewById(R.id.tv_right_bar);
        reportOne = (ImageView) findViewById(R.id.report_one);
        reportTwo = (ImageView) findViewById(R.id.report_two);
        shareRightBar.setOnClickListener(clickListener);
        backButton.setOnClickListener(clickListener);
        rightBarText.setOnClickListener(clickListener);
        // initData sets text on views found above, so it has to follow the lookups.
        initData();
    }
    public void initData() {
        titleText.setText(R.string.report);
        rightBarText.setText(R.string.exam_again);
        rightBar.setVisibility(View.GONE);
        shareRightBar.setVisibility(View.VISIBLE);
        pagerAdapter = new ReportPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setOnPageChangeListener(new ReportPageChangeListener(this));
    }

    /**
     * Field initializers run during construction, so this listener already exists when initViews
     * attaches it in onCreate.
     */
    View.OnClickListener clickListener = new ReportClickListener(this);

    public String resolveTitleType(String mode) {
        // mode must be non-null. The two xiaomiewrong modes map to plain types, for example
        // chapter_xiaomiewrong gives chapter. Every other mode falls back to this screen's
        // title_type extra, which may be null.
        if (mode.equals("chapter_xiaomiewrong")) {
            return "chapter";
        } else if (mode.equals("topic_xiaomiewrong")) {

            return "topic";
        } else {
            return getIntent().getStringExtra("title_type");
        }

    }

    public void startAnswerActivity(String mode) {
        // The paperid extra is passed through unchanged, defaulting to 0 when absent, and the
        // given mode becomes the new screen's title_type.
        Intent intent = new Intent(OlqbankChapterReportActivity.this, OlqbankAnswerActivity.class)
                .putExtra("paperid", getIntent().getIntExtra("paperid", 0))
                .putExtra("title_type", mode);
        startActivity(intent);

    }

    public Fragment createFragment(int position) {
        // Position 0 and any position other than 1 get a ChapterReportFragment. Position 1 gets a
        // TopicReportFragment.
        Fragment fragment = new ChapterReportFragment();
        if (position == 0) {
            fragment = new ChapterReportFragment();
        } else if (position == 1) {
            fragment = new TopicReportFragment();
        }
        return fragment;
    }
}

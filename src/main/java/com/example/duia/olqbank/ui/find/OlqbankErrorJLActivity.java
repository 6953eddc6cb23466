/*
 * Error-record screen with three pages in a ViewPager, switched by three tab labels and marked by
 * an underline image one third of the screen wide. onCreate looks up the views, sets the title and
 * the left tab colour from the theme, and binds clicks. Only then does it build the pages.
 * onResume refreshes all three pages, so it relies on setupPager having run first. Tab clicks and
 * page order agree: left, middle and right map to items 0, 1 and 2. Page changes are handled by
 * ErrorPageChangeListener, which receives this activity.
 */
package com.example.duia.olqbank.ui.find;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.app.R;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.utils.ThemeManager;

import java.util.ArrayList;
import java.util.List;

public class OlqbankErrorJLActivity extends BaseActivity implements View.OnClickListener {

    public OlqbankErrorJLActivity activity;
    public List<PageFragment> pages;

    public TextView titleText;
    public ImageView rightBarImage;
    public LinearLayout titleBarLayout;

    public ViewPager viewPager;
    public TextView leftTab;
    public TextView middleTab;
    public TextView rightTab;
    public ImageView lineImage;
    public boolean nightMode;
    /**
     * Width of one tab and of the underline, set in setupPager from screenWidth.
     */
    public int tabWidth;
    public int screenWidth;
    public int pageCount;

    public PageAdapter pagerAdapter;
    public ErrorPageLeft leftPage;
    public ErrorPageMiddle middlePage;
    public ErrorPageRight rightPage;

    public int lastPage;
    public int currentPage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_olqbank_error_jl);
        activity = this;

        initViews();

        setupTitle();

        bindListeners();

        setupPager();

    }

    @Override
    protected void onResume() {
        super.onResume();

        // All three pages are refreshed on every resume, not just the visible one, so data changed
        // on another screen also appears on pages the user swipes to later.
        leftPage.refresh();
        middlePage.refresh();
        rightPage.refresh();

    }

    private void setupPager() {

        screenWidth = CommonUtils.getScreenWidth(activity);

        lineImage = (ImageView) findViewById(R.id.iv_line);
        // The screen is split into three equal tabs; a 1080-pixel screen gives 360, and any
        // fraction is dropped by the int cast.
        tabWidth = (int) (screenWidth / 3.0);

        ViewGroup.LayoutParams layoutParams = lineImage.getLayoutParams();
        layoutParams.width = tabWidth;
        lineImage.setLayoutParams(layoutParams);

        pages = new ArrayList<PageFragment>();

        leftPage = new ErrorPageLeft(activity);
        middlePage = new ErrorPageMiddle(activity);
        rightPage = new ErrorPageRight(activity);

        // The add order fixes page positions: leftPage is item 0, middlePage item 1 and rightPage
        // item 2, matching the indexes used in onClick.
        pages.add(leftPage);
        pages.add(middlePage);
        pages.add(rightPage);

        pagerAdapter = new PageAdapter(pages);
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ErrorPageChangeListener(this));


    }


    private void initViews() {
        titleText = (TextView) this.findViewById(R.id.olqbank_answer_bar_title);
        rightBarImage = (ImageView) this.findViewById(R.id.olqbank_answer_right_bar);
        titleBarLayout = (LinearLayout) this.findViewById(R.id.title_bar_qb);
        viewPager = (ViewPager) findViewById(R.id.viewpager_error);

        leftTab = (TextView) findViewById(R.id.tv_error_left);
        middleTab = (TextView) findViewById(R.id.tv_error_middle);
        rightTab = (TextView) findViewById(R.id.tv_error_right);
    }

    private void setupTitle() {

        titleText.setText("错题记录");
        rightBarImage.setVisibility(View.GONE);

        // Only the left tab is coloured here because the pager starts on item 0; mode 0 takes the
        // day colour and any other mode the night colour.
        if (new ThemeManager(activity).getMode() == 0) {
            leftTab.setTextColor(getResources().getColor(R.color.qbank_main_color));
        } else {
            leftTab.setTextColor(getResources().getColor(R.color.olqbank_text1_color_night));
        }
    }

    private void bindListeners() {
        titleBarLayout.setOnClickListener(this);

        leftTab.setOnClickListener(this);
        middleTab.setOnClickListener(this);
        rightTab.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.title_bar_qb) {
            activity.finish();
        } else if (id == R.id.tv_error_left) {
            viewPager.setCurrentItem(0);
        } else if (id == R.id.tv_error_middle) {
            viewPager.setCurrentItem(1);
        } else if (id == R.id.tv_error_right) {
            viewPager.setCurrentItem(2);
        }

    }
}

/*
 * Shows three difficulty rows and keeps one of them highlighted, writing the chosen level into the
 * VersionInfo returned by UserSession.getCurrent(). onCreate binds the views and highlights the
 * row matching the stored difficulty code. Each of the three select methods repaints all rows for
 * the current theme mode, hides the other two check marks and stores code 1, 2 or 3 with its
 * matching name. The stored value changes the moment a row is tapped, and also when the screen
 * first opens.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.utils.ThemeManager;
import com.example.duia.olqbank.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 选择题目难度Activity
 */
public class OlqbankChoosediffActivity extends BaseActivity implements
        View.OnClickListener {

    // 成员变量
    private OlqbankChoosediffActivity context;

    // 标题栏
    private TextView titleText;
    private ImageView rightBarImage;
    private LinearLayout titleBar;
    // 页面控件
    private RelativeLayout basicLayout, standardLayout, peakLayout; // 基础级、达标级、登峰级项
    private TextView basicText, standardText, peakText; // 基础级、达标级、登峰级文字
    private ImageView basicCheck, standardCheck, peakCheck; // 基础级、达标级、登峰级复选框

    // 版本信息（保存所选难度）
    private VersionInfo versionInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_choosediff);

        context = this;
        // The select methods write the chosen code and name into this object.
        versionInfo = UserSession.getCurrent();

        bindViews(); // 实例化页面布局控件

        initDifficulty(); // 初始化题目难度

        setListeners(); // 设置事件监听

        // An analytics event is logged each time this screen is created.
        MobclickAgent.onEvent(context, "题目难度入口");
    }

    // 实例化页面布局控件
    private void bindViews() {
        titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
        rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
        titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);

        basicLayout = (RelativeLayout) findViewById(R.id.rl_choose_jc);
        standardLayout = (RelativeLayout) findViewById(R.id.rl_choose_db);
        peakLayout = (RelativeLayout) findViewById(R.id.rl_choose_df);

        basicText = (TextView) findViewById(R.id.tv_jc);
        standardText = (TextView) findViewById(R.id.tv_db);
        peakText = (TextView) findViewById(R.id.tv_df);

        basicCheck = (ImageView) findViewById(R.id.iv_check_jc);
        standardCheck = (ImageView) findViewById(R.id.iv_check_db);
        peakCheck = (ImageView) findViewById(R.id.iv_check_df);
    }

    // 初始化题目难度
    private void initDifficulty() {
        titleText.setText("题目难度");
        rightBarImage.setVisibility(View.GONE);

        // Codes 2 and 3 map to their levels, and any other value, including 0 or a negative
        // number, falls back to basic. Because selectBasic writes code 1, opening the screen with
        // a stored code of 5 rewrites it to 1 without any tap.
        int difficultyCode = versionInfo.getDifficultyCode();
        if (difficultyCode == 2) {
            selectStandard(); // 达标级
        } else if (difficultyCode == 3) {
            selectPeak(); // 登峰级
        } else {
            selectBasic(); // 基础级（默认）
        }
    }

    // 设置事件监听
    private void setListeners() {
        titleBar.setOnClickListener(this);
        basicLayout.setOnClickListener(this);
        standardLayout.setOnClickListener(this);
        peakLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final int id = v.getId();

        // The title bar only closes the screen; no save step is needed here because the choice was
        // already written when the row was tapped.
        if (id == R.id.title_bar_qb) {
            finish();
        } else if (id == R.id.rl_choose_jc) {
            selectBasic(); // 基础级
        } else if (id == R.id.rl_choose_db) {
            selectStandard(); // 达标级
        } else if (id == R.id.rl_choose_df) {
            selectPeak(); // 登峰级
        }
    }

    // 基础级
    private void selectBasic() {
        // A new ThemeManager is built on every selection. Mode 0 gives the day look: main colour
        // and white text on the chosen row, white behind the others. Any other mode gives the
        // night look.
        ThemeManager themeManager = new ThemeManager(context);
        if(themeManager.getThemeMode() == 0) {
            basicCheck.setVisibility(View.VISIBLE);
            basicCheck.setImageResource(R.drawable.qbank_check_white);
            basicLayout.setBackgroundResource(R.color.qbank_main_color);
            basicText.setTextColor(context.getResources().getColor(R.color.olqbank_white));
            peakText.setTextColor(
                    context.getResources().getColor(R.color.olqbank_menu_item_text));
            standardText.setTextColor(
                    context.getResources().getColor(R.color.olqbank_menu_item_text));

            standardLayout.setBackgroundColor(Color.WHITE);
            peakLayout.setBackgroundColor(Color.WHITE);
        } else {
            // In night mode all three labels get the same night text colour, so only the
            // background and the night check image mark the chosen row.
            basicCheck.setVisibility(View.VISIBLE);
            basicCheck.setImageResource(R.drawable.qbank_check_night);
            basicLayout.setBackgroundResource(R.color.item_check_diff);
            standardText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            basicText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            peakText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            standardLayout.setBackgroundColor(getResources().getColor(R.color.home_title_background_night));
            peakLayout.setBackgroundColor(getResources().getColor(R.color.home_title_background_night));
        }

        // The other check marks are hidden outside the theme branch, so this applies in both
        // modes.
        standardCheck.setVisibility(View.GONE);
        peakCheck.setVisibility(View.GONE);

        // The code and name are written as a pair after the views are updated, and must stay
        // matched: 1 with 基础级, 2 with 达标级, 3 with 登峰级.
        versionInfo.setDifficultyCode(1);
        versionInfo.setDifficultyName("基础级");
    }

    // 达标级
    private void selectStandard() {
        ThemeManager themeManager = new ThemeManager(context);
        if(themeManager.getThemeMode() == 0) {
            standardCheck.setVisibility(View.VISIBLE);
            standardCheck.setImageResource(R.drawable.qbank_check_white);
            standardLayout.setBackgroundResource(R.color.qbank_main_color);
            standardText.setTextColor(context.getResources().getColor(R.color.olqbank_white));
            basicText.setTextColor(
                    context.getResources().getColor(R.color.olqbank_menu_item_text));
            peakText.setTextColor(
                    context.getResources().getColor(R.color.olqbank_menu_item_text));

            basicLayout.setBackgroundColor(Color.WHITE);
            peakLayout.setBackgroundColor(Color.WHITE);
        } else {
            standardCheck.setVisibility(View.VISIBLE);
            standardCheck.setImageResource(R.drawable.qbank_check_night);
            standardLayout.setBackgroundResource(R.color.item_check_diff);
            standardText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            basicText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            peakText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            basicLayout.setBackgroundColor(getResources().getColor(R.color.home_title_background_night));
            peakLayout.setBackgroundColor(getResources().getColor(R.color.home_title_background_night));
        }

        basicCheck.setVisibility(View.GONE);
        peakCheck.setVisibility(View.GONE);

        // Same pairing as the other two levels: code 2 goes with 达标级.
        versionInfo.setDifficultyCode(2);
        versionInfo.setDifficultyName("达标级");
    }

    // 登峰级
    private void selectPeak() {
        ThemeManager themeManager = new ThemeManager(context);
        if(themeManager.getThemeMode() == 0) {
            peakCheck.setVisibility(View.VISIBLE);
            peakCheck.setImageResource(R.drawable.qbank_check_white);
            peakLayout.setBackgroundResource(R.color.qbank_main_color);
            peakText.setTextColor(context.getResources().getColor(R.color.olqbank_white));
            basicText.setTextColor(
                    context.getResources().getColor(R.color.olqbank_menu_item_text));
            standardText.setTextColor(
                    context.getResources().getColor(R.color.olqbank_menu_item_text));

            basicLayout.setBackgroundColor(Color.WHITE);
            standardLayout.setBackgroundColor(Color.WHITE);
        } else {
            peakCheck.setVisibility(View.VISIBLE);
            peakCheck.setImageResource(R.drawable.qbank_check_night);
            peakLayout.setBackgroundResource(R.color.item_check_diff);
            standardText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            basicText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            peakText.setTextColor(context.getResources().getColor(R.color.olqbank_text2_color_night));
            basicLayout.setBackgroundColor(getResources().getColor(R.color.home_title_background_night));
            standardLayout.setBackgroundColor(getResources().getColor(R.color.home_title_background_night));
        }

        basicCheck.setVisibility(View.GONE);
        standardCheck.setVisibility(View.GONE);

        // Code 3 goes with 登峰级, the highest value initDifficulty recognises.
        versionInfo.setDifficultyCode(3);
        versionInfo.setDifficultyName("登峰级");
    }

}

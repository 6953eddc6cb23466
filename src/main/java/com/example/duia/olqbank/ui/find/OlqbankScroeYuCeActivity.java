/*
 * Score-prediction screen with two pages in a ViewPager and two dot indicators that mark the
 * current page. onCreate reads the session's version info, sets up the views and title, and builds
 * both pages. onResume then refreshes page one and reloads page two, so it depends on setupPager
 * having run. ScorePageChangeListener receives this activity, and updateIndicator swaps the dots
 * and refreshes the page being shown. showResultDialog clears a stored challenge flag and opens a
 * full-screen popup whose two buttons are handled by separate listener classes.
 */
package com.example.duia.olqbank.ui.find;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.PreferenceUtil2;

import java.util.ArrayList;
import java.util.List;

public class OlqbankScroeYuCeActivity extends BaseActivity implements View.OnClickListener {
	
	
	private OlqbankScroeYuCeActivity activity;
	
	
	private TextView titleText;
	private ImageView rightBarImage;
	private LinearLayout titleBarLayout;

	
	private ViewPager pager;
	private List<PageFragment> pages;
	
	PageAdapter pagerAdapter;
	ScorePageOne scorePageOne;
	ScorePageTwo scorePageTwo;
	
	private ImageView leftIndicator;
	private ImageView rightIndicator;
	
	private RelativeLayout rootLayout;
	
	public VersionInfo versionInfo;

	/**
	 * Type 1 clears the flag stored under "tiaozhan_zhongji" plus the chapter id, and type 2 the
	 * one under "tiaozhan_gaoji" plus the id; chapter 5 gives "tiaozhan_zhongji5". Any other type
	 * clears nothing but still shows the popup.
	 */
	public void showResultDialog(int type, int chapterId) {
		
		
		if(type ==1){
			PreferenceUtil2.putBoolean(activity,"tiaozhan_zhongji" + chapterId, false);
		}else if(type ==2){
			PreferenceUtil2.putBoolean(activity,"tiaozhan_gaoji" + chapterId, false);
		}
		
		View layout = LayoutInflater.from(activity).inflate(
				R.layout.qbank_dialog_yuce02, null);
		
		TextView leftText = (TextView) layout.findViewById(R.id.pop_left_tv);
		

		TextView rightText = (TextView) layout.findViewById(R.id.pop_right_tv);
		
		PopupWindow resultPopWindow = new PopupWindow(layout, ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT);
		// The popup fills the window and is anchored to rootLayout at 0,0, so rootLayout must
		// already be attached. The left listener also receives type, while the right one receives
		// only the window.
		resultPopWindow.showAtLocation(rootLayout, Gravity.NO_GRAVITY,0, 0);
		leftText.setOnClickListener(new PopupLeftClickListener(this,resultPopWindow,type));
		
		rightText.setOnClickListener(new PopupRightClickListener(this,resultPopWindow));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olqbank_scroe_yu_ce);
		activity = this;
		
		// Read before setupPager, so it is already set when the pages are created.
		versionInfo = UserSession.getVersionInfo();
		
		initViews();
		
		setupTitle();
		
		bindListeners();
		
		setupPager();

	}
	
	private void setupPager() {
		
		pages = new ArrayList<PageFragment>();

		scorePageOne = new ScorePageOne(activity);
		scorePageTwo = new ScorePageTwo(activity);

		pages.add(scorePageOne);
		pages.add(scorePageTwo);

		pagerAdapter = new PageAdapter(pages);

		pager.setAdapter(pagerAdapter);
		
		pager.addOnPageChangeListener(new ScorePageChangeListener(this));
		
		
	}
	
	
	void updateIndicator(int index) {

		// Index 0 selects page one; any other index is treated as page two.
		if (index == 0) {

			leftIndicator.setImageResource(R.drawable.qbank_find_main_circle);
			rightIndicator
					.setImageResource(R.drawable.qbank_find_white_circle);
			scorePageOne.refresh();

		} else {

			rightIndicator.setImageResource(R.drawable.qbank_find_main_circle);
			leftIndicator.setImageResource(R.drawable.qbank_find_white_circle);
			scorePageTwo.reload();

		}

	}


	private void initViews() {
		titleText = (TextView) this.findViewById(R.id.olqbank_answer_bar_title);
		rightBarImage = (ImageView) this.findViewById(R.id.olqbank_answer_right_bar);
		titleBarLayout = (LinearLayout) this.findViewById(R.id.title_bar_qb);
		pager = (ViewPager) this.findViewById(R.id.viewpager_score);
		leftIndicator = (ImageView) findViewById(R.id.iv_left_pager);
		rightIndicator = (ImageView) findViewById(R.id.iv_right_pager);
		
		rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
		
		
	}

	private void setupTitle() { 

		titleText.setText("分数预测");
		rightBarImage.setVisibility(View.GONE);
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
		
		
		scorePageOne.refresh();
		scorePageTwo.reload();

	}

}

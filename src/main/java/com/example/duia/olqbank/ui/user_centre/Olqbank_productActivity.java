/*
 * Shows a titled list of recommended apps. onCreate inflates the layout, then looks up the views
 * and builds the adapter, binds the adapter and an item-click listener to the list, and finally
 * lets the title bar take clicks. That order matters because setupViews and setupListeners use
 * fields that initViews assigns. onResume and onPause bracket the visible period with paired Umeng
 * page and session calls under one page name.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

public class Olqbank_productActivity extends BaseActivity {
	private ImageView rightBarImage;
	private LinearLayout titleBar;
	private TextView titleView;
	private ListView productList;
	private ProductAdapter adapter;
//App的快捷入口，资源标识，介绍
	private final int indexB = 0, indexC = 1, indexD = 2,
			indexE = 3, indexF = 4, indexG = 5, indexH = 6, indexI = 7,
			indexJ = 8, indexK = 9, indexL = 10, indexM = 11, indexN = 12;
	/**
	 * Holds 13 drawables. The titles and descriptions arrays also hold 13 entries each, so the
	 * same position in all three arrays describes one item, and the index constants cover
	 * positions 0 to 12.
	 */
	int[] iconResIds = {
			R.drawable.olqbank_duiaapp, R.drawable.olqbank_fouticon,
			R.drawable.olqbank_kjbicon, R.drawable.olqbank_teaicon,
			R.drawable.olqbank_kjbssx,
			R.drawable.olqbank_zcicon, R.drawable.olqbank_jszgzssx,
			R.drawable.olqbank_sixicon, R.drawable.olqbank_congye_tiku,
			R.drawable.olqbank_zaizhi_tiku,R.drawable.olqbank_zhicheng,R.drawable.ssj_icon,R.drawable.zkicon };
	
	String[] titles = { "示例课堂", "英语四级君", "会计帮", "教师帮",
			 "会计随身学", "会计职称随身学", "教师资格证随身学",
			"英语六级君", "会计从业对题库","会计职称对题库","教师资格证对题库","设计君","注册会计师随身学" }; 
	String[] descriptions = {
			"示例网唯一官方直播上课平台。", "业界名师权威教学，轻松通过英语四级考试!",
			"方便考生学习会计证，通过会计考试的神器。","提问答疑，经验分享，做题晒证，职业沟通的交流平台。",
			"会计随身学,随时随地学会计。",
			"想一次通过会计初级中级职称考试？那就快点下载啊。",
			"教师资格考试2016新大纲、视频、题库、答疑。",
			"海量课程，核心单词，即时互动;学六级，从此不再花钱!",
			"会计从业对题库-离线智能题库，告别题海战术，助你快速通过考试！",
			"会计职称对题库-零流量的真题密卷，新大纲，全题型，快来下载吧！",
			"零流量，新教材，为您全面解析真题考点、章节练习",
			"免费学设计-UI\\平面\\视觉\\网页",
			"注册会计师CPA会计2016考试题库、视频、论坛"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olqbank_product);
		initViews();
		setupViews();
		setupListeners();
	}

	
	private void initViews() {
		rightBarImage = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
		titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);
		titleView = (TextView) findViewById(R.id.olqbank_answer_bar_title);
		productList = (ListView) findViewById(R.id.product_lv);
		// Only created here; it is attached to the list in setupViews, so initViews must run
		// first.
		adapter = new ProductAdapter(this);
	}

	private void setupViews() {
		titleView.setText("示例精品推荐");
		// The right-hand bar icon is hidden, leaving only the title text in the bar.
		rightBarImage.setVisibility(View.GONE);
		productList.setAdapter(adapter);
		productList.setOnItemClickListener(new ProductItemClickListener(this));
		
	}

	private void setupListeners() {
		titleBar.setOnClickListener(new TitleBarClickListener(this));
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The page name passed here must match the one given to onPageEnd in onPause so the start
		// and end calls pair up.
		MobclickAgent.onPageStart("ProductActivity");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("ProductActivity");
		MobclickAgent.onPause(this);
	}
}

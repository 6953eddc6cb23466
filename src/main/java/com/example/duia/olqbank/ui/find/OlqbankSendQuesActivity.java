/*
 * Shows a question passed in by intent as plain text and lets the user send a help request about
 * it to the server. onCreate looks up the views, builds the display text from the Title extra,
 * then wires the clicks. A submit click is filtered by a shared 500 ms debounce, then by a network
 * check, then by a list of already-sent question IDs kept in preferences, and finally by a
 * minimum-length check before the request is enqueued. postQuestion reuses the type label and
 * content built in initData, so initData must run first.
 */
package com.example.duia.olqbank.ui.find;

import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.common.R;
import com.example.duia.olqbank.api.QuesApiService;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.CommonUtils;
import com.example.duia.olqbank.utils.NetUtils;
import com.example.duia.olqbank.utils.PreferenceUtil2;
import com.example.duia.olqbank.view.MyWebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 问题式发送问题到后台页面
 *
 */
public class OlqbankSendQuesActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * Same object as this, used wherever a Context or Activity argument is needed.
	 */
	OlqbankSendQuesActivity self;
	/** title标题栏 */
	public TextView titleNameView;
	/** 反馈的题目的标题 */
	private String titleTypeText;
	/** 反馈的题目的内容 */
	private String content;
	/** 关闭 */
	private RelativeLayout closeLayout;
	/** 题目显示的父布局 */
	private LinearLayout webViewParent;
	/** 答案文本 */
	private EditText answerEdit;
	/** 提交 */
	private Button submitButton;
	/** 解析的提示标题栏 */
	private TextView titleText;
	private MyWebView titleWebView;
	/**
	 * 防止单击事件最快的点击间隔
	 */
	private static final int MIN_CLICK_DELAY_TIME = 500;
	/**
	 * Static, so the debounce window is shared by every instance of this activity; only accepted
	 * clicks move it forward.
	 */
	private static long lastClickTime;
	/**
	 * 需要传入的题目信息
	 */
	Title title;
	private Handler handler=new SendQuesHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_olqbank_send_ques);
		self = this;
		initViews();
		initData();
		bindListeners();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleNameView = (TextView) findViewById(R.id.tv_title_name);
		webViewParent = (LinearLayout) findViewById(R.id.webview_parent_layout);
		closeLayout = (RelativeLayout) findViewById(R.id.rl_close);
		titleText = (TextView) findViewById(R.id.tv_title);
		answerEdit = (EditText) findViewById(R.id.et_answer_content);
		submitButton = (Button) findViewById(R.id.btn_submit);
		titleWebView = (MyWebView) findViewById(R.id.webview_title_parent);
	}

	/**
	 * 初始化对象中的数据
	 */
	@SuppressWarnings("deprecation")
	private void initData() {
		// The Title extra under key title_send is required, because every later step dereferences
		// it.
		title = (Title) getIntent().getSerializableExtra("title_send");
		titleTypeText = getTypeName(title.getType_code()) + "题库试题";
		content = "" + Html.fromHtml(title.getDes());
		// Type 3 gets the two true/false options appended, and types 1, 2 and 7 get lines A to D.
		// For example, des X with item A 5 gives X, then A5, then B and so on. Other types show
		// the description only.
		if (title.getType_code() == 3) {
			content += "\n" + "正确" + "\n" + "错误";
		} else if (title.getType_code() == 1 || title.getType_code() == 2 || title.getType_code() == 7) {
			content += "\n" + "A" + title.getItemA() + "\n" + "B" + title.getItemB() + "\n" + "C" + title.getItemC()
					+ "\n" + "D" + title.getItemD();
		}
		// The first line is the bracketed type label plus suffix; content follows and is also kept
		// on its own for postQuestion.
		String titleText1 = titleTypeText + "\n" + content;
		titleText.setText(titleText1);
		updateHelpText();
	}
	
	/**
	 * 更新求助帮助的文本
	 */
	public void updateHelpText() {
		// Only SKU codes 118, 200 and 201 get their own title; every other code falls to the last
		// branch.
		if (UserSession.getCurrentUser().getSkuCode() == 118) {
			titleNameView.setText("解析看不懂,求助幼儿教师帮");
		} else if (UserSession.getCurrentUser().getSkuCode() == 200) {
			titleNameView.setText("解析看不懂,求助小学教师帮");
		} else if (UserSession.getCurrentUser().getSkuCode() == 201) {
			titleNameView.setText("解析看不懂,求助中学教师帮");
		} else {
			titleNameView.setText("解析看不懂,求助会计帮");
		}
	}

	/**
	 * Button控件点击事件
	 */
	private void bindListeners() {
		submitButton.setOnClickListener(this);
		closeLayout.setOnClickListener(this);
	}

	/**
	 * 根据题目的类型，用于显示
	 */
	private String getTypeName(int typeCode) {
		// Codes 1 to 13 map to bracketed labels, and HashMap.get returns null for any other code.
		// The map is rebuilt on each call.
		String typeName = "";
		Map<Integer, String> map = new HashMap<Integer, String>();
		map.put(1, "[单选题]");
		map.put(2, "[多选题]");
		map.put(3, "[判断题]");
		map.put(4, "[案例分析题]");
		map.put(5, "[计算分析题]");
		map.put(6, "[填空题]");
		map.put(7, "[不定项选择题]");
		map.put(8, "[会计分录题]");
		map.put(9, "[实务操作题]");
		map.put(10, "[简答题]");
		map.put(11, "[材料分析题]");
		map.put(12, "[教学设计题]");
		map.put(13, "[写作题]");
		typeName = map.get(typeCode);
		return typeName;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both branches hide the soft keyboard first; only submit goes through the debounce.
		if (id == R.id.rl_close) {
			CommonUtils.hideKeyboard(self);
			finish();
		} else if (id == R.id.btn_submit) {
			CommonUtils.hideKeyboard(self);
			if (!isRepeatClick()) {
				checkAndSubmit();
			}
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/**
	 * 检测是否重复点击,防抖动
	 */
	public static boolean isRepeatClick() {
		boolean flag = false;
		long curClickTime = System.currentTimeMillis();
		// Example: an accepted click at 1000 ms stores 1000. A click at 1300 ms (300 < 500) is a
		// repeat and leaves the stored time at 1000, so a click at 1600 ms (600) is accepted
		// again.
		if ((curClickTime - lastClickTime) < MIN_CLICK_DELAY_TIME) {
			flag = true;
		} else {
			lastClickTime = curClickTime;
		}
		return flag;
	}

	/**
	 * 检测和提交(如网络不可用或是本地存储的ID是一样的,则不能提交问题)
	 */
	private void checkAndSubmit() {
		if (!NetUtils.isNetworkAvailable(self)) {// 判断网络是否可用
			showToast(getResources().getString(R.string.qbank_no_net));
			dismissProgressDialog();
		} else {
			// TITLE_ID_SENDED holds either one ID or IDs joined by commas. Null or empty means
			// nothing is recorded, and the post goes ahead.
			String typeIds = PreferenceUtil2.getString(self, "TITLE_ID_SENDED", null);// 检测本地是否存储过题目的ID
			if (TextUtils.isEmpty(typeIds)) {// 本地存储为空，可以提交问题
				postQuestion();
			} else {
				// An exact match covers the single-ID case. A comma list is split and each entry
				// compared, so a stored 12,34 blocks question 34 but lets 56 through.
				if (typeIds.equals(String.valueOf(title.getId()))) {// 本地存储对应题目的ID，不用提交了
					showToast(getResources().getString(R.string.send_forbidden));
					dismissProgressDialog();
				} else if (typeIds.contains(",")) {
					String[] ids = typeIds.split(",");
					boolean exit = false;
					for (String currentId : ids) {
						if (currentId.equals(String.valueOf(title.getId()))) {
							exit = true;
							showToast(getResources().getString(R.string.send_forbidden));
							dismissProgressDialog();
						}
					}
					if (!exit) {// 相同ID不存在本地,提交
						postQuestion();
					}
				} else {
					// A single stored ID that differs from this question does not block it.
					postQuestion();
				}
			}
		}

	}

	/**
	 * 将问题提交到服务器
	 */
	private void postQuestion() {
		String answerText = answerEdit.getText().toString().trim();// 用户输入的提交咨询问题的内容
		// The limit counts characters after trimming, so any five characters pass, not only
		// Chinese ones.
		if (TextUtils.isEmpty(answerText)||answerText.length()<5) {
			showToast("试着将问题尽可能、清晰、详细的描述出来,至少5个汉字");
		} else {
			showProgressDialog();
			// Each newline in content gets an HTML break after it, so the submitted text keeps the
			// line layout when rendered as HTML.
			String question =titleTypeText + "\n</br>"+content.replace("\n", "\n</br>");// 将要提交的问题
			int secondType;// 二级分类
			int parentType;// 一级分类
			// The user's SKU code picks a fixed pair of first- and second-level categories. An
			// unlisted code shows a toast and falls back to 10 and 75.
			if ((UserSession.getCurrentUser().getSkuCode() == 1)) {
				parentType = 1;
				secondType = 75;
			} else if ((UserSession.getCurrentUser().getSkuCode() == 8)) {
				parentType = 2;
				secondType = 95;
			}  else if ((UserSession.getCurrentUser().getSkuCode() == 133)) {
				parentType = 10;
				secondType = 179;
			}else if ((UserSession.getCurrentUser().getSkuCode() == 118)) {
				parentType = 7;
				secondType = 137;
			}else if ((UserSession.getCurrentUser().getSkuCode() == 200)) {
				parentType = 8;
				secondType = 144;
			}else if ((UserSession.getCurrentUser().getSkuCode() == 201)) {
				parentType = 9;
				secondType = 151;
			}else {
				Toast.makeText(this, "OlqbankSendQuesActivity沒  =====", Toast.LENGTH_LONG).show();
				secondType = 75;
				parentType = 10;
			}
			
			String userId =  String.valueOf(UserSession.getUserId());// 用户ID
			// system and version are always sent as the fixed strings 14 and 1.
			String system = String.valueOf(14);
			String version = String.valueOf(1);
			// The request runs asynchronously, and SendQuesCallback, which receives this activity,
			// handles its result; the progress dialog shown above stays up meanwhile.
			QuesApiService.getService().submitQuestion(userId, String.valueOf(parentType), answerText, question,
					String.valueOf(secondType), version, system).enqueue(new SendQuesCallback(this));
		}
	}

	
	
}

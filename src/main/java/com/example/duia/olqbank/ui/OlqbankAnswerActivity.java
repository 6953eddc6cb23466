package com.example.duia.olqbank.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.app.R;
import com.example.duia.olqbank.adapter.ReadyPaperAdapter;
import com.example.duia.olqbank.api.QuesApiService;
import com.example.duia.olqbank.bean.BmList;
import com.example.duia.olqbank.bean.ChapterInfo;
import com.example.duia.olqbank.bean.Exampoint;
import com.example.duia.olqbank.bean.Paper;
import com.example.duia.olqbank.bean.Param;
import com.example.duia.olqbank.bean.ReadyPaper;
import com.example.duia.olqbank.bean.ReadyPaperMap;
import com.example.duia.olqbank.bean.SecondExampoint;
import com.example.duia.olqbank.bean.SortTitleComplite;
import com.example.duia.olqbank.bean.Title;
import com.example.duia.olqbank.bean.TitleExampoint;
import com.example.duia.olqbank.bean.Title_item;
import com.example.duia.olqbank.bean.TypeCodeSort;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.UserPaperAnswerItem;
import com.example.duia.olqbank.bean.UserTitleCollect;
import com.example.duia.olqbank.bean.UserTitleWrong;
import com.example.duia.olqbank.bean.Userpaper;
import com.example.duia.olqbank.config.TypeCodes;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.db.ChapterInfoDao;
import com.example.duia.olqbank.db.ExampointDao;
import com.example.duia.olqbank.db.Paper_Dao;
import com.example.duia.olqbank.db.Parent_TitleDao;
import com.example.duia.olqbank.db.SecondExampointDao;
import com.example.duia.olqbank.db.Title_Dao;
import com.example.duia.olqbank.db.Titleitem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswerItem_Dao;
import com.example.duia.olqbank.db.UserPaperAnswer_Dao;
import com.example.duia.olqbank.db.UserTitleCollect_Dao;
import com.example.duia.olqbank.db.UserTitleWrong_Dao;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.helper.VideoUrlHelper;
import com.example.duia.olqbank.ui.find.OlqbankSendQuesActivity;
import com.example.duia.olqbank.ui.fragment.BaseAnswerFragment;
import com.example.duia.olqbank.ui.fragment.ChoiceAnswerFragment;
import com.example.duia.olqbank.ui.fragment.ItemAnswerFragment;
import com.example.duia.olqbank.ui.fragment.SubjectiveAnswerFragment;
import com.example.duia.olqbank.utils.AppUtils;
import com.example.duia.olqbank.utils.IntentUtils;
import com.example.duia.olqbank.utils.Md5Util;
import com.example.duia.olqbank.utils.PreferenceUtil;
import com.example.duia.olqbank.utils.ThemeManager;
import com.example.duia.olqbank.view.BanSlidingSeekBar;
import com.example.duia.olqbank.view.CircleProgressView;
import com.example.duia.olqbank.view.OptionsPopupWindow;
import com.example.duia.olqbank.view.ToastHelper;
import com.example.duia.olqbank.view.VideoMediaController;
import com.example.playersdk.CCPlayer;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;

/**
 * Registers itself as the root view's layout-change listener in setupPaperState, so height changes
 * of the root view can hide or show the navigation bar.
 */
public class OlqbankAnswerActivity extends BaseActivity implements View.OnLayoutChangeListener {

	/**
	 * Exampoint id of the chapter that the loaded paper belongs to, or -1 when no chapter row
	 * matches; every fragment receives it under the key "fright_exampoint_id".
	 */
	public int chapterExampointId;
	/**
	 * Both heights are set in setupPaperState; the threshold is a third of the display height and
	 * is the minimum bottom-edge shift that onLayoutChange reacts to.
	 */
	private int displayHeight = 0;
	private int layoutThreshold = 0;
	private String chapterName;

	/**
	 * Answers to non-item titles, keyed by title id; complexAnswers holds MULTI_ITEM and
	 * ACCOUNTING_ENTRY answers the same way, and answerItems maps each of those answer objects to
	 * its item rows.
	 */
	public HashMap<Integer, UserPaperAnswer> userAnswers;
	public HashMap<Integer, UserPaperAnswer> complexAnswers;
	public HashMap<UserPaperAnswer, ArrayList<UserPaperAnswerItem>> answerItems;
	/**
	 * Per-title flag read in onPageSelected: only a stored true lets the question layout be
	 * considered for the current page, while a missing or false entry hides it.
	 */
	HashMap<Title, Boolean> titleFlags;

	public TextView tagText, titleBarText;
	ImageView rightBar;
	public LinearLayout questionLayout, upLayout, nextLayout, noNetBar;
	RelativeLayout titleBarLayout, commitLayout;
	private RelativeLayout cardLayout;
	public RelativeLayout navLayout;

	public ViewPager titleViewPager;
	public BanSlidingSeekBar progressSeekBar;
	public LinearLayout seekBarLayout;
	ImageView backImage;
	public TextView inExecuteText, titleCountText;
	/**
	 * Answer-card groups built by sortTitlesForReady, one ReadyPaper per type code, whose entries
	 * carry ifDo -1 for unanswered and 0 for answered once updateReadyPapers has run.
	 */
	private ArrayList<ReadyPaper> readyPapers;
	public int currentIndex;
	ImageView upImage, nextImage, cardImage, commitImage, reportImage;

	public LinearLayout videoAskLayout, noPointLayout;

	private View readyView, reportView;
	private ListView readyListView, reportList;

	public Context context;

	public OptionsPopupWindow optionsPopup;

	public boolean pendingSave, pendingFlag;

	public TitlePagerAdapter titleAdapter;
	public boolean ready;

	/**
	 * Titles in pager order; after setupPager sorts them, a pager position is an index into this
	 * list.
	 */
	public List<Title> titles = new ArrayList<Title>();
	public List<Integer> titleIds;

	public Paper paper;
	/**
	 * Each DAO accessor below builds a new instance on every call, so no DAO object is kept
	 * between calls.
	 */
	public Paper_Dao paperDao() {
		return new Paper_Dao();
	}

	public Title_Dao titleDao() {
		return new Title_Dao();
	}

	public Titleitem_Dao titleItemDao() {
		return new Titleitem_Dao();
	}

	public Userpaper userPaper;
	/**
	 * Opens the chapter report for the same paper id and mode that this screen was started with.
	 */
	public void openChapterReport() {

		startActivity(new Intent(context, OlqbankChapterReportActivity.class)
		.putExtra("paperid", paperId).putExtra("title_type", titleType));

	}

	public Userpaper_Dao userPaperDao() {
		return new Userpaper_Dao();
	}

	public UserPaperAnswer_Dao userPaperAnswerDao() {
		return new UserPaperAnswer_Dao();
	}

	public UserPaperAnswerItem_Dao userPaperAnswerItemDao() {
		return new UserPaperAnswerItem_Dao();
	}

	public UserTitleWrong_Dao userTitleWrongDao() {
		return new UserTitleWrong_Dao();
	}

	public Parent_TitleDao parentTitleDao() {
		return new Parent_TitleDao();
	}

	public ExampointDao exampointDao() {
		return new ExampointDao();
	}

	/**
	 * Called from onCreate before bindViews, so no view fields are set when it runs; its body here
	 * is empty.
	 */
	public void setupViews() {

	}

	public void releaseExtra() {

	}

	/**
	 * Called on every onResume with the current mode string; its body here is empty.
	 */
	public void prepareTitleType(String titleType) {

	}

	public UserTitleCollect userTitleCollect;
	public UserTitleCollect_Dao userTitleCollectDao() {
		return new UserTitleCollect_Dao();
	}

	public CCPlayer player;
	public Button reloadButton;
	VideoMediaController playerController;
	/**
	 * False after setupPaperState; onPageSelected uses it so that hideVideoAsk runs on every page
	 * selection except the first one.
	 */
	Boolean initialized;
	/**
	 * userPaperId keeps -1 when the paper id is 0 or less, because initUserPaper only creates or
	 * loads a user paper for positive ids.
	 */
	public int userPaperId = -1, paperId = 0;
	public String titleType;
	/**
	 * Page that the "jiexi" modes open on, read from the "reportIndex" extra with default 0.
	 */
	public int reportIndex;
	/**
	 * Id of the chapter to unlock after a pass; the default -1 keeps calculateScore from writing
	 * any unlock flag.
	 */
	int nextChapterId;
	public int secondExampointId;
	public List<TitleExampoint> titleExampoints;
	private View rootView;
	
	/**
	 * The order matters: context and views must be set before loadData, because setupPaperState
	 * and setupPager use both.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_olqbanknswer);
		rootView = findViewById(R.id.acitivyt_layout);
		context = this;
		setupViews();
		bindViews();
		loadData();
	}

	/**
	 * Stays null until the first window focus; onWindowFocusChanged uses null to know the popups
	 * still need building.
	 */
	PopupWindow readyPopup = null;
	PopupWindow reportPopup;

	
	/**
	 * Back first closes an open answer-card popup (restoring the title bar) or the report popup
	 * and consumes the key; any exception, such as a popup that has not been built yet, is ignored
	 * and the key falls to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				if (readyPopup.isShowing()) {
					readyPopup.dismiss();
					titleBarText.setText(paper.getName());
					rightBar.setVisibility(View.VISIBLE);
					return true;
				}
				if (reportPopup.isShowing()) {
					reportPopup.dismiss();
					return true;
				}
				// In "testing" mode back shows the report and, if at least one title counts as
				// answered, saves the star result; the key is not consumed, so the default back
				// handling still runs.
				if (titleType.equals("testing") && !reportPopup.isShowing()) {
					showReport();
					if (answeredCount > 0)
						saveSecondExampointResult();
				}
			} catch (Exception e) {
			}
		}
		return super.onKeyDown(keyCode, event);
	}


	/**
	 * All clickable views share one click listener, which tells the views apart by themselves.
	 */
	private void bindViews() {
		tagText = (TextView) findViewById(R.id.olqban_tag_text);
		titleBarText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
		rightBar = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
		titleViewPager = (ViewPager) findViewById(R.id.olqbank_answer_vp);
		upLayout = (LinearLayout) findViewById(R.id.olqbank_answer_up_layout);
		noNetBar = (LinearLayout) findViewById(R.id.no_net_bar);

		upImage = (ImageView) findViewById(R.id.olqbank_answer_up_im);

		nextLayout = (LinearLayout) findViewById(R.id.olqbank_answer_next_layout);

		nextImage = (ImageView) findViewById(R.id.olqbank_answer_next_im);
		navLayout = (RelativeLayout) findViewById(R.id.olqbank_answer_nav_layout);
		cardLayout = (RelativeLayout) findViewById(R.id.olqbank_answer_card_layout);
		titleBarLayout = (RelativeLayout) findViewById(R.id.olqbank_answer_tiele_bar);
		progressSeekBar = (BanSlidingSeekBar) findViewById(R.id.olqbank_bssb_seekbar);
		seekBarLayout = (LinearLayout) findViewById(R.id.olqbank_bssb_seekbar_layout);

		backImage = (ImageView) findViewById(R.id.olqbank_answer_bar_back);
		titleCountText = (TextView) findViewById(R.id.title_count);
		inExecuteText = (TextView) findViewById(R.id.title_inexe);

		player = (CCPlayer) findViewById(R.id.vv_video);
		reloadButton = (Button) findViewById(R.id.again_loading);
		videoAskLayout = (LinearLayout) findViewById(R.id.video_ask_layout);

		cardImage = (ImageView) findViewById(R.id.olqbank_answer_card_im);
		questionLayout = (LinearLayout) findViewById(R.id.olqbank_answer_tiwen_layout);
		loadingBar = (ProgressBar) findViewById(R.id.progressBar3);

		reportImage = (ImageView) findViewById(R.id.olqbank_kaodianbaogao);
		noPointLayout = (LinearLayout) findViewById(R.id.no_kaodian_layout);
		commitImage = (ImageView) findViewById(R.id.no_kaodan_commit);
		questionLayout.setOnClickListener(clickListener);
		upLayout.setOnClickListener(clickListener);
		nextLayout.setOnClickListener(clickListener);
		rightBar.setOnClickListener(clickListener);
		backImage.setOnClickListener(clickListener);
		cardLayout.setOnClickListener(clickListener);
		cardImage.setOnClickListener(clickListener);
		commitImage.setOnClickListener(clickListener);

	}

	/**
	 * The order is required: extras give the paper id, loadPaper fills paper, setupPaperState
	 * needs paper and loads titles, and setupPager needs the loaded titles.
	 */
	public void loadData() {
		readIntentExtras();
		loadPaper(paperId);
		setupPaperState();
		setupPager();
	}

	/**
	 * Missing extras fall back to paper id 0, exampoint id 0, report index 0 and next chapter -1;
	 * the "array" list is null when absent and is used only by the collect and wrong-title
	 * loaders.
	 */
	public void readIntentExtras() {
		Intent intent = getIntent();
		paperId = intent.getIntExtra("paperid", 0);
		titleType = intent.getStringExtra("title_type");
		secondExampointId = intent.getIntExtra("second_exampoint_id", 0);
		secondExampointName = intent.getStringExtra("second_exampoint_name");
		titleIds = intent.getIntegerArrayListExtra("array");
		reportIndex = intent.getIntExtra("reportIndex", 0);
		nextChapterId = intent.getIntExtra("next_ChapterId", -1);
		chapterName = intent.getStringExtra("chapter_name");

	}

	public Paper loadPaper(int paperId) {
		paper = paperDao().findBy_id(paperId);
		return paper;
	}

	/**
	 * Prepares the answer maps, player controller and theme, fills in the paper, creates or
	 * restarts the user paper and loads the titles for the mode.
	 */
	public void setupPaperState() {
		// For a 1920-pixel display the threshold becomes 640, so only bottom-edge shifts larger
		// than 640 pixels toggle the navigation bar.
		displayHeight = getWindowManager().getDefaultDisplay().getHeight();
		layoutThreshold = displayHeight / 3;
		userAnswers = new HashMap<Integer, UserPaperAnswer>();
		rootView.addOnLayoutChangeListener(this);
		complexAnswers = new HashMap<Integer, UserPaperAnswer>();
		answerItems = new HashMap<UserPaperAnswer, ArrayList<UserPaperAnswerItem>>();
		createOptionsPopup();
		ready = true;
		playerController = new VideoMediaController(this);
		nightMode = new ThemeManager(OlqbankAnswerActivity.this).getThemeMode();
		// With no paper row, as for exampoint tests, a Paper with id 0 is built from the exampoint
		// name and the current sku and subject codes, so later code can read its name and codes.
		if (paper == null) {
			paper = new Paper();
			paper.setName(secondExampointName);
			paper.setSku_code(UserSession.getCurrentSku().getSkuCode());
			paper.setSubject_code(UserSession.getCurrentSku().getSubjectCode());
			paper.setId(0);
		} else {
			// Cuts the name at the first full-width opening parenthesis when it is not at the
			// start, e.g. "Unit one（A）" becomes "Unit one"; a name starting with it is left as is.
			if (paper.getName().indexOf("（") > 0) {
				paper.setName(paper.getName().substring(0,
						paper.getName().indexOf("（")));
			}
			ChapterInfoDao chapterInfoDao = new ChapterInfoDao();
			ChapterInfo chapterInfo = chapterInfoDao.getChapter(paper
					.getChapter_code());
			if (chapterInfo == null)
				chapterExampointId = -1;
			else
				chapterExampointId = chapterInfo.getExampoint_id();
		}

		seekBarLayout.setVisibility(View.VISIBLE);
		noNetBar.setVisibility(View.GONE);

		// Runs before the titles load and reads paper fields, so it depends on the branch above
		// having made paper non-null.
		initUserPaper(paperId);

		initialized = false;
		titleFlags = new HashMap<Title, Boolean>();
		try {
			// "testing" loads by exampoint id; "collect", any type containing "xiaomie" and
			// "jiexiworng" load by the passed title ids; every other mode loads the paper's
			// titles.
			if (titleType.equals("testing")) {
				loadTestingTitles();
			} else if (titleType.equals("collect")) {
				loadCollectTitles();
			} else if (titleType.contains("xiaomie")) {
				loadWrongTitles();
			} else if (titleType.equals("jiexiworng")) {
				loadWrongTitles();
			} else {
				titles = titleDao().getTitleListByPaperId(paperId);
			}
		} finally {
			// without titles the screen closes, also when loading failed
			if (titles == null || titles.size() == 0) {
				finish();
				return;
			}
		}
	}

	public void loadTestingTitles() {
		titles = titleDao().getTitleListByExampointId(secondExampointId);
	}

	public void loadCollectTitles() {
		titles = titleDao().getTitleListByTitleId(titleIds);
	}

	public void loadWrongTitles() {
		titles = titleDao().getTitleListByTitleId(titleIds);
	}

	/**
	 * Sorts the titles, fills the progress views, decides which layouts show for the mode, then
	 * attaches the pager adapter and chooses the starting page.
	 */
	public void setupPager() {

		// Sorting must happen before the adapter is built, so that pager positions match the card
		// order stored in readyPapers.
		titles = sortTitlesForReady(titles);

		// The seek bar runs 1..count and the position text starts at "1", because onPageSelected
		// shows pages as position plus one.
		progressSeekBar.setMax(titles.size());
		titleCountText.setText("" + titles.size());
		inExecuteText.setText("1");
		titleBarText.setText(paper.getName());

		if (titles.size() == 1 && !titleType.equals("testing")) {
		}

		if (titleType.equals("testing")) {
			noPointLayout.setVisibility(View.GONE);
		} else if (titleType.equals("chapter") || titleType.equals("topic")) {
			noPointLayout.setVisibility(View.VISIBLE);
		}

		// The player gets its listeners and controller before any fragment is created by the
		// adapter.
		setupPlayer();
		titleAdapter = new TitlePagerAdapter(this, getSupportFragmentManager(), titles,
				paperId, userPaperId);
		titleViewPager.setAdapter(titleAdapter);
		titleViewPager.setOnPageChangeListener(new AnswerPageChangeListener(
				this));
		// Testing, "xiaomie" and collect modes stay on page 0, "jiexi" modes jump to reportIndex,
		// and the rest reload saved answers, which also moves to the first unanswered title.
		if (titleType.equals("testing") || titleType.contains("xiaomie")
				|| titleType.contains("collect")) {

		} else if (titleType.contains("jiexi")) {
			titleViewPager.setCurrentItem(reportIndex);
		} else {
			restoreAnswers();
		}

		if (titleType.equals("testing"))
			tagText.setText("testing");
		player.setMediaController(new MediaController(this));
	}

	private Button againButton, nextButton;
	private TextView scoreText, numText;
	CircleProgressView scoreCircle;

	/**
	 * Inflates the answer-card and report popups and sizes them: full screen or soft-key devices
	 * get full-parent popups, other devices get popupHeight so the title bar stays visible.
	 */
	private void createPopups(int popupHeight) {
		LayoutInflater li = LayoutInflater.from(this);

		readyView = li.inflate(R.layout.pop_paper_getready, null);
		readyListView = (ListView) readyView
				.findViewById(R.id.ready_list_linear);
		commitLayout = (RelativeLayout) readyView
				.findViewById(R.id.click_commit_relative);
		reportView = li.inflate(R.layout.pop_report_exam, null);
		reportList = (ListView) reportView.findViewById(R.id.report_lv_exam);
		againButton = (Button) reportView.findViewById(R.id.report_again_kaodian);
		nextButton = (Button) reportView.findViewById(R.id.report_next_exam);
		scoreText = (TextView) reportView.findViewById(R.id.report_exam_score);
		scoreCircle = (CircleProgressView) reportView
				.findViewById(R.id.rotateImg);
		scoreCircle.setShowUnit(true);
		scoreCircle.setMaxValue(100);
		scoreCircle.setUnit("");
		scoreCircle.setValue(0);
		numText = (TextView) reportView.findViewById(R.id.report_exam_numtitle);

		if (titleType.contains("xiaomie")) {
			againButton.setVisibility(View.INVISIBLE);
			nextButton.setVisibility(View.INVISIBLE);
		}

		if (AppUtils.isFullScreen(context)) {
			readyPopup = new PopupWindow(readyView, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			reportPopup = new PopupWindow(reportView,
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		} else {
			if (AppUtils.hasSoftKeys()) {
				// A measured bottom bar gets 125 pixels of bottom padding on both popup views, so
				// their content does not sit under it.
				if (bottomBarHeight > 0) {
					readyView.setPadding(0, 0, 0, 125);
					reportView.setPadding(0, 0, 0, 125);
				}
				readyPopup = new PopupWindow(readyView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				reportPopup = new PopupWindow(reportView,
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				readyPopup = new PopupWindow(readyView,
						LayoutParams.MATCH_PARENT, popupHeight);
				reportPopup = new PopupWindow(reportView,
						LayoutParams.MATCH_PARENT, popupHeight);
			}
		}

		// Both popups take focus, keep outside touches from dismissing them and report dismissal
		// to their own listeners.
		readyPopup
				.setOnDismissListener(new ReadyPopupDismissListener(this));
		reportPopup
				.setOnDismissListener(new ReportPopupDismissListener(this));
		readyPopup.setFocusable(true);
		readyPopup.setBackgroundDrawable(new BitmapDrawable());
		readyPopup.setOutsideTouchable(false);
		commitLayout.setOnClickListener(clickListener);
		reportPopup.setFocusable(true);
		reportPopup.setBackgroundDrawable(new BitmapDrawable());
		reportPopup.setOutsideTouchable(false);
		againButton.setOnClickListener(clickListener);
		nextButton.setOnClickListener(clickListener);
	}

	/**
	 * Opens the question-sending screen for the current title, logging a per-mode analytics event;
	 * a user id of 0 instead posts a string event on the default EventBus.
	 */
	public void onCommitClicked() {
		UserSession.getUserId();

		if (UserSession.getUserId() == 0) {
			EventBus.getDefault().post("登陆");
		} else {
			if ("testing".equals(titleType)) {
				MobclickAgent.onEvent(OlqbankAnswerActivity.this, "提问", "考点");
			} else if ("chapter".equals(titleType)) {
				MobclickAgent.onEvent(OlqbankAnswerActivity.this, "提问", "章节");
			} else if ("topic".equals(titleType)) {
				MobclickAgent.onEvent(OlqbankAnswerActivity.this, "提问", "真题");
			}
			goToSendQuestion();
		}
	}

	public void addExampointFavorite() {
		IntentUtils.addFavorite(secondExampointId);
	}

	public void removeExampointFavorite() {
		IntentUtils.removeFavorite(secondExampointId);
	}

	/**
	 * Checks every card entry; if any is still marked -1 the user must choose between submitting
	 * and continuing, otherwise submission starts at once on SubmitThread.
	 */
	public void submitReadyPapers() {
		boolean hasUndo = false;
		for (int i = 0, count = readyPapers.size(); i < count; i++)
			for (int j = 0, count2 = readyPapers.get(i).getArr().size(); j < count2; j++)
				if (readyPapers.get(i).getArr().get(j).getIfDo() == -1) {
					hasUndo = true;
				}
		if (hasUndo) {
			AlertDialog.Builder dialog;
			// Theme mode 0 uses the default dialog style; any other mode uses the dark holo style.
			if (new ThemeManager((OlqbankAnswerActivity) context).getThemeMode() == 0)
				dialog = new AlertDialog.Builder(context);
			else
				dialog = new AlertDialog.Builder(context,
						AlertDialog.THEME_HOLO_DARK);
			dialog.setMessage(getResources().getString(R.string.nohasall));
			dialog.setPositiveButton(
					getResources().getString(R.string.nohasall_submit),
					new SubmitConfirmListener(this));
			dialog.setNegativeButton(
					getResources().getString(R.string.nohasall_again),
					new ContinueAnswerListener(this)).show();
		} else {
			showLoading();
			new SubmitThread(this).start();
		}
	}

	/**
	 * Judges every title against the stored answers, counts right titles and score, writes wrong
	 * titles and stores the finished result on the user paper.
	 */
	public void calculateScore() {
		int rightCount = 0;
		int score = 0;
		for (Title title : titles) {
			// Item titles are judged from their item rows; a title with no stored answer or no
			// expected-item list is left unjudged and adds nothing.
			if (title.getType_code() == TypeCodes.MULTI_ITEM
					|| title.getType_code() == TypeCodes.ACCOUNTING_ENTRY) {
				UserPaperAnswer userAnswer = complexAnswers.get(title.getId());
				if (userAnswer != null) {
					ArrayList<UserPaperAnswerItem> answerItems1 = answerItems
							.get(userAnswer);
					boolean allRight = true;
					List<Title_item> answerList = titleItemDao()
							.getTitlitemBytId(title.getId());
					// When the user's item count differs from the expected count, the title is
					// marked wrong without comparing contents.
					if (answerList != null) {
						if (answerItems1.size() == answerList.size()) {
							Iterator<Title_item> iterator = answerList
									.iterator();
							// One iterator over the expected items is shared by all user items and
							// never reset, so each user item is searched for only among the
							// expected items after the previous match; allRight holds the outcome
							// of the latest comparison.
							for (int i = 0, count = answerItems1.size(); i < count; i++) {

								if (title.getType_code() == TypeCodes.MULTI_ITEM) {
									while (iterator.hasNext()) {
										Title_item answer = iterator.next();
										if (answer.getAnswer().equals(
												answerItems1.get(i).getAnswer())) {
											allRight = true;
											break;
										} else
											allRight = false;
									}
								} else {
									while (iterator.hasNext()) {
										Title_item answer = iterator.next();
										if (answer != null) {
											if (answer
													.getLoan_type()
													.equals(answerItems1
															.get(i)
															.getDirection())
													&& answer
															.getItem_name()
															.contains(
																	answerItems1
																			.get(i)
																			.getSubject_name())
													&& answer.getPrice() == answerItems1
															.get(i).getMoney()) {
												allRight = true;
												break;
											} else
												allRight = false;
										}
									}
								}
								// The first user item without a match ends the loop, leaving
								// allRight false.
								if (!allRight)
									break;
							}
							if (allRight) {
								userAnswer.setIs_right(1);
								userAnswer.setSecond_is_right(1);
								rightCount += 1;
								score += title.getScore();
							} else {
								userAnswer.setIs_right(0);
								userAnswer.setSecond_is_right(0);
								saveWrongTitle(title, userAnswer, answerItems1);
							}
						} else {
							userAnswer.setIs_right(0);
							userAnswer.setSecond_is_right(0);
							saveWrongTitle(title, userAnswer, answerItems1);
						}
					}
				}
			} else if (title.getType_code() == TypeCodes.CHOICE_SINGLE
					|| title.getType_code() == TypeCodes.CHOICE_MULTIPLE
					|| title.getType_code() == TypeCodes.CHOICE_JUDGE
					|| title.getType_code() == TypeCodes.CHOICE_INDEFINITE) {
				// Choice answers count as right when both strings match after trimming, e.g.
				// stored " A " against expected "A"; titles with no stored answer are skipped.
				UserPaperAnswer answer = userAnswers.get(title.getId());
				if (answer != null) {
					if (answer.getAnswer().trim()
							.equals(title.getAnswer().trim())) {
						answer.setIs_right(1);
						answer.setSecond_is_right(1);
						rightCount += 1;
						score += title.getScore();
					} else {
						answer.setIs_right(0);
						answer.setSecond_is_right(0);

						saveWrongTitle(title, answer, null);
					}
				}
			} else {
				// SUBJECTIVE titles count as right whether or not an answer exists; other types
				// count as right only when an answer is stored, and the type check keeps
				// subjective ones from counting twice.
				UserPaperAnswer answer = userAnswers.get(title.getId());
				if (title.getType_code() == TypeCodes.SUBJECTIVE) {
					rightCount++;
					score += title.getScore();
				}
				if (answer != null) {
					answer.setIs_right(1);
					answer.setSecond_is_right(1);
					if (title.getType_code() != TypeCodes.SUBJECTIVE) {
						rightCount += 1;
						score += title.getScore();
					}
				}
			}
		}
		userPaper.setGetScore(score);
		userPaper.setRight_titles_number(rightCount);
		userPaper.setStatus(3);
		// Integer division truncates: 7 right out of 9 titles gives 700 / 9 = 77.
		int scoreRate = (rightCount * 100) / titles.size();

		userPaper.setScore_rate(scoreRate);

		// Chapter and topic modes send the rate and the finished name as analytics events.
		if ("chapter".equals(titleType)) {
			HashMap<String, String> accuracy = new HashMap<String, String>();
			accuracy.put("章节", scoreRate + "");
			MobclickAgent.onEvent(context, "正确率", accuracy);

			Map<String, String> degree = new HashMap<String, String>();
			degree.put("章节", chapterName);
			MobclickAgent.onEvent(context, "完成度", degree);
		} else if ("topic".equals(titleType)) {
			HashMap<String, String> accuracy = new HashMap<String, String>();
			accuracy.put("真题", scoreRate + "");
			MobclickAgent.onEvent(context, "正确率", accuracy);

			Map<String, String> degree = new HashMap<String, String>();
			degree.put("真题", paper.getName());
			MobclickAgent.onEvent(context, "完成度", degree);
		}

		userPaper.setEnd_time(System.currentTimeMillis());

		// A rate of at least 60 with a positive next chapter id stores a true flag under
		// "chapterCodeLock_show" plus that id, e.g. "chapterCodeLock_show12".
		if (userPaper.getScore_rate() >= 60 && nextChapterId > 0) {
			PreferenceUtil.putBoolean(OlqbankAnswerActivity.this,
					"chapterCodeLock_show" + nextChapterId, true);
		}
		// Status 3 set above marks the paper finished; initUserPaper starts a fresh user paper the
		// next time it finds that status.
		userPaperDao().saveBy_userpaper(userPaper);
	}

	private String secondExampointName;

	public SecondExampointDao secondExampointDao() {
		return new SecondExampointDao();
	}

	/**
	 * Turns the accuracy from showReport into a star count, logs the parent exampoint on any star,
	 * and saves the result for the current sku and user.
	 */
	public void saveSecondExampointResult() {
		int parentId = exampointDao().getParentIdBySonId(secondExampointId);
		// Accuracy 100 gives 3 stars, 80 to 99 gives 2, 60 to 79 gives 1; below 60 the field is
		// left with the value it already held.
		if (accuracy >= 100)
			starCount = 3;
		else if (accuracy >= 80)
			starCount = 2;
		else if (accuracy >= 60)
			starCount = 1;
		if (starCount > 0) {
			Exampoint exampoint = new ExampointDao().getExampoint(parentId);
			Map<String, String> points = new HashMap<String, String>();
			points.put("考点", exampoint.getName());
			MobclickAgent.onEvent(context, "完成度", points);
		}

		// The record joins the exampoint ids and name with the user and the current sku, subject
		// and difficulty codes.
		SecondExampoint myExampoint = new SecondExampoint(secondExampointId,
				parentId, secondExampointName, UserSession.getUserId(),
				UserSession.getCurrentSku().getSkuCode(), UserSession
						.getCurrentSku().getSubjectName(), UserSession.getCurrentSku()
						.getSubjectCode(), UserSession.getCurrentSku()
						.getDifficultyCode(), starCount);
		secondExampointDao().saveDiamondNum(myExampoint);
	}

	/**
	 * Reacts only when both old and new bottoms are known (non-zero): rising by more than the
	 * threshold hides the nav bar, dropping back by more than it shows it again.
	 */
	@Override
	public void onLayoutChange(View v, int left, int top, int right,
			int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > layoutThreshold)
			hideNavLayout();
		else if (oldBottom != 0 && bottom != 0
				&& bottom - oldBottom > layoutThreshold)
			showNavLayout();
	}

	/**
	 * Picks the fragment class from the title's type code: item types get ItemAnswerFragment, the
	 * four choice types go through createAnswerFragment, and anything else gets
	 * SubjectiveAnswerFragment.
	 */
	public BaseAnswerFragment createPagerFragment(int position) {
		BaseAnswerFragment fragment;
		if (titles.get(position).getType_code() == TypeCodes.ACCOUNTING_ENTRY
				|| titles.get(position).getType_code() == TypeCodes.MULTI_ITEM) {
			fragment = new ItemAnswerFragment();
			Bundle data = new Bundle();
			data.putInt("index", position);
			data.putSerializable("title", titles.get(position));
			// The "paper_id" key carries the whole Paper object, not its id.
			data.putSerializable("paper_id", paper);
			data.putInt("userpaper_id", userPaperId);
			data.putString("paperType", titleType);
			data.putInt("second_exampoint_id", secondExampointId);
			data.putInt("fright_exampoint_id", chapterExampointId);

			fragment.setArguments(data);
		} else {

			if (titles.get(position).getType_code() == TypeCodes.CHOICE_SINGLE
					|| titles.get(position).getType_code() == TypeCodes.CHOICE_MULTIPLE
					|| titles.get(position).getType_code() == TypeCodes.CHOICE_JUDGE
					|| titles.get(position).getType_code() == TypeCodes.CHOICE_INDEFINITE) {
				fragment = createAnswerFragment(null, position);
			} else {

				fragment = new SubjectiveAnswerFragment();
				Bundle data = new Bundle();
				data.putInt("index", position);
				data.putSerializable("title", titles.get(position));
				data.putSerializable("paper_id", paper);
				data.putInt("userpaper_id", userPaperId);
				data.putString("paperType", titleType);
				data.putInt("second_exampoint_id", secondExampointId);
				data.putInt("fright_exampoint_id", chapterExampointId);

				fragment.setArguments(data);
			}
		}

		return fragment;
	}

	/**
	 * Builds a ChoiceAnswerFragment with the same argument keys as the other fragment types, keyed
	 * to the given pager position.
	 */
	public BaseAnswerFragment createAnswerFragment(BaseAnswerFragment oldFragment,
			int position) {
		BaseAnswerFragment fragment = new ChoiceAnswerFragment();
		Bundle data = new Bundle();
		data.putInt("index", position);
		data.putSerializable("title", titles.get(position));
		data.putSerializable("paper_id", paper);
		data.putInt("userpaper_id", userPaperId);
		data.putString("paperType", titleType);
		data.putInt("second_exampoint_id", secondExampointId);
		data.putInt("fright_exampoint_id", chapterExampointId);

		fragment.setArguments(data);
		return fragment;
	}

	/**
	 * One click listener serves every clickable view and popup button; the handler is used for
	 * delayed page moves.
	 */
	private View.OnClickListener clickListener = new AnswerClickListener(
			this);
	public Handler handler = new AnswerHandler(this);
	/**
	 * Set on each resume and used by onPause to add the time spent since then to the user paper.
	 */
	long startTime;

	/**
	 * Resuming restarts playback at the position saved by pausePlayer and shows the loading bar
	 * until the player reports readiness.
	 */
	@Override
	protected void onResume() {
		super.onResume();

		startTime = System.currentTimeMillis();

		prepareTitleType(titleType);

		if (player != null) {
			loadingBar.setVisibility(View.VISIBLE);
			player.start();
			player.seekTo(savedPosition);
		}

		lastResumeTime = System.currentTimeMillis();
	}

	private long lastResumeTime = 0;
	private long lastPauseTime = 0;

	/**
	 * Pausing stops the player, adds the elapsed time to the user paper, saves answers for modes
	 * that keep them and logs the session length.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		pausePlayer();
		// For a resume at 10,000 ms and a pause at 70,000 ms, 60,000 ms is added to the stored use
		// time.
		if (userPaper != null) {
			userPaper.setUse_time(userPaper.getUse_time()
					+ (System.currentTimeMillis() - startTime));
		}

		// Collect, "xiaomie" and "jiexi" modes only review titles, so their answers are not
		// written back.
		if (!(titleType.equals("collect")) && !titleType.contains("xiaomie")
				&& !titleType.contains("jiexi") && titles != null
				&& titles.size() > 0) {
			// The paper's existing user-paper rows and their answers are deleted first, so
			// saveAnswers can write the in-memory state as the only copy.
			deleteOldUserPapers();
			saveAnswers();
		}
		lastPauseTime = System.currentTimeMillis();
		if ("testing".equals(titleType)) {
			Map<String, String> pauseTime = new HashMap<String, String>();
			pauseTime.put("type", "考点");
			// The logged value is the resume-to-pause span in whole seconds, e.g. 95,400 ms
			// becomes 95.
			MobclickAgent.onEventValue(OlqbankAnswerActivity.this, "时长",
					pauseTime, (int) (lastPauseTime - lastResumeTime) / 1000);
		} else if ("chapter".equals(titleType)) {
			Map<String, String> pauseTime = new HashMap<String, String>();
			pauseTime.put("type", "章节");
			MobclickAgent.onEventValue(OlqbankAnswerActivity.this, "时长",
					pauseTime, (int) (lastPauseTime - lastResumeTime) / 1000);
		} else if ("topic".equals(titleType)) {
			Map<String, String> pauseTime = new HashMap<String, String>();
			pauseTime.put("type", "真题");
			MobclickAgent.onEventValue(OlqbankAnswerActivity.this, "时长",
					pauseTime, (int) (lastPauseTime - lastResumeTime) / 1000);
		}
	}

	/**
	 * Deletes every user paper of this paper id along with its answers and answer items; rows with
	 * an id of 0 or less are kept.
	 */
	public void deleteOldUserPapers() {
		List<Userpaper> userPapers = userPaperDao().getUserPaperByPaperId(
				paperId);
		if (userPapers != null && userPapers.size() > 0) {
			for (Userpaper tempUserPaper : userPapers) {
				if (tempUserPaper.getId() > 0) {
					userPaperDao().deleteBy_UserpaperID(tempUserPaper.getId());
					userPaperAnswerDao().delete_By_UserpaperId(
							tempUserPaper.getId());
					userPaperAnswerItemDao().delete_By_userpaperid(
							tempUserPaper.getId());
				}
			}
		}
	}

	/**
	 * Loads this paper's user paper or creates one, restarting it when it was finished, then saves
	 * it and publishes its id in userPaperId; paper ids of 0 or less skip all of this.
	 */
	private void initUserPaper(int paperId) {
		if (paperId > 0) {
			userPaper = userPaperDao().findone_nan_pId(OlqbankAnswerActivity.this.paperId);
			if (userPaper == null) {
				// A new user paper takes its id from selectUserAnswerOrderByMin and is marked sync
				// -1 with the current time as its start.
				int userAnswerid = userPaperDao()
						.selectUserAnswerOrderByMin();
				userPaper = new Userpaper(userAnswerid, paper.getSku_code(),
						paper.getName(), paper.getSubject_code(),
						OlqbankAnswerActivity.this.paperId, UserSession
								.getUserId(), startTime, 0, 0, paper
								.getTotal_score(), paper.getTotalcount(), 0, 0,
						0, 1, 0, "", "", titleType);
				userPaper.setSync(-1);
				userPaper.setBegin_time(System.currentTimeMillis());
			} else {
				if (titleType.contains("xiaomie")
						|| titleType.contains("jiexi")) {

				} else {
					// Status 3 is the finished status written by calculateScore; outside the
					// review modes a finished paper is replaced by a fresh one, so answering
					// starts over.
					if (userPaper.getStatus() == 3) {
						userPaper.setStatus(1);
						userPaper.setBegin_time(System.currentTimeMillis());
						userPaper.setUse_time(0);
						final int oldUserPaperId = userPaper.getId();
						final int finalPaperId = paperId;
						// The old rows are deleted on a separate thread using copied ids, while a
						// new user paper is created in place of the old one.
						new DeleteUserPaperThread(this,
								oldUserPaperId, finalPaperId).start();

						int userAnswerid = userPaperDao()
								.selectUserAnswerOrderByMin();
						userPaper = new Userpaper(userAnswerid,
								paper.getSku_code(), paper.getName(),
								paper.getSubject_code(),
								OlqbankAnswerActivity.this.paperId, UserSession
										.getUserId(), startTime, 0, 0, paper
										.getTotal_score(), paper
										.getTotalcount(), 0, 0, 0, 1, 0, "",
								"", titleType);
						userPaper.setSync(-1);
						userPaper.setStatus(1);
						userPaper.setBegin_time(System.currentTimeMillis());
						userPaper.setUse_time(0);
					}
				}
			}
			// The id is read after any replacement, so the fragments and saved answers link to the
			// current user paper.
			userPaperId = userPaper.getId();
			userPaperDao().saveBy_userpaper(userPaper);
		}
	}

	/**
	 * Removes a user paper, its answers and answer items, plus the wrong-title rows recorded for
	 * this paper and mode.
	 */
	public void deleteUserPaperData(int UserPaperId, int paperId) {
		userPaperDao().deleteBy_UserpaperID(UserPaperId);
		userPaperAnswerDao().delete_By_UserpaperId(UserPaperId);
		userPaperAnswerItemDao().delete_By_userpaperid(UserPaperId);
		userTitleWrongDao().delete_By_paperId(paperId, titleType);
	}

	/**
	 * Reloads stored answers into the maps and moves the pager to the first title that still has
	 * no usable answer.
	 */
	public void restoreAnswers() {
		if (titles != null && titles.size() > 0) {
			boolean firstTag = true;
			int index = 0;

			for (int y = 0, count = titles.size(); y < count; y++) {
				UserPaperAnswer answer = userPaperAnswerDao()
						.selectUserSCPAnswerByQuestionId(userPaperId,
								titles.get(y).getId());

				// The first title without a stored row becomes the resume page; later gaps do not
				// change it.
				if (answer == null) {
					if (firstTag) {
						firstTag = false;
						index = y;
					}
				} else {
					// An empty answer string is usable only for type codes 6 and 8 when their item
					// rows hold content; otherwise the title counts as unanswered.
					if (answer.getAnswer().equals("")) {
						if (titles.get(y).getType_code() == 6) {
							List<UserPaperAnswerItem> items = userPaperAnswerItemDao()
									.getUPAIByAnswerId(answer.getId());
							if (items == null || items.size() == 0
									|| items.get(0).getAnswer().equals("")) {
								if (firstTag) {
									firstTag = false;
									index = y;
								}
							} else {

								answerItems.put(answer,
										(ArrayList<UserPaperAnswerItem>) items);
							}
						} else if (titles.get(y).getType_code() == 8) {
							List<UserPaperAnswerItem> items = userPaperAnswerItemDao()
									.getUPAIByAnswerId(answer.getId());
							if (items == null
									|| items.size() == 0
									|| (items.get(0).getMoney() == 0
											&& items.get(0).getSubject_name()
													.equals("") && items.get(0)
											.getDirection().equals("借"))) {
								if (firstTag) {
									firstTag = false;
									index = y;
								}
							} else
								answerItems.put(answer,
										(ArrayList<UserPaperAnswerItem>) items);
						} else {
							if (firstTag) {
								firstTag = false;
								index = y;
							}
						}
					}
				}
				// Any stored row goes into the maps, even an empty one, so saving later updates it
				// instead of adding a new row.
				if (answer != null) {

					if (titles.get(y).getType_code() == 6
							|| titles.get(y).getType_code() == 8) {
						complexAnswers.put(titles.get(y).getId(), answer);
					} else {

						userAnswers.put(titles.get(y).getId(), answer);
					}
				}
				// With every title answered, the last title becomes the resume page; e.g. five
				// answered titles resume at index 4.
				if (y + 1 == titles.size() && firstTag) {
					firstTag = false;
					index = y;
				}
			}
			titleViewPager.setCurrentItem(index);
		}
	}

	/**
	 * Drops from both maps every answer whose is_right is -1; iterating copies of the values lets
	 * the maps be changed inside the loops.
	 */
	public void removeWrongAnswers() {
		ArrayList<UserPaperAnswer> userAnswerList = new ArrayList<UserPaperAnswer>(
				userAnswers.values());
		if (userAnswerList != null) {
			for (UserPaperAnswer userAnswer : userAnswerList) {
				if (userAnswer != null) {
					if (userAnswer.getIs_right() == -1) {
						userAnswers.remove(userAnswer.getTitle_id());
					}
				}
			}
			ArrayList<UserPaperAnswer> complexAnswerList = new ArrayList<UserPaperAnswer>(
					complexAnswers.values());
			if (complexAnswerList != null) {
				for (UserPaperAnswer complexAnswer : complexAnswerList) {
					if (complexAnswer != null) {
						if (complexAnswer.getIs_right() == -1) {
							complexAnswers.remove(complexAnswer.getTitle_id());
						}
					}
				}
			}
		}
	}

	/**
	 * Writes both answer maps and the user paper through the DAOs, giving new rows ids and
	 * dropping empty item rows first.
	 */
	public void saveAnswers() {
		// New rows get ids counting down from the current minimum, e.g. a minimum of -3 gives the
		// next two new answers -4 and -5.
		int minId = userPaperAnswerDao().selectByMinId();
		ArrayList<UserPaperAnswer> userAnswerList = new ArrayList<UserPaperAnswer>(
				userAnswers.values());
		if (userAnswerList != null) {
			for (Iterator<UserPaperAnswer> iterator = userAnswerList
					.iterator(); iterator.hasNext();) {
				UserPaperAnswer userAnswer = iterator.next();
				if (iterator != null) {
					// In testing mode answers whose is_right is -1 are taken out of the map.
					if (titleType.equals("testing")
							&& userAnswer.getIs_right() == -1) {
						userAnswers.remove(userAnswer.getTitle_id());
					}
					if (userAnswer.getId() == 0) {
						minId--;
						userAnswer.setId(minId);
					}
				}
			}
		}
		userPaperAnswerDao().saveBy_userpaperAnswerArray(userAnswerList);

		ArrayList<UserPaperAnswer> complexAnswerList = new ArrayList<UserPaperAnswer>(
				complexAnswers.values());
		if (complexAnswerList != null) {
			for (UserPaperAnswer complexAnswer : complexAnswerList) {
				if (complexAnswer != null) {
					if (titleType.equals("testing")
							&& complexAnswer.getIs_right() == -1) {
						complexAnswers.remove(complexAnswer.getTitle_id());
					} else {
						ArrayList<UserPaperAnswerItem> items = answerItems
								.get(complexAnswer);
						if (items != null) {
							String answer;
							for (Iterator<UserPaperAnswerItem> iterator = items
									.iterator(); iterator.hasNext();) {
								UserPaperAnswerItem item = iterator.next();
								if (item != null) {
									// An accounting row prints as direction, two spaces, subject,
									// two spaces and money; an untouched row with direction "借",
									// empty subject and 0.0 money prints "借    0.0元" and is
									// dropped like an empty item answer.
									if (complexAnswer.getTitle_type() == TypeCodes.MULTI_ITEM) {
										answer = item.getAnswer();
									} else {
										answer = item.getDirection()
												+ "  "
												+ item.getSubject_name()
												+ "  " + item.getMoney() + "元";
									}
									if (answer.equals("借    0.0元")
											|| answer.equals("")) {
										iterator.remove();
										if (item.getId() > 0)

											userPaperAnswerItemDao()
													.delete_By_id(item.getId());
									}
								}
							}
							// With no items left, the answer loses its item list and any stored
							// row, and the item saving below is skipped.
							if (items.size() == 0) {
								answerItems.remove(complexAnswer);
								if (complexAnswer.getId() > 0)
									userPaperAnswerDao().deleteUPAbyId(
											complexAnswer.getId());
								continue;
							}
							// Items are linked to their answer by answer_id. An answer whose id is
							// still 0 first receives the next id below the minimum, so its
							// items and the answer row share it.
							if (complexAnswer.getId() != 0) {
								for (UserPaperAnswerItem item : items) {
									item.setAnswer_id(complexAnswer.getId());
								}
								userPaperAnswerItemDao().saveList(items);

							} else {
								minId--;
								complexAnswer.setId(minId);
								for (UserPaperAnswerItem item : items) {
									item.setAnswer_id(minId);
								}
								userPaperAnswerItemDao().saveList(items);
							}

						}
					}
				}
			}
		}
		// Complex answers are saved after the loop so that ids given above match the answer_id
		// written on their items.
		userPaperAnswerDao().saveBy_userpaperAnswerArray(complexAnswerList);
		if (userPaper != null) {
			userPaperDao().saveBy_userpaper(userPaper);
		}
	}

	/**
	 * Clears the shared maps and cancels the score timer, so the timer task stops after the
	 * activity is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (userAnswers != null)
			userAnswers.clear();
		if (complexAnswers != null)
			complexAnswers.clear();
		if (answerItems != null)
			answerItems.clear();
		if (titleFlags != null)
			titleFlags.clear();
		if (scoreTimer != null)
			scoreTimer.cancel();
		releaseExtra();
	}

	public void hideNavLayout() {
		navLayout.setVisibility(View.GONE);
	}

	public void showNavLayout() {
		navLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Does nothing on the first page, since there is no earlier position.
	 */
	public void goPrevious(int currentIndex) {
		int num = currentIndex - 1;
		if (num >= 0) {
			titleViewPager.setCurrentItem(num);
		}

	}

	/**
	 * The move runs 200 ms later through the handler rather than at once.
	 */
	public void goNext(int currentIndex) {
		int num = currentIndex + 1;
		if (num <= titles.size()) {
			handler.postDelayed(new NextPageRunnable(
					this, num), 200);
		}
	}

	public HashMap<Integer, UserPaperAnswer> getUserAnswers() {
		return userAnswers;
	}

	public HashMap<Integer, UserPaperAnswer> getComplexAnswers() {
		return complexAnswers;
	}

	public HashMap<UserPaperAnswer, ArrayList<UserPaperAnswerItem>> getAnswerItems() {
		return answerItems;
	}

	public HashMap<Title, Boolean> getTitleFlags() {
		return titleFlags;
	}

	/**
	 * Marks each card entry answered (0) or not (-1) from the maps, cleans empty item rows from
	 * complex answers, and optionally shows the card list.
	 */
	public void updateReadyPapers(boolean needShow) {
		for (int i = 0, count = readyPapers.size(); i < count; i++) {
			ReadyPaper paper = readyPapers.get(i);
			for (int j = 0, count2 = paper.getArr().size(); j < count2; j++) {
				ReadyPaperMap map = paper.getArr().get(j);
				if (userAnswers.get(map.getTitleId()) != null
						|| complexAnswers.get(map.getTitleId()) != null) {
					map.setIfDo(0);
				} else {
					if (userAnswers.get(map.getTitleId()) != null
							|| complexAnswers.get(map.getTitleId()) != null) {

					} else
						map.setIfDo(-1);
				}
				// Item titles are re-checked against their rows using the same empty test as
				// saveAnswers; an answer left with no rows is deleted and its title marked
				// unanswered.
				if (map.getTypeCode() == TypeCodes.MULTI_ITEM
						|| map.getTypeCode() == TypeCodes.ACCOUNTING_ENTRY) {
					if (complexAnswers.get(map.getTitleId()) != null) {
						ArrayList<UserPaperAnswerItem> items = answerItems
								.get(complexAnswers.get(map.getTitleId()));
						if (items != null) {
							for (Iterator<UserPaperAnswerItem> iterator = items
									.iterator(); iterator.hasNext();) {
								UserPaperAnswerItem item = iterator.next();
								String answer;
								if (item != null) {
									if (complexAnswers.get(map.getTitleId())
											.getTitle_type() == TypeCodes.MULTI_ITEM) {
										answer = item.getAnswer();
									} else {
										answer = item.getDirection()
												+ "  "
												+ item.getSubject_name()
												+ "  " + item.getMoney() + "元";
									}

									if (answer.equals("借    0.0元")
											|| answer.equals("")) {
										iterator.remove();
										if (item.getId() > 0)
											userPaperAnswerItemDao()
													.delete_By_id(item.getId());
									}
								}
							}
							if (items.size() == 0) {
								if (complexAnswers.get(map.getTitleId())
										.getId() > 0) {
									userPaperAnswerDao()
											.deleteUPAbyId(
													complexAnswers.get(map
															.getTitleId())
															.getId());
								}
								complexAnswers.remove(map.getTitleId());
								map.setIfDo(-1);
							} else {
								map.setIfDo(0);
							}
						} else {
							map.setIfDo(-1);
						}
					} else {
						map.setIfDo(-1);
					}
				}
				// SUBJECTIVE titles are marked answered in any case.
				if (map.getTypeCode() == TypeCodes.SUBJECTIVE) {
					map.setIfDo(0);
				}
			}
		}
		if (needShow) {
			if (readyPapers.size() > 0) {
				// The shared card position is reset before a new adapter is built for the list.
				TypeCodes.cardPosition = 0;
				ReadyPaperAdapter adapter = new ReadyPaperAdapter(context,
						readyPapers, 1, true);
				readyListView.setAdapter(adapter);
				readyListView.setDividerHeight(0);
				adapter.setOnCardClickListener(new ReadyCardClickListener(
						this));
			}
		}
	}

	int starCount = 0;
	int answeredCount = 0, correctCount = 0;

	/**
	 * Builds the report card list and counts answered and correct titles for the exampoint report,
	 * setting accuracy as a whole percentage.
	 */
	public void showReport() {
		answeredCount = 0;
		correctCount = 0;
		ArrayList<ReadyPaper> repds = new ArrayList<ReadyPaper>();
		ReadyPaper readyPapers = new ReadyPaper();
		ArrayList<ReadyPaperMap> readyMaps = new ArrayList<ReadyPaperMap>();
		ReadyPaperMap map = new ReadyPaperMap();
		Title title = new Title();
		readyPapers = new ReadyPaper();
		readyMaps = new ArrayList<ReadyPaperMap>();
		map = new ReadyPaperMap();

		for (int i = 0, count = titles.size(); i < count; i++) {
			title = titles.get(i);
			map = new ReadyPaperMap();
			// Answers with is_right -1 are neither counted nor listed; is_right 1 counts as
			// correct.
			if (userAnswers.get(title.getId()) != null) {
				if (userAnswers.get(title.getId()).getIs_right() == 1)
					correctCount++;
				if (userAnswers.get(title.getId()).getIs_right() != -1) {
					map.setIfDo(userAnswers.get(title.getId()).getIs_right());
					map.setPosit(i);
					readyMaps.add(map);
					answeredCount++;
				}

			} else {
				map.setIfDo(-1);
				if (title.getType_code() == TypeCodes.MULTI_ITEM
						|| title.getType_code() == TypeCodes.ACCOUNTING_ENTRY) {
					if (complexAnswers.get(title.getId()) != null) {
						if (complexAnswers.get(title.getId()).getIs_right() == 1)
							correctCount++;
						if (complexAnswers.get(title.getId()).getIs_right() != -1) {
							map.setIfDo(complexAnswers.get(title.getId())
									.getIs_right());
							map.setPosit(i);
							readyMaps.add(map);
							answeredCount++;
						}
					} else {
						map.setIfDo(-1);
					}
				}
				// A SUBJECTIVE title without a stored answer is listed as done and counted as
				// answered, but not as correct.
				if (title.getType_code() == TypeCodes.SUBJECTIVE) {
					map.setIfDo(1);
					map.setPosit(i);
					readyMaps.add(map);
					answeredCount++;
				}
			}
		}
		// All listed entries go into a single group with type code 20.
		if (readyMaps.size() > 0) {
			readyPapers.setArr(readyMaps);
			readyPapers.setTypecode(20);
			repds.add(readyPapers);
		}

		if (repds.size() > 0) {
			TypeCodes.cardPosition = 0;
			ReadyPaperAdapter adapter = new ReadyPaperAdapter(context, repds,
					2, false);
			reportList.setAdapter(adapter);
			reportList.setDividerHeight(0);
			adapter.setOnCardClickListener(new ReportCardClickListener(this));

		}
		// The rate is rounded to two decimals and its digits after "0." become the percentage: 7
		// of 9 gives 0.78, so accuracy is 78.
		if (correctCount > 0 && answeredCount > 0) {

			float result = (float) correctCount / (float) answeredCount;
			DecimalFormat format = new DecimalFormat("0.00");
			String scoreStr = format.format(result);
			if (correctCount == answeredCount) {
				scoreText.setText("100%");
				accuracy = 100;
				startScoreTimer();
			} else {
				accuracy = Integer.parseInt(scoreStr.substring(2));
				startScoreTimer();
				scoreText.setText(accuracy + "%");
				int alpha1 = 10 - accuracy % 10;
				int alpha = accuracy % 10 < 5 && accuracy > 10 ? accuracy
						- accuracy % 10 : accuracy + (10 - accuracy % 10);
				int sweep = alpha >= 90 ? 90 : alpha;
				int angle = sweep / 10 * 18;

			}

		} else {

			// With no correct or no answered titles, the circle animates to 0 and accuracy is 0.
			scoreCircle.setValueAnimated(0, 1500);
			accuracy = 0;
			scoreText.setText("0%");
		}

		if ("testing".equals(titleType)) {
			HashMap<String, String> accuracy = new HashMap<String, String>();
			accuracy.put("考点", this.accuracy + "");
			accuracy.put("难度", UserSession.getCurrentSku()
					.getDifficultyName());
			MobclickAgent.onEvent(context, "正确率", accuracy);
		}

		// Shows correct over answered, e.g. "7/9" followed by the count suffix.
		numText.setText(correctCount + "/" + answeredCount + "题");
	}

	private Timer scoreTimer;

	/**
	 * Only one timer runs at a time: any earlier one is cancelled before the new task is scheduled
	 * with no delay.
	 */
	public void startScoreTimer() {
		ScoreTimerTask task = new ScoreTimerTask(this);
		if (scoreTimer != null)
			scoreTimer.cancel();
		scoreTimer = new Timer();
		scoreTimer.schedule(task, 0);
	}

	/**
	 * Finds the wrong-title row for this title and mode or creates one, marks it wrong, lets
	 * markWrongAnswer add details, then saves it.
	 */
	public void saveWrongTitle(Title title, UserPaperAnswer userAnswer,
			ArrayList<UserPaperAnswerItem> items) {
		UserTitleWrong wrongTitle = userTitleWrongDao().find_by_tiId(
				title.getId(), titleType);
		if (wrongTitle == null) {

			wrongTitle = createUserTitleWrong(title);
			wrongTitle.setIs_right(0);

		} else {
			// An existing row is set back to status 1 and takes the current mode as its source.
			wrongTitle.setStatus(1);
			wrongTitle.setIs_right(0);
			wrongTitle.setWrongtitle_source(titleType);
		}

		markWrongAnswer(wrongTitle, userAnswer, items);

		userTitleWrongDao().save_update(wrongTitle);
	}

	/**
	 * The parent exampoint id is looked up from secondExampointId, and the paper id is 0 when this
	 * screen built its own Paper.
	 */
	public UserTitleWrong createUserTitleWrong(Title title) {
		final UserTitleWrong wrongTitle;
		wrongTitle = new UserTitleWrong(UserSession.getCurrentSku()
				.getSkuCode(), "",
				UserSession.getCurrentSku().getSubjectCode(),
				paper.getId(), UserSession.getUserId(),
				title.getId(), title.getType_code(), 1,
				secondExampointId, exampointDao()
						.getParentIdBySonId(secondExampointId), titleType, "");
		return wrongTitle;
	}

	/**
	 * Called by saveWrongTitle just before the row is saved; its body here is empty.
	 */
	public void markWrongAnswer(UserTitleWrong wrongTitle,
			UserPaperAnswer userAnswer, ArrayList<UserPaperAnswerItem> items) {

	}

	/**
	 * Stops and resets the player, then attaches the controller and the error, prepared and
	 * completion listeners.
	 */
	public void setupPlayer() {
		player.pause();
		player.resetPlayer();
		player.setMediaController(playerController);
		playerController.setMediaPlayer(player);
		player.requestFocus();
		player.setOnErrorListener(new VideoErrorListener(
				this));
		player.setOnPreparedListener(new VideoPreparedListener(this));
		player.setOnCompletionListener(new VideoCompletionListener(this));
	}

	/**
	 * Shows the video area and starts loading the title's explanation video, or shows a toast when
	 * there is no network.
	 */
	public void loadVideo(Title title) {
		loadingBar.setVisibility(View.VISIBLE);
		if (IntentUtils.isNetworkAvailable(this)) {
			videoAskLayout.setVisibility(View.VISIBLE);
			seekBarLayout.setVisibility(View.GONE);

			if (player != null) {
				player.setMediaController(playerController);

				// Without both video ids the title's own video URL is played; otherwise a playable
				// URL is requested from the API.
				if (TextUtils.isEmpty(title.getLetv_uu_id())
						|| TextUtils.isEmpty(title.getLetv_vu_id())) {
					String contentUrl = VideoUrlHelper
							.getPlayUrl(title.getAnalyze_video_url());
					Uri uri = Uri.parse(contentUrl);
					String path = "";
					// A URL with a scheme is used whole, while a bare path such as "/sdcard/a.mp4"
					// is used through its path part.
					if (uri != null) {
						if (uri.getScheme() != null) {
							path = uri.toString();
						} else {
							path = uri.getPath();
						}
					}
					player.setVideoPath(path);
					player.start();

				} else {

					ArrayList<Param> paramsList = new ArrayList<Param>();
					Param user = new Param(
							"user",
							title.getLetv_uu_id());
					Param video = new Param(
							"video",
							title.getLetv_vu_id());
					Param vtype = new Param("vtype", "mp4");

					long timeDifference = PreferenceUtil
							.getLong(context,
									"time_difference", 0l);

					// The stored time_difference (0 by default) is subtracted before converting to
					// seconds, e.g. 1,000,500 ms with a 500 ms difference gives ts 1000.
					int ts = (int) ((System.currentTimeMillis() - timeDifference) / 1000);
					Param tsD = new Param(
							"ts", ts);
					paramsList.add(user);
					paramsList.add(video);
					paramsList.add(vtype);
					paramsList.add(tsD);

					// The order comes from ParamComparator, so the signed string is built in the
					// order that comparator sets.
					Collections.sort(paramsList, new ParamComparator(this));

					// sorted key/value pairs followed by the secret form the string to sign
					StringBuffer buffer = new StringBuffer();
					for (Param param : paramsList) {
						buffer.append(param.getKey() + param.getValue());
					}
					buffer.append("YOUR_LETV_SECRET_KEY");

					String url = buffer.toString();

					// The MD5 digest of the signed string is sent with the ids, format and ts;
					// VideoUrlCallback handles the reply.
					String md5Params = Md5Util.encrypt(url);
					QuesApiService.getInstance()
							.getVideoUrl(title.getLetv_uu_id(), title.getLetv_vu_id(),
									"mp4", ts, md5Params)
							.enqueue(new VideoUrlCallback(this));

				}
			}
		} else {
			ToastHelper.show(this, "网络连接失败",
					Toast.LENGTH_SHORT);
		}
	}

	/**
	 * Returns the bottom area to the seek bar and resets the player with its controller detached.
	 */
	public void hideVideoAsk() {
		videoAskLayout.setVisibility(View.GONE);
		seekBarLayout.setVisibility(View.VISIBLE);
		if (player != null) {
			player.setMediaController(null);
			player.resetPlayer();
		}

	}

	private int savedPosition;

	ProgressBar loadingBar;

	/**
	 * A position of 0 is not stored, so a reset player does not wipe the position that onResume
	 * seeks back to.
	 */
	public void pausePlayer() {
		if (player != null) {
			player.pause();
			if (player.getCurrentPosition() != 0)
				savedPosition = player.getCurrentPosition();
		}
	}

	/**
	 * Orders titles for the pager and builds readyPapers to match: top-level titles first, grouped
	 * in the type order from getTypeCodeSorts, then child titles grouped under their parent's
	 * type; it reads the titles field rather than the argument.
	 */
	public List sortTitlesForReady(List<Title> titleList) {
		TypeCodes typeCodes = new TypeCodes();
		ArrayList<TypeCodeSort> typeCodeSorts = typeCodes.getTypeCodeSorts(this);
		ArrayList<Title> fatherTitle = new ArrayList<Title>();
		ArrayList<Title> sonTitle = new ArrayList<Title>();

		// A parent_id of 0 marks a top-level title; any other value puts the title into a child
		// group.
		for (int i = 0; i < titles.size(); i++) {
			if (titles.get(i).getParent_id() == 0) {
				fatherTitle.add(titles.get(i));
			} else {
				sonTitle.add(titles.get(i));
			}
		}

		ArrayList<ArrayList<Title>> sonList = new ArrayList<ArrayList<Title>>();
		ArrayList<Title> qustionlist = new ArrayList<Title>();

		// Each pass takes the first remaining child and every child with the same parent_id; for
		// parents 9, 9, 4 this yields groups [9, 9] and [4].
		while (sonTitle.size() > 0) {
			Title title = sonTitle.get(0);
			qustionlist = new ArrayList<Title>();
			qustionlist.add(title);
			for (int i = 0; i < sonTitle.size(); i++) {
				if (sonTitle.get(i).getParent_id() == title.getParent_id()
						&& sonTitle.get(i).getId() != title.getId()) {
					qustionlist.add(sonTitle.get(i));
				}
			}
			sonList.add(qustionlist);
			if (qustionlist.size() > 0) {
				sonTitle.removeAll(qustionlist);
			}
		}

		ArrayList<Title> sort_titlelist = new ArrayList<Title>();
		readyPapers = new ArrayList<ReadyPaper>();
		ReadyPaper readyPaper = new ReadyPaper();
		ArrayList<ReadyPaperMap> maps = new ArrayList<ReadyPaperMap>();
		ReadyPaperMap map = new ReadyPaperMap();

		// For each type in order, matching top-level titles are appended and listed as one card
		// group with ifDo -1.
		for (int i = 0; i < typeCodeSorts.size(); i++) {
			readyPaper = new ReadyPaper();
			maps = new ArrayList<ReadyPaperMap>();
			int typeCode = typeCodeSorts.get(i).getTypeValue();
			for (int j = 0; j < fatherTitle.size(); j++) {
				map = new ReadyPaperMap();
				if (fatherTitle.get(j).getType_code() == typeCode) {
					map.setIfDo(-1);
					map.setPosit(0);
					map.setTitleId(fatherTitle.get(j).getId());
					map.setTypeCode(fatherTitle.get(j).getType_code());
					maps.add(map);
					sort_titlelist.add(fatherTitle.get(j));
				}
			}
			if (maps.size() > 0) {
				readyPaper.setTypecode(typeCode);
				readyPaper.setArr(maps);
				readyPapers.add(readyPaper);
			}
		}

		ArrayList<SortTitleComplite> sortTitleComplitelist = new ArrayList<SortTitleComplite>();
		ArrayList<Title> list = new ArrayList<Title>();
		SortTitleComplite sortTitleComplite = new SortTitleComplite();

		for (int i = 0; i < typeCodeSorts.size(); i++) {

			sortTitleComplite = new SortTitleComplite();
			list = new ArrayList<Title>();
			ArrayList<BmList> smaplist = new ArrayList<BmList>();
			int codeSort = typeCodeSorts.get(i).getTypeValue();
			for (int j = 0; j < sonList.size(); j++) {
				int parent_id = sonList.get(j).get(0).getParent_id();
				// Groups whose parent row is missing are left out of both the sorted list and the
				// cards.
				if (parentTitleDao().getTitl_parentBytId(
						sonList.get(j).get(0).getParent_id()) != null) {
					int type_code = parentTitleDao()
							.getTitl_parentBytId(
									sonList.get(j).get(0).getParent_id())
							.getType_code();
					if (codeSort == type_code) {

						ArrayList<Title> titles1 = sonList.get(j);
						ArrayList<Title> titles2 = new ArrayList<Title>();
						for (int x = 0; x < typeCodeSorts.size(); x++) {

							for (int y = 0; y < titles1.size(); y++) {
								if (titles1.get(y).getType_code() == typeCodeSorts
										.get(x).getTypeValue()) {
									titles2.add(titles1.get(y));
								}
							}
						}
						// Titles inside a group are ordered by TitleComparator, then groups of the
						// same type are ordered by BmListComparator.
						Collections.sort(titles1, new TitleComparator(
								this));

						smaplist.add(new BmList(titles1.get(0).getParent_id(),
								titles1));
					}
				}
			}
			Collections.sort(smaplist, new BmListComparator(
					this));

			for (int k = 0; k < smaplist.size(); k++) {
				list.addAll(smaplist.get(k).getList());
			}

			if (list.size() > 0) {
				sortTitleComplite.setType_code(codeSort);
				sortTitleComplite.setArrlist(list);
				sortTitleComplitelist.add(sortTitleComplite);
				sort_titlelist.addAll(list);
			}
		}
		// Child-title card groups are appended after the top-level ones, one per type, in the same
		// order as in the sorted list.
		readyPaper = new ReadyPaper();
		maps = new ArrayList<ReadyPaperMap>();
		map = new ReadyPaperMap();

		for (int i = 0; i < sortTitleComplitelist.size(); i++) {
			readyPaper = new ReadyPaper();
			maps = new ArrayList<ReadyPaperMap>();
			ArrayList<Title> arrlist = sortTitleComplitelist.get(i)
					.getArrlist();
			for (int j = 0; j < arrlist.size(); j++) {
				map = new ReadyPaperMap();
				map.setIfDo(-1);
				map.setTitleId(arrlist.get(j).getId());
				map.setTypeCode(arrlist.get(j).getType_code());
				maps.add(map);
			}
			readyPaper.setArr(maps);
			readyPaper.setTypecode(sortTitleComplitelist.get(i).getType_code());
			readyPapers.add(readyPaper);
		}

		return sort_titlelist;

	}

	/**
	 * Jumps to a page chosen on a card, restores the title bar and closes both popups.
	 */
	public void selectPage(int index, int target) {

		titleViewPager.setCurrentItem(index);
		titleBarText.setText(paper.getName());
		rightBar.setVisibility(View.VISIBLE);
		reportPopup.dismiss();
		readyPopup.dismiss();
	}

	/**
	 * Percentage from 0 to 100 set by showReport and read by saveSecondExampointResult.
	 */
	int accuracy;
	/** The theme mode (ThemeManager) the page images follow. */
	int nightMode;

	private int screenHeight = 0, titleBarHeight = 0, bottomBarHeight = 0;

	public void setQuestionLayoutVisibility() {
		if ("zhengquan_olqbank".equals("zhengquan_olqbank")) {
			questionLayout.setVisibility(View.GONE);
		} else {
			questionLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Popups are built once, on the first focus, when the title bar and root view have heights;
	 * readyPopup being null marks that they are not built yet.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (readyPopup == null) {
			screenHeight = AppUtils.getScreenHeight(context);
			titleBarHeight = titleBarLayout.getHeight();
			// The bottom bar height is what the screen leaves after the title bar and root view,
			// e.g. 1920 - 150 - 1650 = 120.
			bottomBarHeight = screenHeight - titleBarHeight
					- rootView.getHeight();
			int popupHeight = screenHeight - titleBarHeight
					- AppUtils.getStatusBarHeight(context);
			createPopups(popupHeight);
		}

	}

	/**
	 * Updates the counters and arrow images for the new page, sets which layouts show for the
	 * mode, starts PageStateThread and stops any video from the previous page.
	 */
	public void onPageSelected(int position) {
		showNavLayout();
		currentIndex = position;
		inExecuteText.setText((currentIndex + 1) + "");
		progressSeekBar.setProgress(currentIndex + 1);
		// The first page gets the dimmed previous arrow, in day or night form by the theme mode.
		if (position == 0) {
			if (nightMode == 0) {
				upImage.setImageResource(R.drawable.olqbank_up2);
			} else {
				upImage.setImageResource(R.drawable.olqbank_up2_night);
			}
		} else {

			if (nightMode == 0) {
				upImage.setImageResource(R.drawable.olqbank_up1);
			} else {
				upImage.setImageResource(R.drawable.olqbank_up1_night);
			}
		}

		// On the last page testing mode shows the report button in the card area, and the next
		// arrow changes to its last-page image.
		if (position == titles.size() - 1) {

			if (titleType.equals("testing")) {

				reportImage.setVisibility(View.VISIBLE);
				cardImage.setVisibility(View.GONE);
				noPointLayout.setVisibility(View.GONE);
				cardLayout.setVisibility(View.VISIBLE);
			}

			if (nightMode == 0) {
				nextImage.setImageResource(R.drawable.olqbank_next2);
			} else {
				nextImage.setImageResource(R.drawable.olqbank_next2_night);
			}
		} else {

			if (titleType.equals("testing")) {
				noPointLayout.setVisibility(View.GONE);
				cardImage.setVisibility(View.GONE);
				cardLayout.setVisibility(View.GONE);
			}

			if (nightMode == 0) {
				nextImage.setImageResource(R.drawable.olqbank_next1);
			} else {
				nextImage.setImageResource(R.drawable.olqbank_next1_night);
			}
		}

		// Collect and "xiaomie" modes hide the card and no-point areas on every page.
		if (titleType.equals("collect") || titleType.contains("xiaomie")) {
			cardLayout.setVisibility(View.GONE);
			noPointLayout.setVisibility(View.GONE);

		}

		if (titleType.contains("jiexi")) {
			setQuestionLayoutVisibility();
			cardLayout.setVisibility(View.GONE);
			noPointLayout.setVisibility(View.GONE);
		} else {
			// Outside "jiexi" modes the question layout depends on the current title's flag.
			if (titleFlags.get(titles.get(currentIndex)) != null
					&& titleFlags.get(titles.get(currentIndex))) {
				setQuestionLayoutVisibility();
			} else
				questionLayout.setVisibility(View.GONE);
		}
		if (titleType.equals("collect"))
			setQuestionLayoutVisibility();
		// PageStateThread runs after each selection, including the first one.
		new PageStateThread(this).start();

		if (initialized)
			hideVideoAsk();
		initialized = true;

	}

	/**
	 * Created once in setupPaperState, focusable and not dismissed by outside touches; its events
	 * go to OptionsPopupListener.
	 */
	public void createOptionsPopup() {
		optionsPopup = new OptionsPopupWindow(
				this, new OptionsPopupListener(this));
		optionsPopup.setFocusable(true);
		optionsPopup.setBackgroundDrawable(new BitmapDrawable());
		optionsPopup.setOutsideTouchable(false);
	}

	/**
	 * Looks up the collect record for the title on the current page.
	 */
	public UserTitleCollect getUserTitleCollect() {
		UserTitleCollect collect = userTitleCollectDao().find_byTitle_ID(
				titles.get(currentIndex));
		return collect;
	}

	/**
	 * Sends the current page's title to the question-sending screen.
	 */
	public void goToSendQuestion() {
		startActivity(new Intent(this, OlqbankSendQuesActivity.class)
				.putExtra("title_send", titles.get(currentIndex)));
	}
}

/*
 * Builds the question bank's home screen: a drawer holding a menu fragment, a bottom tab group
 * whose first tab shows a testing fragment in the content area, and a header with subject, avatar,
 * message and ad views. onCreate registers for EventBus and sets JPush tags, inflates the views,
 * starts the update check and fires asynchronous requests for ads and push messages, whose results
 * go to helper callback classes that are given this activity. Each onResume refreshes the visible
 * fragment, reloads the avatar (which also records the login state), requests message records when
 * logged in, starts a background task and schedules the rating dialog. onDestroy undoes the
 * EventBus registration and saves a value read through Userpaper_Dao to preferences under
 * Dialog_UserAnswerCount.
 */
package com.example.duia.olqbank.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.MessageCache;
import com.example.duia.olqbank.bean.PushMessageInfo;
import com.example.duia.olqbank.bean.UserPaperAnswer;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.MessageCacheDao;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.db.Userpaper_Dao;
import com.example.duia.olqbank.ui.find.WebTeacherActivity;
import com.example.duia.olqbank.ui.fragment.ChapterFragment;
import com.example.duia.olqbank.ui.fragment.MenuFragment;
import com.example.duia.olqbank.ui.fragment.TestingFragment;
import com.example.duia.olqbank.ui.user_centre.OlqbankLoginActivity_;
import com.example.duia.olqbank.ui.user_centre.OlqbankUserCentre_;
import com.example.duia.olqbank.utils.ActivityUtils;
import com.example.duia.olqbank.utils.ImageUtils;
import com.example.duia.olqbank.utils.LoginChecker;
import com.example.duia.olqbank.utils.NetUtils;
import com.example.duia.olqbank.utils.PreferenceUtil;
import com.example.duia.olqbank.utils.PreferenceUtil2;
import com.example.duia.olqbank.utils.ThemeManager;
import com.example.duia.olqbank.view.RoundImageView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

/**
 * 练习页面
 */
@EActivity
public class OlqbankHomeActivity extends BaseActivity implements View.OnClickListener {

    public HomeFragment testingFragment;
    public HomeFragment chapterFragment;
    public HomeFragment topicFragment;
    public HomeFragment discoveryFragment;
    public HomeFragment menuFragment;
    public TextView subjectText;
    public TextView difficultyText;
    public ImageView adImage;
    public RelativeLayout messageLayout;
    public ImageView messageIcon;
    /**
     * Reference to this same instance, used where an explicit Activity or Context is passed inside
     * methods.
     */
    public OlqbankHomeActivity activity;
    public RadioGroup homeTabs;
    public DrawerLayout drawerLayout;
    RoundImageView userAvatar;
    Bitmap avatarBitmap;
    File photoFile;
    /**
     * Read by onClick to fill the message page intent; a tap on the message icon or ad image
     * before the matching field is assigned would throw a NullPointerException.
     */
    PushMessageInfo messageInfo, adInfo;
    RadioButton testingTab, chapterTab, topicTab, discoveryTab;
    private LinearLayout homeLayout;
    private ImageView menuIcon;
    private ImageView xiaonengTip;
    private RelativeLayout applyLayout;
    private static final String TESTING = "TESTING";
    /**
     * Built once when the class loads, from the external storage root plus /TIKU/picImages/;
     * loadUserAvatar builds the same folder path by hand for the cached photo<userId>.jpg.
     */
    static final File picDir = new File(Environment.getExternalStorageDirectory() + "/TIKU/picImages/");
    Users user;
    int userId;
    String picUrl;
    /**
     * Set by loadUserAvatar and read by initOthers, so onResume must call them in that order for
     * the message request to see the current login state.
     */
    boolean loggedIn;
    List<UserPaperAnswer> userAnswers;
    int firstCount, secondCount, thirdCount;
    boolean firstFlag = false, secondFlag = false, thirdFlag = false;
    int flagCount = 0;
    int extraCount;
    ArrayList<Integer> messageIds;
    android.animation.AnimatorSet msgInAnim1, msgInAnim2;
    /**
     * 判断退出标志
     */
    private long lastBackTime = 0;
    /**
     * Runs the delayed rating dialog task; it is constructed with a reference to this activity.
     */
    Handler handler = new HomeHandler(this);
    final UmengUpdateListener updateListener = new HomeUpdateListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // Registration also sets the JPush tags, and must be paired with the unregister in
        // onDestroy.
        initEventBus();
        initMenuFragment();
        initViews();
        initUmengUpdate();
        // The ad and message requests are asynchronous; their results arrive later through
        // callback objects that hold this activity.
        loadAdvertisement();
        syncMessageCache();
        // 统计各SKU人数占比
        MobclickAgent.onEvent(activity, "人数占比", UserSession.getSkuInfo().getSkuName());
    }

    /**
     * Enqueues a fetch of push messages for the current sku code with the fixed second argument
     * 14, and straight after reads the locally cached messages for that sku and, if there are any,
     * sends all their IDs in one ignore request; the cache read does not wait for the fetch to
     * finish.
     */
    public void syncMessageCache() {
        final MessageCacheDao messageDao = new MessageCacheDao();

        ApiClient.getService().getPushMessages(String.valueOf(UserSession.getSkuInfo().getSkuCode()), String.valueOf(14))
                .enqueue(new SyncCallback(this, messageDao));

        // 读取所有缓存消息，根据缓存消息ID集合，统一请求忽略接口
        List<MessageCache> caches = messageDao.getMessageCache(UserSession.getSkuInfo().getSkuCode());
        if (null != caches && caches.size() > 0) {
            final StringBuffer messageIds = new StringBuffer();
            for (MessageCache cache : caches) {
                messageIds.append(cache.getMessageid() + ",");
            }
            String messageIdCaches = messageIds.toString();
            // Drops the trailing comma left by the loop: IDs 3 and 7 build "3,7," which becomes
            // "3,7". The size check above keeps this from running on an empty buffer, where
            // length() - 1 would be -1.
            messageIdCaches = messageIdCaches.substring(0, messageIdCaches.length() - 1);
            ApiClient.getService().ignoreMessages(messageIdCaches).enqueue(new DeleteCallback(this, messageDao));
        }
    }

    /**
     * URL-encodes a string as UTF-8, writes spaces as %20 instead of +, and puts back colons and
     * slashes so a full URL keeps its structure: "a b/c:d" encodes to "a+b%2Fc%3Ad", becomes
     * "a%20b%2Fc%3Ad", then "a%20b/c:d". On any exception it returns the empty string.
     */
    public String encodeUrl(String str) {
        String newStr = "";
        try {
            newStr = URLEncoder.encode(str, "utf-8").replaceAll("\\+", "%20");
            newStr = newStr.replaceAll("%3A", ":").replaceAll("%2F", "/");
        } catch (Exception e) {
        }
        return newStr;
    }

    /**
     * Shows the message overlay and plays the first of two animator sets on the message icon; only
     * the first is started here, with a listener attached to it, while the second is just loaded
     * and given a bounce interpolator.
     */
    final void showMessageAnimation() {
        msgInAnim1 = (android.animation.AnimatorSet) android.animation.AnimatorInflater.loadAnimator(this, R.anim.msg_in_anim1);
        msgInAnim1.setTarget(messageIcon);
        msgInAnim1.setInterpolator(new AccelerateInterpolator());
        msgInAnim2 = (android.animation.AnimatorSet) android.animation.AnimatorInflater.loadAnimator(this, R.anim.msg_in_anim2);
        msgInAnim2.setTarget(messageIcon);
        msgInAnim2.setInterpolator(new BounceInterpolator());
        msgInAnim1.addListener(new MessageAnimListener(this));
        messageLayout.setVisibility(View.VISIBLE);
        messageIcon.setVisibility(View.VISIBLE);
        // Lock mode 1 is DrawerLayout's locked-closed mode, so the drawer can't be swiped open
        // while the overlay is up; onClick unlocks it with 0 when the icon is tapped.
        drawerLayout.setDrawerLockMode(1);
        msgInAnim1.start();
    }

    // 延迟弹出好评对话框
    private void showRatingDialog() {
        LogUtils.e("好评对话框：===============onResume=============");
        // Runs 100 ms later through the handler rather than inside onResume; since onResume calls
        // this every time, a task is posted on each resume.
        handler.postDelayed(new RatingDialogRunnable(this), 100);
    }

    /**
     * Configures the Umeng update agent (listener, checks on any network, automatic prompt, delta
     * updates) before starting a check with update(this), so the listener is already in place for
     * that check.
     */
    private void initUmengUpdate() {
        UmengUpdateAgent.setUpdateListener(updateListener);
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.setUpdateAutoPopup(true);
        UmengUpdateAgent.setDeltaUpdate(true);
        UmengUpdateAgent.update(this);
        UmengUpdateAgent.setUpdateCheckConfig(false);
    }

    /**
     * 加载用户头像
     */
    private void loadUserAvatar() {
        // Recorded here for initOthers as well as for the branch below.
        loggedIn = LoginChecker.isLogin(activity);
        if (loggedIn) {
            try {
                user = UserInfo_DB.getDB(activity).findFirst(Selector.from(Users.class));
                // No stored user row: the avatar keeps whatever image it already shows.
                if (user == null) {
                    return;
                }
                userId = user.getId();
                picUrl = user.getPicUrl();

                // 头像
                boolean isWifi = NetUtils.isWifi(activity);
                // Off Wi-Fi only the local copy photo<userId>.jpg is used, falling back to the
                // bundled default image when that file can't be loaded; on Wi-Fi the avatar is
                // loaded from picUrl on a new thread instead.
                if (!isWifi) {
                    Bitmap storedAvatar = ImageUtils.loadBitmap("file://"
                            + Environment.getExternalStorageDirectory() + "/TIKU/picImages/photo" + userId + ".jpg");
                    if (storedAvatar == null) {
                        Bitmap defaultAvatar = BitmapFactory.decodeResource(getResources(), R.drawable.olqbank_tx);
                        userAvatar.setImageBitmap(defaultAvatar);
                    } else {
                        userAvatar.setImageBitmap(storedAvatar);
                    }
                } else {
                    // 在子线程中加载头像
                    final String headUrl = picUrl;
                    new Thread(new AvatarLoader(this, headUrl)).start();
                }
            } catch (DbException e) {

                e.printStackTrace();

            }
        } else {
            // Logged out: theme mode 0 picks the day icon and any other mode the night icon.
            int theme = new ThemeManager(this).getThemeMode();
            if (theme == 0) {
                userAvatar.setImageResource(R.drawable.olqbank_home_user);
            } else {
                userAvatar.setImageResource(R.drawable.olqbank_home_user_night);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Needs a fragment already in home_content; a null from getCurrentFragment here would
        // throw.
        getCurrentFragment().refresh();

        subjectText.setText(UserSession.getSkuInfo().getSubjectName());
        difficultyText.setText(UserSession.getSkuInfo().getDifficultyName());
        // Must run before initOthers, since it sets loggedIn, which decides whether message
        // records are requested.
        loadUserAvatar();
        initOthers();
        showRatingDialog();
    }

    /**
     * 刷新
     */
    public void requestMessages() {
        // Asks for the logged-in user's message records with the fixed arguments "1" and "14"; the
        // response is handled asynchronously by a callback holding this activity.
        ApiClient.getService().getMessageRecords("1", "" + UserSession.getUserId(), "14")
                .enqueue(new MessagesCallback(this));
    }


    public void initOthers() {
        // Any exception while starting the request is only logged, so the background task below
        // still starts.
        try {
            if (loggedIn) {
                requestMessages();
            }
        } catch (Exception ex) {
            LogUtils.e("OlqbankHomeActivity1崩溃了"+"initOthers：" + ex.toString());
        }

        // A new thread is started on every call, and onResume makes this call on every resume.
        Thread handleThread = new Thread(new InitOthersRunnable(this));
        handleThread.start();
    }

    public void initViews() {
        setContentView(R.layout.activity_olqbank_home);
        drawerLayout = (DrawerLayout) findViewById(R.id.dl);
        /**
         * 按启动参数默认打开侧滑页面
         */
        if (getIntent().getBooleanExtra("open_drawer", false)) {
            drawerLayout.openDrawer(Gravity.LEFT);
            // The extra is reset after use so the drawer opens from this intent only once, not
            // again if the same intent is read later.
            getIntent().putExtra("open_drawer", false);
        }
        xiaonengTip = (ImageView) findViewById(R.id.olqbank_xiaoneng_tishi);
        homeTabs = (RadioGroup) findViewById(R.id.home_tab);
        testingTab = (RadioButton) findViewById(R.id.rb_testing);
        chapterTab = (RadioButton) findViewById(R.id.rb_chapter);
        topicTab = (RadioButton) findViewById(R.id.rb_topic);
        discoveryTab = (RadioButton) findViewById(R.id.rb_discovery);
        //阻止点击穿透
        homeLayout = (LinearLayout) findViewById(R.id.home);
        // onClick has no branch for R.id.home, so taps here are consumed and do nothing.
        homeLayout.setOnClickListener(this);
        menuIcon = (ImageView) findViewById(R.id.iv_menu);
        applyLayout = (RelativeLayout) findViewById(R.id.iv_apply);
        userAvatar = (RoundImageView) findViewById(R.id.riv_user);
        subjectText = (TextView) findViewById(R.id.tv_subject);
        difficultyText = (TextView) findViewById(R.id.tv_difficulty);
        adImage = (ImageView) findViewById(R.id.iv_qbank_home_advertisement);
        messageLayout = (RelativeLayout) findViewById(R.id.rl_olqbank_message);
        messageIcon = (ImageView) findViewById(R.id.iv_olqbank_message);

        menuIcon.setOnClickListener(this);
        applyLayout.setOnClickListener(this);
        userAvatar.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        messageIcon.setOnClickListener(this);
        adImage.setOnClickListener(this);

        // 判断是否显示小能小红点
        int num = PreferenceUtil.get(activity, "XN_XIAOHONGDIAN", 0);
        // A stored unread count above 0 shows the dot; INVISIBLE rather than GONE keeps its space
        // in the layout.
        if (num > 0) {
            xiaonengTip.setVisibility(View.VISIBLE);
        } else {
            xiaonengTip.setVisibility(View.INVISIBLE);
        }
        cn.xiaoneng.uiapi.Ntalker.getInstance().setOnUnreadmsgListener(new XiaonengListener(this));

        // 隐藏难度和报班入口
        if ("zhengquan_olqbank".equals("zhengquan_olqbank")) {
            difficultyText.setVisibility(View.GONE);
            applyLayout.setVisibility(View.GONE);
        }

        // The first tab is checked before the listener is attached, so this check triggers nothing
        // and the testing fragment is put in place directly below.
        homeTabs.check(R.id.rb_testing);
        // 默认跳转到测试
        if (testingFragment == null) {
            testingFragment = new TestingFragment();
        }
        switchFragment(testingFragment, TESTING);
        homeTabs.setOnCheckedChangeListener(new TabCheckListener(this));
        // An optional current_tab extra holds a view ID to check, -1 meaning none; checking it
        // now, after the listener is attached, lets the listener handle the switch.
        int checked = getIntent().getIntExtra("current_tab", -1);
        if (checked != -1) {
            homeTabs.check(checked);
        }
    }

    public void loadAdvertisement() {
        // Fetches ads for the current sku with the fixed arguments 14 and 2; AdCallback receives
        // the response.
        ApiClient.getService().getAdvertisements(UserSession.getSkuInfo().getSkuCode(), 14, 2)
                .enqueue(new AdCallback(this));
    }

    public void initMenuFragment() {
        if (menuFragment == null) {
            menuFragment = new MenuFragment();
        }
        // Reuses an existing menu fragment and places it in the drawer's home_menu container; the
        // commit runs asynchronously.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_menu, menuFragment).commit();
    }

    final ScaleAnimation createScaleAnimation() {
        // Scales a view from 30% to full size on both axes around its own center (pivot type 1 is
        // relative to self, at 0.5) over 400 ms with an anticipate-overshoot curve; repeat mode 2
        // is reverse.
        ScaleAnimation animation = new ScaleAnimation(0.3F, 1.0F, 0.3F, 1.0F, 1, 0.5F, 1, 0.5F);
        animation.setDuration(400L);
        animation.setRepeatMode(2);
        animation.setInterpolator(new AnticipateOvershootInterpolator());
        return animation;
    }

    public void switchFragment(HomeFragment fragment, String tag) {
        // Replaces whatever is in home_content, so only one tab fragment is attached there at a
        // time; the tag lets it be found by name.
        getSupportFragmentManager().beginTransaction().replace(R.id.home_content, fragment, tag).commit();
    }

    public HomeFragment getCurrentFragment() {
        // Returns null when nothing has been added to home_content yet, and the cast fails if a
        // fragment of another type is there.
        return (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.home_content);
    }

    @Override
    public void onClick(View v) {
        // Each branch matches a view registered in initViews; R.id.home and any other ID fall
        // through without action.
        int id = v.getId();
        if (id == R.id.iv_menu) {
            drawerLayout.openDrawer(Gravity.LEFT);
        } else if (id == R.id.iv_apply) {
            MobclickAgent.onEvent(this, "报班", "导航栏");
            ActivityUtils.startActivity(this, WebTeacherActivity.class);
        } else if (id == R.id.riv_user) {
            ActivityUtils.startActivity(activity, OlqbankUserCentre_.class);
        } else if (id == R.id.iv_olqbank_message) {
            // Hides the overlay and unlocks the drawer (mode 0) before opening the message page,
            // undoing what showMessageAnimation set.
            messageLayout.setVisibility(View.GONE);
            messageIcon.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(0);
            Intent intent = new Intent(activity, OlqbankWebMessageShowActivity.class);
            //message
            intent.putExtra("htmlID", messageInfo.getId());
            intent.putExtra("title", messageInfo.getTitle());
            intent.putExtra("sku", messageInfo.getSku());
            intent.putExtra("publishtime", messageInfo.getCreateTime());
            startActivity(intent);
        } else if (id == R.id.iv_qbank_home_advertisement) {
            // Opens the same page as a message, but also passes the ad's URL and a fixed source
            // label.
            Intent intent = new Intent(activity, OlqbankWebMessageShowActivity.class);
            //message
            intent.putExtra("htmlID", adInfo.getId());
            intent.putExtra("title", adInfo.getTitle());
            intent.putExtra("sku", adInfo.getSku());
            intent.putExtra("publishtime", adInfo.getCreateTime());
            intent.putExtra("url", adInfo.getUrl());
            intent.putExtra("source", "押题");
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {

            drawerLayout.closeDrawers();
        } else {
            // Two presses within 2000 ms exit: a first press at 10000 ms shows the toast and
            // stores 10000; a press at 11500 (1500 apart) finishes, while one at 12500 (2500
            // apart) shows the toast again and resets the time. lastBackTime starts at 0, so the
            // first press always shows the toast.
            long currentTime = System.currentTimeMillis();
            if ((currentTime - lastBackTime) > 2000) {

                Toast.makeText(this, R.string.app_quit, Toast.LENGTH_SHORT).show();
                lastBackTime = currentTime;
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterEventBus();
        PreferenceUtil2.putString(activity, "Dialog_UserAnswerCount", "" + new Userpaper_Dao().selectUserAnswerOrderByMin());
    }

    /**
     * @param isNew true为有新消息
     */
    @UiThread
    public void updateDiscoveryDot(boolean isNew) {
        // Runs on the main thread through the subclass's override; picks one of four tab icons
        // from whether there is news and the theme mode (0 is day, anything else night).
        int theme = new ThemeManager(this).getThemeMode();
        Drawable drawable;
        if (isNew) {
            if (theme == 0) {
                drawable = activity.getResources().getDrawable(R.drawable.selector_olqbank_hometab_discovery_dot);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.selector_olqbank_hometab_discovery_dot_night);
            }
        } else {
            if (theme == 0) {
                drawable = activity.getResources().getDrawable(R.drawable.selector_olqbank_hometab_discovery);
            } else {
                drawable = activity.getResources().getDrawable(R.drawable.selector_olqbank_hometab_discovery_night);
            }
        }

        // setCompoundDrawables draws with the bounds already on the drawable, so they are set to
        // its minimum size first; the icon goes in the top slot.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        discoveryTab.setCompoundDrawables(null, drawable, null, null);
    }

    @UiThread
    public void updateXiaonengBadge(int num) {
        // The count is stored first so initViews can show the same dot state the next time the
        // activity is created.
        PreferenceUtil.put(activity, "XN_XIAOHONGDIAN", num);
        if (num > 0) {
            xiaonengTip.setVisibility(View.VISIBLE);
        } else {
            xiaonengTip.setVisibility(View.INVISIBLE);
        }
    }

    public void initChapterFragment() {
        // Creates the chapter fragment only once; it is not added to the screen here.
        if (chapterFragment == null) {
            chapterFragment = new ChapterFragment();
        }
    }

    public void initEventBus() {
        EventBus.getDefault().register(this);
        setJPushTags();

    }

    public void setJPushTags() {

        // Tags: a general one, a plain VIP0 one and one carrying the current sku code, e.g.
        // SYSMSG_VIP0_5 for sku code 5; the callback receives JPush's result.
        Set<String> set = new HashSet<>();
        set.add("SYSMSG");
        set.add("SYSMSG_VIP0_" + UserSession.getSkuInfo().getSkuCode());
        set.add("SYSMSG_VIP0");
        JPushInterface.setTags(this, set, new JPushCallback(this));
    }

    public void unregisterEventBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus calls this on the main thread for each posted String; only "登陆" opens the login
     * screen, other strings are ignored.
     */
    public void onEventMainThread(String str) {
        if (str.equals("登陆")) {
            startActivity(new Intent(this, OlqbankLoginActivity_.class));
        }

    }

}

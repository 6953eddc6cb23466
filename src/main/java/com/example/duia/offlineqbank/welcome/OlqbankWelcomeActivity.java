/*
 * Shows the full-screen splash and holds the app's start-up work. onCreate sets the layout and
 * runs a SplashTask that is given this activity. initApp sets up the app, refreshes the online
 * config and login state, copies the question-bank database into place, and flags database updates
 * per sku. It then fires an asynchronous start-up request. isRunning turns false in onDestroy so
 * that work which outlives the screen can see it has gone.
 */
package com.example.duia.offlineqbank.welcome;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evdanix.offline_zq_qbank.R;
import com.example.duia.olqbank.api.ApiClient;
import com.example.duia.olqbank.bean.OnlineGetDBVersionBean;
import com.example.duia.olqbank.db.Read_TikuDB;
import com.example.duia.olqbank.setup.AppSetup;
import com.example.duia.olqbank.utils.LoginChecker;
import com.example.duia.olqbank.utils.PreferenceUtil;
import com.example.duia.olqbank.utils.PreferenceUtil2;
import com.example.duia.olqbank.ui.BaseActivity;
import com.evdanix.onlineconfig.core.OnlineConfigAgent;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 欢迎界面
 */
public class OlqbankWelcomeActivity extends BaseActivity {
    /**
     * Starts true and is cleared in onDestroy, giving later work a flag to check before touching
     * the activity.
     */
    boolean isRunning = true;
    private RelativeLayout welcomeLayout;
    Context context = OlqbankWelcomeActivity.this;
    static int splashDelay = 2000;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_olqbank_welcome);
        welcomeLayout = (RelativeLayout) findViewById(R.id.welcome);
        startLoading();

    }

    private void startLoading(){
        SplashTask splashTask=new SplashTask(this);
        splashTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isRunning = false;
    }

    /**
     * checkDbVersions makes blocking network calls, so this sequence has to run off the main
     * thread. AppSetup.init comes first so the later steps run against an initialised app.
     */
    final void initApp(){
        AppSetup.init(getApplicationContext());
        // 获取友盟数据配置
        initUmengConfig();
        LoginChecker.prepare();
        LoginChecker.refresh();
        // 初始化题库数据库
        try {
            // A failed copy is caught and printed so the rest of the start-up still runs.
            Read_TikuDB.copyExtDB(OlqbankWelcomeActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Cleared on every start.
        PreferenceUtil.remove(getApplicationContext(),
                "XN_XIAOHONGDIAN");
        checkDbVersions();
        // Set to true on every start.
        PreferenceUtil2.putBoolean(OlqbankWelcomeActivity.this, "is_new_open_app", true);
        // enqueue runs the request in the background, and its result goes to StartupCallback.
        ApiClient.getStartupApi().fetchStartupData().enqueue(new StartupCallback(this));
    }
    /**
     * For each sku in the resource array, it synchronously asks the server for that sku's database
     * version. When the reply has state 0, a non-empty data path, and a version different from the
     * stored "DBVersion"+sku, it sets is_db_update and update_remind for that sku. For example,
     * stored "3" and server "4" for sku 5 set both flags with suffix 5. Any exception, such as a
     * network failure, skips the skus left in the loop.
     */
    public void checkDbVersions(){
        try {
            int[] skus = getResources().getIntArray(R.array.olqbank_sku);
            for (int sku : skus) {
                OnlineGetDBVersionBean bean = ApiClient.getDbVersionApi().getDbVersion(sku)
                        .execute().body();
                if (bean != null && bean.getState() == 0 && !TextUtils.isEmpty(bean.getResInfo().getData_path())) {
                    OnlineGetDBVersionBean.ResInfoEntity resInfoEntity = bean.getResInfo();
                    if (!PreferenceUtil.get(this, "DBVersion"+sku, "").equals(resInfoEntity.getVersion())) {
                        PreferenceUtil.put(this, "is_db_update" + sku, true);
                        PreferenceUtil.put(this, "update_remind" + sku, true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * For DUIA_CHAT and QQ_NUMBER, a non-empty online value always overwrites the stored one. An
     * empty online value writes the default only when nothing is stored yet, so an earlier fetched
     * value survives.
     */
    private void initUmengConfig() {
        MobclickAgent.setDebugMode(true);
        OnlineConfigAgent.getInstance().updateOnlineConfig(getApplicationContext());
        String duiachat = OnlineConfigAgent.getInstance().getConfigParams(this, "DUIA_CHAT");
        String qqnumber = OnlineConfigAgent.getInstance().getConfigParams(this, "QQ_NUMBER");
        //如果umeng后台没有该参数,使用默认的参数
        if (TextUtils.isEmpty(duiachat)) {
            if ("".equals(PreferenceUtil2.getString(this, "DUIA_CHAT", ""))) {
                PreferenceUtil2.putString(OlqbankWelcomeActivity.this, "DUIA_CHAT", "XNChat");
            }
        } else {
            // 供程序调用
            PreferenceUtil2.putString(OlqbankWelcomeActivity.this, "DUIA_CHAT", duiachat);
        }
        if (TextUtils.isEmpty(qqnumber)) {
            if ("".equals(PreferenceUtil2.getString(this, "QQ_NUMBER", ""))) {
                PreferenceUtil2.putString(OlqbankWelcomeActivity.this, "QQ_NUMBER", "800012345");
            }
        } else {
            PreferenceUtil2.putString(OlqbankWelcomeActivity.this, "QQ_NUMBER", qqnumber);
        }
        LogUtils.e("umeng动态参数-------报班咨询:"+ duiachat + ",QQNumber:"
                + qqnumber+",测试文案:"+OnlineConfigAgent.getInstance().getConfigParams(this, "TEST"));
    }
}

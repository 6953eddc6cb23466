/*
 * Shows the outcome of a points exchange for one commodity and offers follow-up actions: read a
 * downloaded file, go study, exchange courses, open the exchange list, or share.
 * initDataBeforeView reads ids and routing options from the launching Intent and creates the
 * presenter, whose results arrive in onCommodityInfoLoaded and onDownloadStateLoaded. The
 * commodity type sets the middle button's label, and onClick branches on that label text. Download
 * state lives in downloadMap, keyed by the commodity id as a string. The presenter load, the
 * download helper, the EventBus handler and refreshDownloadButton all share that map. Leaving the
 * screen by the title arrow or the back key opens an exchange page chosen by urlType, then
 * finishes.
 */
package com.evdanix.integral.ui.view;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.SkuHelper;
import com.evdanix.integral.R;
import com.evdanix.integral.mvp.view.IntegralView;
import com.evdanix.integral.callback.download.DownloadCallback;
import com.evdanix.integral.mvp.presenter.ExchangePresenter;
import com.evdanix.integral.mvp.presenter.ShareHelper;
import com.evdanix.integral.entity.CommodityInfoEntity;
import com.evdanix.integral.helper.IntegralFreeLoginHelper;
import com.evdanix.integral.helper.PdfDownloadHelper;
import com.evdanix.module_frame.integral.IntgHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.DownloadEvent;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.textdown.manager.CoursewareFileManager;
import com.evdanix.tool_core.api.RecentNoticeView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

import pay.freelogin.WapJumpUtils;

/**
 * Serves as the presenter's view and as the click listener that ClickHelper binds to the middle,
 * exchange and four share views.
 */
public class ExchangeResultActivity extends DActivity implements BaseView, IntegralView, RecentNoticeView {
    TitleView titleView;
    SimpleDraweeView downloadView;
    TextView middleText;
    TextView myInfoText;
    TextView myExchangeText;
    ProgressDialog progressDialog;
    ExchangePresenter presenter;
    Bundle jumpBundle;
    /**
     * These default to empty so the equals checks in initDataAfterView, initView and onKeyDown
     * have a non-null receiver when no jump bundle arrives.
     */
    String type = "";
    String actId = "";
    String comId = "";
    String urlType = "";
    String jumpType = "";
    /**
     * Read from the Intent with a default of 0; on the download path a zero here closes the
     * screen.
     */
    private int changeId;
    private int commodityId;
    /**
     * A value of 2 stops the title arrow from opening the exchange details page.
     */
    int getType;
    int getTypeValue;
    /**
     * Stays null until onCommodityInfoLoaded runs; reading, opening and sharing all pass it on.
     */
    CommodityInfoEntity commodity;
    private PdfDownloadHelper pdfDownloadHelper;
    TextDownBeanDao textDownBeanDao;
    CoursewareFileManager courseWareManager;
    /**
     * Keyed by the commodity id in string form; a DownState of 1 is treated as a finished file
     * everywhere below.
     */
    private Map<String, TextDownBean> downloadMap = new HashMap<>();

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        SimpleDraweeView topView = (SimpleDraweeView) FBIA(R.id.sdv_top);
        downloadView = (SimpleDraweeView) FBIA(R.id.sdv_download);
        middleText = (TextView) FBIA(R.id.tv_middle);
        myInfoText = (TextView) FBIA(R.id.tv_my_info);
        myExchangeText = (TextView) FBIA(R.id.tv_my_exchange);

    }

    /**
     * Runs only on the non-job, non-LimitBuy branch, so the DAO, manager and helper stay null for
     * the other layouts. The presenter receives the map to fill for this commodity's key.
     */
    private void initDownloader() {
        pdfDownloadHelper= new PdfDownloadHelper(this);
        textDownBeanDao= TextDownManager.getInstance().getDaoSession().getTextDownBeanDao();
        courseWareManager= CoursewareFileManager.getInstance();
        presenter.loadDownloadState(""+ commodityId ,courseWareManager,downloadMap);
    }
    /**
     * Example: an entry with DownState 0 shows the downloading badge, DownState 1 hides it, and a
     * missing key also hides it.
     */
    private void refreshDownloadButton() {
        // show the "downloading" badge while the file for this commodity is not finished yet
        if(downloadMap.keySet().contains(""+commodityId) && downloadMap.get(""+commodityId).getDownState()!=1){
            downloadView.setVisibility(View.VISIBLE);
            ImageHelper.loadResource(downloadView,R.drawable.intg_downing_pdf);
        }else{
            downloadView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.intg_activity_exchange_result;
    }

    @Override
    public void initDataAfterView() {
        // Requested before the branch, so the commodity loads for both layouts.
        presenter.loadCommodityInfo(commodityId);
        // Resume, jobs and LimitBuy jumps hide the middle button and show the info text; only
        // resume and jobs also set a fixed message.
        if (type.equals("resume") || type.equals("jobs") || jumpType.equals( "LimitBuy" )) {
            FBIA(R.id.ll_middle).setVisibility(View.GONE);
            myInfoText.setVisibility(View.VISIBLE);
            myExchangeText.setVisibility(View.GONE);

            if (type.equals("resume") || type.equals("jobs")) {

                myInfoText.setText("稍后会有专业职业规划师联系您");
            }
        } else {
            myInfoText.setVisibility(View.GONE);
            myExchangeText.setVisibility(View.VISIBLE);
            FBIA(R.id.ll_middle).setVisibility(View.VISIBLE);
            initDownloader();
            // getIntExtra returns 0 when an extra is absent, so a missing id or change id closes
            // the screen after setup has started.
            if (commodityId == 0 || changeId == 0) {
                finish();
            }
        }


    }

    @Override
    public void initDataBeforeView() {
        commodityId = getIntent().getIntExtra("commodityId", 0);
        changeId = getIntent().getIntExtra("changeId", 0);
        jumpBundle = getIntent().getBundleExtra("jumpBundle");
        if (jumpBundle != null) {
            type = jumpBundle.getString("type", "");
            actId = jumpBundle.getString("actId", "");
            jumpBundle.getString("Uid", "");
            comId = jumpBundle.getString("comId", "");
            getType = jumpBundle.getInt("getType", 0);
            getTypeValue = jumpBundle.getInt("getTypeValue", 0);
            jumpType = jumpBundle.getString("jumpType", "");
            urlType = jumpBundle.getString("urlType", "");
            Log.e("ssoConvertDetails", "getType"+getType+">>getTypeValue:"+getTypeValue);
        }
        // Must exist before initDataAfterView, which calls loadCommodityInfo and loadDownloadState
        // on it.
        presenter = new ExchangePresenter(this);
    }

    @Override
    public void initListener() {
        ClickHelper.bindClick(FBIA(R.id.ll_middle), this);
        ClickHelper.bindClick(FBIA(R.id.tv_my_exchange), this);
        ClickHelper.bindClick(FBIA(R.id.ll_share_weixin), this);
        ClickHelper.bindClick(FBIA(R.id.ll_share_moments), this);
        ClickHelper.bindClick(FBIA(R.id.ll_share_sina), this);
        ClickHelper.bindClick(FBIA(R.id.ll_share_qq), this);

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnLeftClickListener() {
            @Override
            public void onClick(View v) {
                // urlType "72" returns to the ebook exchange list for the current SKU. Otherwise
                // it returns to the details page unless getType is 2. The screen finishes in every
                // case.
                if(urlType.equals( "72" )){
                    IntegralFreeLoginHelper.jumpToIntegralExchangeEbooks(ExchangeResultActivity.this,""+SkuHelper.getSkuId(ExchangeResultActivity.this));
                }else {
                    if(getType!=2){
                        IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(ExchangeResultActivity.this,type, actId, ""+ AccountManager.getUserId(), comId, 0, 0, "");
                    }

                }

                finish();
            }
        }).setMiddleView("兑换结果",18,R.color.cl_303133);


    }

    @Override
    public void onClick(View v) {
        // The middle button acts on its current label, set in onCommodityInfoLoaded; a label that
        // matches none of the three branches does nothing.
        int viewId = v.getId();
        if (viewId == R.id.ll_middle) {
            if(middleText.getText().equals("阅读")){
                // With no map entry yet, the helper starts the download with the shared map, and
                // its success callback redraws the badge.
                if(!downloadMap.keySet().contains(""+commodityId)){
                 pdfDownloadHelper.pre2Down(commodity,textDownBeanDao,downloadMap,courseWareManager,new DownloadCallback(){
                     @Override
                     public void onSuccess() {
                         refreshDownloadButton();
                     }
                 });
                }else if(downloadMap.get(""+commodityId).getDownState()==1){
                    // the file is downloaded, open it
                    Intent intent=IntentHelper.createIntent(61569,null);
                    // The activity opened here receives the file path stored in the map entry and
                    // source value 2.
                    intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK  );
                    intent.putExtra("fileName",commodity.getName());
                    intent.putExtra("source",2);
                    intent.putExtra("filePath",downloadMap.get(""+commodityId).getFilePath());
                    startActivity(intent);
                }else{
                    // An entry exists but is not finished, so only a toast is shown.
                    ToastHelper.showToast("下载中");
                }
            }else if(middleText.getText().equals("去学习")){
                IntgHelper.getInstance().getIntgCallBack().goStudy();
                finish();
            }else if(middleText.getText().equals("兑换课程")){
                WapJumpUtils.jumpToGoodsList(ExchangeResultActivity.this, IntgHelper.getInstance().getIntgCallBack().getSkuId(),"");
                finish();
            }
        } else if (viewId == R.id.tv_my_exchange) {
            Intent intent = new Intent(this, IntegralDetailActivity.class);
            // currentIndex 1 is passed so IntegralDetailActivity opens at that index.
            intent.putExtra("currentIndex", 1);
            startActivity(intent);
            finish();
        } else if (viewId == R.id.ll_share_weixin) {
            // This activity is passed both as the context and as the view that receives the share
            // loading callbacks, and changeId goes along with the commodity.
            ShareHelper.share(this,commodity,Wechat.NAME,this,changeId);
        } else if (viewId == R.id.ll_share_moments) {
            ShareHelper.share(this,commodity,WechatMoments.NAME,this,changeId);
        } else if (viewId == R.id.ll_share_sina) {
            ShareHelper.share(this,commodity,SinaWeibo.NAME,this,changeId);
        } else if (viewId == R.id.ll_share_qq) {
            ShareHelper.share(this,commodity,QQ.NAME,this,changeId);
        }
    }

    @Override
    public void showShareLoading() {
        // Created once and reused; later calls only show it again.
        if(progressDialog == null){
            progressDialog = new ProgressDialog();
            progressDialog.setDismissOnTouch(true);
            progressDialog.setMessage("加载中...");
        }
        progressDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void hideShareLoading() {
        if(progressDialog != null){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onShareSubscribe(io.reactivex.disposables.Disposable subscription) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the default back handling does not also run
        // after the custom jump and finish.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(urlType.equals( "72" )){
                IntegralFreeLoginHelper.jumpToIntegralExchangeEbooks(this,""+SkuHelper.getSkuId(this));
            }else {
                IntegralFreeLoginHelper.jumpToIntegralExchangeDetails(this, type, actId, ""+AccountManager.getUserId(), comId, 0, 0, "");
            }
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Subscribe
    public void onEvent(DownloadEvent downloadEvent) {
        // Only events with state 0 trigger the scan; other states are ignored.
        if(downloadEvent!=null&&downloadEvent.getState()==0){

            // entries without a running task are finished: mark them as done
            boolean refresh=false;
            for(String key:downloadMap.keySet()){
                // Every map entry is checked, not only the current commodity, and any entry
                // without a running task for its path is treated as done.
                if(courseWareManager.getDownloadTask(downloadMap.get(key).getFilePath())==null){
                    downloadMap.get(key).setDownState(1);
                    // The greenDAO update persists state 1, so a later loadDownloadState sees the
                    // file as finished.
                    textDownBeanDao.update(downloadMap.get(key));
                    FileUtils.refreshFile(downloadMap.get(key).getFilePath());
                    refresh=true;
                }
            }
            // The badge is redrawn only when at least one entry changed.
            if(refresh){
                refreshDownloadButton();
            }
        }
    }

    @Override
    public void onDownloadStateLoaded() {
        refreshDownloadButton();
    }

    @Override
    public void onCommodityInfoLoaded(CommodityInfoEntity commodityInfoEntity) {
        commodity=commodityInfoEntity;
        // A non-empty actId from the jump bundle replaces the commodity's own actId before sharing
        // or downloading uses it.
        if(StringUtils2.isNotEmpty(actId)){
            commodity.setActId(actId);
        }
        // Hiding first means only type 1 shows the download icon; any other type leaves the badge
        // hidden until refreshDownloadButton changes it again.
        downloadView .setVisibility(View.GONE);
        if(commodityInfoEntity.getType()==1){
            middleText.setText("阅读");
            downloadView .setVisibility(View.VISIBLE);
            ImageHelper.loadImage(downloadView,Integer.valueOf(R.drawable.intg_down_pdf));
        }else if(commodityInfoEntity.getType()==2){
            middleText.setText("去学习");
            // Type 2 also asks the host callback to update the user state.
            IntgHelper.getInstance().getIntgCallBack().UpdateUserState();
        }else if(commodityInfoEntity.getType()==3){
            middleText.setText("兑换课程");
        }
    }
}

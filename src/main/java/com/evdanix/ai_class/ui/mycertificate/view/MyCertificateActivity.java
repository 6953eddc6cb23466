/*
 * Shows a list of certificates and lets each one be shared to social platforms.
 * CertificatePresenter is created first and loads the data. It calls back through the
 * CertificateView methods: showCertificates, showEmpty and showNetError. The retry on the error
 * view loads everything again. Row taps arrive in OnItemClick, and only method code 1 leads to
 * shareCertificate. That method builds the share panel and reports a completed task through
 * ReuseCoreApi when a share is made.
 */
package com.evdanix.ai_class.ui.mycertificate.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.module.certificate.adapter.CertificateAdapter;
import com.evdanix.ai_class.module.certificate.presenter.CertificatePresenter;
import com.evdanix.ai_class.module.certificate.view.CertificateView;
import com.evdanix.ai_class.ui.mycertificate.bean.CertificateEntity;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.frame.AccountManager;
import com.evdanix.library.share.selfshare.ShareConstants;
import com.evdanix.library.share.selfshare.ShareContent;
import com.evdanix.library.share.selfshare.ShareListener;
import com.evdanix.library.share.selfshare.ShareItem;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.utils.UrlUtils;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;

import java.util.ArrayList;
import java.util.List;

public class MyCertificateActivity extends DActivity implements CertificateView, OnItemClickListener {
    private CertificatePresenter presenter;
    private TitleView titleView;
    private ProgressFrameLayout state_layout;
    private RecyclerView recyclerView;
    private CertificateAdapter adapter;
    @Override
    public void initListener() {
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void RequestInterfaceAgain() {
        // Reloads the whole list, and showCertificates then replaces the adapter contents instead
        // of appending to them.
        presenter.loadCertificates();
    }

    @Override
    public void showContent() {
        // showLoading here switches state_layout to its content view. State 3 then goes to the
        // base class, because this class overrides only state 2.
        this.showLoading();
        setLoadingLayoutState(3);
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) FBIA(R.id.title_view);
        state_layout = (ProgressFrameLayout) FBIA(R.id.state_layout);
        recyclerView = (RecyclerView) FBIA(R.id.rv_myclass_certificate);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_banji_mycertificate;
    }

    @Override
    public void initDataAfterView() {
        // Relies on initDataBeforeView having run before this, since presenter is null until then.
        presenter.loadCertificates();
    }

    @Override
    public void initDataBeforeView() {
        presenter = new CertificatePresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setLeftView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
            @Override
            public void onClick(View v) {
                MyCertificateActivity.this.finish();
            }
        }).setMiddleTv(getString(R.string.ai_class_my_zhengshu), 18, R.color.cl_333333);
        // No adapter is set here; showCertificates attaches one when the first result arrives.
        LinearLayoutManager myLinearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(myLinearLayoutManager);

    }
    @Override
    public void OnItemClick(int position, Object data, int method) {
        // method tells which action in the row was chosen. 0 and any unlisted value do nothing,
        // and 1 shares the entity's title and url.
        switch (method) {
            case 0:
                break;
            case 1:
                CertificateEntity entity = (CertificateEntity) data;
                shareCertificate(this, entity.getTitle(), entity.getUrl());
                break;
        }
    }
    /**
     * Static, so it needs only a Context and the two strings. Platforms are added in this order:
     * WeChat, WeChat Moments, Sina Weibo, QQ.
     */
    public static void shareCertificate(Context context, final String name, final String realUrl) {
        List<ShareItem> shareItemList = new ArrayList<>();
        ShareItem shareItemWeChat = new ShareItem("", ShareConstants.PLATFORM_WECHAT, Wechat.NAME, null);
        shareItemList.add(shareItemWeChat);
        ShareItem shareItemFriends = new ShareItem("", ShareConstants.PLATFORM_WECHAT_MOMENTS, WechatMoments.NAME, null);
        shareItemList.add(shareItemFriends);
        ShareItem shareItemSina = new ShareItem("", ShareConstants.PLATFORM_SINA_WEIBO, SinaWeibo.NAME, null);
        shareItemList.add(shareItemSina);
        ShareItem shareItemQQ = new ShareItem("", ShareConstants.PLATFORM_QQ, QQ.NAME, null);
        shareItemList.add(shareItemQQ);

        // The one formatted address serves both as the share link and as the title link.
        String shareUrl = UrlUtils.formatUrl(realUrl);

        ShareContent shareContent = new ShareContent();
        shareContent.setTitle(name);
        shareContent.setWxTitle("");
        shareContent.setUrl(shareUrl);

        shareContent.setTitleUrl(shareUrl);
        shareContent.setShareItems(shareItemList);
        shareContent.setIconResId(R.drawable.tc_ic_launcher);
        shareContent.setShareListener(new ShareListener() {
            @Override
            public void onShare(Platform platform, Platform.ShareParams shareParams) {
                //领取任务奖励
                ReuseCoreApi.completeTasks(AccountManager.getUserId(),4,-1);
                String platformName = "";
                // Only WeChat Moments gets the certificate name as both title and text. Other
                // platforms keep the content set above, including the empty WeChat title.
                platformName = platform.getName();
                if (platformName.equalsIgnoreCase(WechatMoments.NAME)) {
                    shareParams.setTitle(name);
                    shareParams.setText(name);
                }
            }
        });

        com.evdanix.library.share.ShareHelper.showShare(context, shareContent);
    }

    @Override
    public void showNetError() {
        // The error view's click retries through RequestInterfaceAgain, which reloads the full
        // list.
        state_layout.showError(v -> RequestInterfaceAgain());
    }

    @Override
    public void showLoading() {
        state_layout.showContent();
    }

    @Override
    public void setLoadingLayoutState(int stateNetWorkSlow) {
        // State 2 means no data and shows the default empty picture with no text. Every other
        // state is handled by the base class.
        if (stateNetWorkSlow == 2) {
            state_layout.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "", "", null);
        } else {
            super.setLoadingLayoutState(stateNetWorkSlow);
        }
    }

    @Override
    public void showEmpty() {
        state_layout.showEmptyImage(R.drawable.ai_v510_ic_def_empty, "", "", null);
    }

    @Override
    public void showCertificates(List<CertificateEntity> certificates) {
        // The first result creates the adapter around the received list. Later results clear and
        // refill the adapter's own list and refresh it, so the same adapter stays attached.
        if(adapter == null){
            adapter = new CertificateAdapter(this, R.layout.ai_item_banji_mycertificate, certificates,this);
            recyclerView.setAdapter(adapter);
        }else{
            adapter.getDatas().clear();
            adapter.getDatas().addAll(certificates);
            adapter.notifyDataSetChanged();
        }
    }
}

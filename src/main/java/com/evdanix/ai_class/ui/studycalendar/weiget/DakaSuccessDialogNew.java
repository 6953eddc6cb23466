/*
 * Shows a dialog with the consecutive-day count ("已连续打卡N天"), an activity line, share-button text
 * and a center image, and shares a generated image to WeChat Moments. Callers set the fields
 * through the chained setters before the view exists, because bindData reads them only once, in
 * onViewCreated. Tapping share asks the server for share copy for continuousDays. Whatever the
 * answer, shareImage runs: it checks the network and whether WeChat is installed, has
 * ShareImageTask build a local image, requests storage permissions, then opens OnekeyShare for
 * Moments. The close button only dismisses.
 */
package com.evdanix.ai_class.ui.studycalendar.weiget;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.DakaShareMsgEntity;
import com.evdanix.ai_class.ui.studycalendar.share.ShareCallback;
import com.evdanix.ai_class.ui.studycalendar.share.ShareImageTask;
import com.evdanix.frame.AccountManager;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.tool_core.api.ReuseCoreApi;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.PermissionHelper;
import com.evdanix.tool_core.helper.ShareEventHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.evdanix.tool_core.utils.LogHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.List;

public class DakaSuccessDialogNew extends BaseDialogHelper {

    private TextView shareButton;
    private TextView punchCardNumText;
    private SimpleDraweeView centerImage;
    private TextView activityText;
    private ImageView closeButton;


    /**
     * Starts at 1. It feeds the count label, the share-content request and ShareImageTask.
     */
    private int continuousDays = 1;
    private String imageUrl;
    private String shareText;
    private String activityDesc;

    /**
     * Each setter returns this so calls can be chained. A value set after the view is created does
     * not change the label, image or button text.
     */
    public DakaSuccessDialogNew setContinuousDays(int continuousDays) {
        this.continuousDays = continuousDays;
        return this;
    }

    public DakaSuccessDialogNew setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public DakaSuccessDialogNew setShareText(String shareText) {
        this.shareText = shareText;
        return this;
    }

    public DakaSuccessDialogNew setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
        return this;
    }


    /**
     * 分享内容请求
     *
     * @param continuousLearningDays 连续打卡天数
     * @param callback               请求回调
     */
    public static void requestShareContent(int continuousLearningDays, final MVPModelCallbacks<DakaShareMsgEntity.DakaShareContentEntity> callback) {
        // Relays the server result for the given day count to the caller's callback. In onError
        // and onException the BaseObserver handling runs first, then the callback.
        ClassApiService getClassesListService = ServiceGenerator.getService(ClassApiService.class);
        getClassesListService.getDakaShareContent(continuousLearningDays)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<DakaShareMsgEntity.DakaShareContentEntity>() {
                    @Override
                    protected void onSuccess(DakaShareMsgEntity.DakaShareContentEntity model) {
                        callback.onSuccess(model);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        callback.onError(e);
                    }

                    @Override
                    protected void onException(BaseModel baseModel) {
                        super.onException(baseModel);
                        callback.onException(baseModel);
                    }
                });

    }


    /**
     * Shared by the close and share buttons and dispatched by view id. On share, every outcome of
     * the content request hides the toast and still calls shareImage. Error and exception pass ""
     * instead of the server image document, so sharing goes ahead without it.
     */
    private BaseView clickListener = new BaseView() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            } else if (v.getId() == R.id.bt_daka_share) {
                requestShareContent(continuousDays, new MVPModelCallbacks<DakaShareMsgEntity.DakaShareContentEntity>() {
                    @Override
                    public void onSuccess(DakaShareMsgEntity.DakaShareContentEntity model) {
                        ToastHelper.hide();
                        shareImage(model.getShareImgDoc());
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastHelper.hide();
                        shareImage("");
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        ToastHelper.hide();
                        shareImage("");
                    }
                });
            }
        }
    };

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {

        return inflater.inflate(R.layout.ai_punch_card_share_layout2, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
        bindData();

    }

    private void bindData() {
        activityText.setText(activityDesc);
        shareButton.setText(shareText);

        // For example, continuousDays = 5 shows "已连续打卡5天".
        punchCardNumText.setText("已连续打卡" + continuousDays + "天");

        // The bitmap fetch only tests whether the URL loads. The fetched bitmap is discarded and
        // the view loads the URL again. Both outcomes post to centerImage so the load runs on the
        // view's thread. A failed fetch or an empty URL shows the bundled drawable instead.
        if (StringUtils2.isNotEmpty(imageUrl)) {
            Uri uri = Uri.parse(UrlUtils.toImageUrl(imageUrl));
            ImageHelper.fetchBitmap(uri, new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    centerImage.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageHelper.load(centerImage, UrlUtils.toImageUrl(imageUrl));
                        }
                    });
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    centerImage.post(new Runnable() {
                        @Override
                        public void run() {
                            ImageHelper.load(centerImage, R.drawable.ai_v4_5_7_daka_img);
                        }
                    });
                }
            });
        } else {
            centerImage.post(new Runnable() {
                @Override
                public void run() {
                    ImageHelper.load(centerImage, R.drawable.ai_v4_5_7_daka_img);
                }
            });

        }

        // Click handling is bound only after the text and image are set up.
        ClickHelper.bindClick(shareButton, clickListener);
        ClickHelper.bindClick(closeButton, clickListener);


    }

    private void initView(View view) {
        shareButton = view.findViewById(R.id.bt_daka_share);
        punchCardNumText = view.findViewById(R.id.tv_punch_card_num);
        centerImage = view.findViewById(R.id.sdv_center_img);
        activityText = view.findViewById(R.id.tv_activity_str);
        closeButton = view.findViewById(R.id.iv_close);

    }


    /**
     * 打卡分享
     */
    private void shareImage(final String imagePath) {
        // The checks run in order: network first, then whether WeChat is installed, using the
        // app's WeChat id. Either failure shows a toast and returns before any image is generated.
        if (!NetworkUtils.isNetworkAvailable(getContext())) {
            ToastHelper.showCenter(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }
        if (!WXAPIFactory.createWXAPI(AppContextHelper.getContext(), AiClassFrameHelper.getInstance().getWxOpenID()).isWXAppInstalled()) {
            ToastHelper.show("安装微信客户端方可分享，抱歉");
            return;
        }

        // The task receives the host activity, the day count and the server image document, which
        // may be "". It reports a local file path on success. onError is empty, so a failed image
        // gives the user no feedback.
        new ShareImageTask(getActivity(), continuousDays, imagePath, new ShareCallback() {
            @Override
            public void onSuccess(final String localPath) {

                ToastHelper.hide();
                // The share sheet opens only after both storage permissions are granted. On denial
                // the user gets a toast and nothing is shared.
                PermissionHelper.request(getContext(), new PermissionHelper.PermissionCallback() {
                            @Override
                            public void onGranted() {
                                OnekeyShare oks = new OnekeyShare();
                                oks.setImagePath(localPath);
                                //指定分享的平台
                                oks.setPlatform(WechatMoments.NAME);
                                // Runs as soon as permission is granted, before the sheet is
                                // shown. It therefore does not depend on whether the share later
                                // completes, errors or is cancelled.
                                ReuseCoreApi.completeTasks((int) AccountManager.getUserId(), 4, -1);
                                // Only onComplete notifies ShareEventHelper. Error and cancel are
                                // only logged.
                                oks.setCallback(new PlatformActionListener() {
                                    @Override
                                    public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                                        LogHelper.debug("ShareSDK---onComplete");
                                        ShareEventHelper.notifyShareSuccess();
                                    }

                                    @Override
                                    public void onError(Platform arg0, int arg1, Throwable arg2) {
                                        LogHelper.debug("ShareSDK---onError");
                                    }

                                    @Override
                                    public void onCancel(Platform arg0, int arg1) {
                                        LogHelper.debug("ShareSDK---onCancel");
                                    }
                                });
                                // The sheet is shown with the application context, not the
                                // activity.
                                oks.show(AppContextHelper.getContext());
                            }

                            @Override
                            public void onDenied(List<String> deniedList) {
                                ToastHelper.show("权限获取失败");
                            }
                        }
                        /*打卡分享申请的是内存卡读写权限*/
                        , Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
                );

            }

            @Override
            public void onError() {

            }
        });
    }

}

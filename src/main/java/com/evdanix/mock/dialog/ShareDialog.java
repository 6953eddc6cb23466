/*
 * Shows a bottom sheet that shares a mock exam to a WeChat chat or to Moments, and fills a card on
 * screen with a QR code, the exam name and the exam dates. Callers build it with getInstance and
 * must call setParams before the dialog's activity is created, because onActivityCreated passes
 * the stored activity, exam and type into fillContent, which reads the activity's assets and the
 * exam's fields. Clicks go through onClick: cancel only closes the dialog, while each share option
 * first requires the WeChat app, then shares, reports through reportShare and closes.
 */
package com.evdanix.mock.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.frame.SkuHelper;
import com.evdanix.mock.entity.OpenMockExamBean;
import com.evdanix.mock.other.MockShareView;
import com.evdanix.integral.view.SavePicCallBack;
import com.evdanix.mock.utils.QrCodeUtils;
import com.evdanix.tool_core.base.BaseView;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.BaseDialogHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix_mock.R;

import kit.tools.core.ToolsManager;
import kit.tools.core.api.ShareApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 描述：分享甄题弹框
 */
public class ShareDialog extends BaseDialogHelper implements BaseView {

    /**
     * The card layout that Moments sharing captures as an image, so it must be looked up in
     * onActivityCreated before any click can reach the Moments branch.
     */
    RelativeLayout shareView;
    /**
     * Set only by setParams; fillContent uses it for the font assets and the classify name, so it
     * must be set before the view is built.
     */
    Activity activity;
    OpenMockExamBean mockExam;
    /**
     * Selects the QR link in fillContent and is passed to the WeChat chat share: 0 and 1 link to
     * one exam, 2 and 3 link to a history list.
     */
    int mockType;

    /**
     * Builds a dialog that the back key and outside touches cannot close, so it closes only
     * through its own buttons, and that slides up from the bottom.
     */
    public static ShareDialog getInstance() {
        ShareDialog dialog = new ShareDialog();
        dialog.setCanceledBack(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setGravity(Gravity.BOTTOM);
        dialog.setAnimations(R.style.BottomDialogAnim);
        return dialog;
    }

    /**
     * Reports the share of the current exam by its id; it runs after the chat share and, for
     * Moments, only after the image saves.
     */
    private void reportShare() {
        new ShareApi().reportShare(mockExam.getOpenMockExamId());
    }

    @Override
    public View createView(Context context, LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.mock_dialog_share_layout, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        View view = getView();
        // Cancel and both share rows all route to onClick on this object.
        ClickHelper.setOnClick(view.findViewById(R.id.tv_cancel), this);
        ClickHelper.setOnClick(view.findViewById(R.id.ll_share_weixin), this);
        ClickHelper.setOnClick(view.findViewById(R.id.ll_share_moments), this);
        shareView = view.findViewById(R.id.rl_share_view);
        // Uses the values stored by setParams, which is why that call has to come before the
        // dialog is shown.
        fillContent(view, mockExam, mockType);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if(i == R.id.tv_cancel) {
            dismiss();

        } else {
            // The WeChat check applies to both share rows but not to cancel, which already
            // returned in the branch above.
            if(!ToolsManager.getInstance().getShareHelper().isWXAppInstalled()) {
                ToastHelper.show("安装微信客户端方可邀请，抱歉");
                return;
            }

            if(i == R.id.ll_share_weixin) {
                ToolsManager.getInstance().getShareHelper().shareToWeixin(mockType, mockExam.getOpenMockExamId());
                reportShare();
            } else if(i == R.id.ll_share_moments) {

                // Moments shares an image of the on-screen card rather than a link. The share and
                // the report run only after the image saves, and onError tells the user it failed.
                MockShareView.shareImg(shareView, "mock_share_img.png", new SavePicCallBack() {
                    @Override
                    public void onSuccess(String fileName) {
                        ToolsManager.getInstance().getShareHelper().shareToMoments(fileName);
                        reportShare();
                    }

                    @Override
                    public void onError() {
                        ToastHelper.show("图片保存失败，请重试");
                    }
                });
            }

            // Runs right after the save is started, so for Moments the dialog closes before
            // onSuccess or onError is called.
            dismiss();
        }
    }

    /**
     * Returns this so it can be chained onto getInstance before the dialog is shown.
     */
    public ShareDialog setParams(Activity activity,OpenMockExamBean mockExam,int mockType) {
        this.mockExam  = mockExam;
        this.activity = activity;
        this.mockType = mockType;
        return this;
    }


    public void fillContent(View shareDialog,OpenMockExamBean mockExam,int mockType) {
        OpenMockExamBean doMockExam = mockExam;

        ImageView ivQrCode = shareDialog.findViewById(R.id.iv_qr_code1);
        String purl = "";
        // The environment picks the release or test host that prefixes every QR link.
        String env = ToolsManager.getInstance().getEnvironment();

        if (env.equals("release")) {
            purl = "https://mp.api.example/open/";
        } else {
            purl = "https://mp.api.test.example/open/";
        }

        long skuId = SkuHelper.getSkuId(AppContextHelper.getContext());
        // The classify name is URL-encoded below because it goes into a query parameter.
        String classify_name = SkuHelper.getClassifyName(activity);
        String url = "";
        try {
            // For example, mockType 0 builds a getMock link with mockType=0 and the exam id, or 0
            // when no exam is set, while mockType 3 builds a getHistoryMockList link with
            // mockType=1 and no exam id.
            if (mockType == 0) {
                url = purl
                        + "getMock?source="
                        + "app"
                        + "&skuId="
                        + skuId
                        + "&mockType=0&classify_name="
                        + URLEncoder.encode(classify_name, "UTF-8")
                        + "&openMockId="
                        + (doMockExam != null ? doMockExam.getOpenMockExamId() + "" : "0");
            } else if (mockType == 1) {
                url = purl
                        + "getMock?source="
                        + "app"
                        + "&skuId="
                        + skuId
                        + "&mockType=1&classify_name="
                        + URLEncoder.encode(classify_name, "UTF-8")
                        + "&openMockId="
                        + (doMockExam != null ? doMockExam.getOpenMockExamId() + "" : "0");
            } else if (mockType == 2) {
                url = purl
                        + "getHistoryMockList?source="
                        + "app"
                        + "&skuId="
                        + skuId
                        + "&mockType=0&classify_name="
                        + URLEncoder.encode(classify_name, "UTF-8");
            } else if (mockType == 3) {
                url = purl
                        + "getHistoryMockList?source="
                        + "app"
                        + "&skuId="
                        + skuId
                        + "&mockType=1&classify_name="
                        + URLEncoder.encode(classify_name, "UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // Regular weight is used for the MM/dd date fields and light weight for the HH:mm time
        // fields below.
        Typeface typefaceRegular = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Regular.otf");
        Typeface typefaceLight = Typeface.createFromAsset(activity.getAssets(), "fonts/DINPro-Light.ttf");
        try {
            // Draws a 150dp square QR code of the link, saves it to the shared image store and
            // shows it through the returned URI; any failure is printed and leaves the QR view
            // unchanged.
            Bitmap qrCodeBitmap = QrCodeUtils.createQrCode(url, StringUtils2.dpToPx(150.0F), StringUtils2.dpToPx(150.0F));
            String savePic = MediaStore.Images.Media.insertImage(AppContextHelper.getContext().getContentResolver(), qrCodeBitmap, null, null);
            ivQrCode.setImageURI(Uri.parse(savePic));
        } catch (Exception e) {
            e.printStackTrace();
        }
        //文本
        ((TextView) shareDialog.findViewById(R.id.tv_mock_name)).setText(mockExam.getName());

        TextView tvMockStartData = shareDialog.findViewById(R.id.tv_mock_start_data);
        TextView tvMockEndData = shareDialog.findViewById(R.id.tv_mock_end_data);
        TextView tvLivingStartData = shareDialog.findViewById(R.id.tv_living_start_data);
        TextView tvLivingEndData = shareDialog.findViewById(R.id.tv_living_end_data);
        tvMockStartData.setTypeface(typefaceRegular);
        tvMockEndData.setTypeface(typefaceRegular);
        tvLivingStartData.setTypeface(typefaceRegular);
        tvLivingEndData.setTypeface(typefaceRegular);

        TextView tvMockStartTime = shareDialog.findViewById(R.id.tv_mock_start_time);
        TextView tvMockEndTime = shareDialog.findViewById(R.id.tv_mock_end_time);
        TextView tvLivingStartTime = shareDialog.findViewById(R.id.tv_living_start_time);
        TextView tvLivingEndTime = shareDialog.findViewById(R.id.tv_living_end_time);
        tvMockStartTime.setTypeface(typefaceLight);
        tvMockEndTime.setTypeface(typefaceLight);
        tvLivingStartTime.setTypeface(typefaceLight);
        tvLivingEndTime.setTypeface(typefaceLight);

        // Exam dates and times come from the start time and report time, both formatted here from
        // the same values.
        tvMockStartData.setText(DateUtils.formatDate(mockExam.getExamStartTime(),"MM/dd"));
        String mockEndData = DateUtils.formatDate(mockExam.getReportTime(),"MM/dd");//结束时间==阅卷时间
        tvMockEndData.setText(mockEndData);
        // The class end date reuses the exam end date rather than a separate field.
        tvLivingEndData.setText(mockEndData);
        // Class start and end times are shown as the raw strings from the exam, with no
        // formatting.
        tvLivingStartTime.setText(mockExam.getClassStartTime());
        tvLivingEndTime.setText(mockExam.getClassEndTime());
        tvLivingStartData.setText(DateUtils.formatDate(mockExam.getClassDate(),"MM/dd"));
        tvMockStartTime.setText(DateUtils.formatDate(mockExam.getExamStartTime(),"HH:mm"));
        tvMockEndTime.setText(DateUtils.formatDate(mockExam.getReportTime(),"HH:mm"));
    }
}

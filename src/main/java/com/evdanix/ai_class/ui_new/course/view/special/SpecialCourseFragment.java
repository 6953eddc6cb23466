/*
 * Shows a course page whose top row of shortcut items opens class info, textbook, evaluation,
 * complaint, mock exam, points centre or a WeChat privilege dialog, each routed by the item's text
 * tag. The ChapterHelper presenter is built in initDataBeforeView and then asked for class info,
 * mock-entry state and privilege parameters. Its results return through the SpecialCourseView
 * overrides. setClassInfo resizes the share-lock header, may show a study QR dialog, and then
 * loads the privilege parameters. setProUpParam decides whether the 专属特权 item shows and may open
 * one of two WeChat dialogs. The host activity must implement SpecialInteraction, or onAttach
 * throws.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.presenter.course.special.ChapterHelper;
import com.evdanix.ai_class.dialog.ClassExpireDateDialog;
import com.evdanix.ai_class.dialog.ShareLockDialog;
import com.evdanix.ai_class.dialog.SpecialClassBindWeChatDialog;
import com.evdanix.ai_class.dialog.SpecialClassBoundWeChatDialog;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.entity.ProUpParamBean;
import com.evdanix.ai_class.entity.ShareLockEntity;
import com.evdanix.ai_class.entity.UserReceiveTokenEntity;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.event.ShareSaleLockEvent;
import com.evdanix.ai_class.event.ShareSaleLockViewEvent;
import com.evdanix.ai_class.hepler.SharePreHelper;
import com.evdanix.ai_class.hepler.UrlHostHelper;
import com.evdanix.ai_class.ui.textdown.ui.TextbookActivity;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseFragment;
import com.evdanix.frame.AccountManager;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.EventHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.google.android.material.appbar.AppBarLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialCourseFragment extends ClassBaseFragment implements SpecialCourseView {
    protected ChapterHelper presenter;
    HorizontalScrollView topScrollView;
    private LinearLayout topLayout2;
    /**
     * Shown only for class course type 8 when the user has not shared (userShare 0);
     * refreshShareLockView hides it otherwise.
     */
    private View shareLockView;
    /**
     * Assigned in onAttach, which throws unless the activity implements SpecialInteraction; the
     * null checks cover calls made before attach.
     */
    private SpecialInteraction specialInteraction;
    /**
     * Built lazily on the first app-bar offset callback and reused after that, so its three target
     * views are fixed at that moment.
     */
    private ExpectAnim expectAnim;
    /**
     * Latest privilege parameters; a 专属特权 click does nothing until this has been set.
     */
    ProUpParamBean proUpParam;
    SpecialClassBindWeChatDialog bindWeChatDialog;
    SpecialClassBoundWeChatDialog boundWeChatDialog;

    /**
     * “模考入口”是否显示
     */
    boolean mockEntryVisible = false;

    /**
     * Read by openTextbook and ShareSaleLock; both add share data only when this is non-null.
     */
    UserReceiveTokenEntity receiveToken;
    ClassShortInfo classInfo;

    /**
     * Set true when the user taps bind in either WeChat dialog; onResume then reloads the
     * privilege parameters, and setProUpParam clears the flag again.
     */
    private boolean needRefresh = false;//回调结果

    /**
     * Acts only for course type 8. With userShare 0 it gives the toolbar a 106dp height, shows the
     * lock views and requests a share token; otherwise it uses 46dp and hides them. Other types
     * leave the header untouched.
     */
    private void refreshShareLockView(ClassShortInfo classInfo) {
        if (null != classInfo && 8 == classInfo.getClassCourseType()) {
            if (specialInteraction != null) {
                specialInteraction.setCourseType(8);
            }
            if (classInfo.getUserShare() == 0) {
                toolbar.getLayoutParams().height = StringUtils2.dpToPx(106);
                shareLockView.setVisibility(View.VISIBLE);
                shareTopLayout.setVisibility(View.VISIBLE);
                presenter.loadShareToken((long) classBean.getClassStudentId(), (int) AccountManager.getUserId());
            } else {
                toolbar.getLayoutParams().height = StringUtils2.dpToPx(46);
                shareLockView.setVisibility(View.GONE);
                shareTopLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Resets the flag first, so it ends true only when a child tagged 模考入口 exists and is made
     * visible. A null row or a missing child leaves it false, and that flag picks the animation
     * style of both WeChat dialogs.
     */
    @Override
    public void setMockEntryVisible(boolean visible) {
        mockEntryVisible = false;
        if (topLayout2 != null) {
            View view = null;
            // Scans every child, so the last child whose tag matches wins.
            for (int i = 0; i < topLayout2.getChildCount(); i++) {
                if ("模考入口".equals(topLayout2.getChildAt(i).getTag())) {
                    view = topLayout2.getChildAt(i);
                }
            }
            if (view == null) {
                return;
            }
            if (!visible) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                mockEntryVisible = true;
            }
        }
    }

    @Override
    protected View getTopContentView() {
        // Inflated with no parent; initTopItems then fills the scroll row before the view is
        // handed to the base class.
        View view = LayoutInflater.from(activity).inflate(R.layout.ai_special_course_layout, null);
        initTopItems(view);
        return view;
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();
        // Works because initDataBeforeView created the presenter first; reversing the two hooks
        // would leave presenter null here.
        presenter.loadClassInfo(classBean.getClassId(), classBean.getSkuId(), AccountManager.getUserId());
        initInterviewViews();
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // The presenter receives this fragment as its SpecialCourseView.
        presenter = new ChapterHelper(this);
    }

    @Override
    protected int getCollapseRange() {
        return StringUtils2.dpToPx(100);
    }

    @Override
    protected int getPageType() {
        return 1;
    }

    public void initInterviewViews() {
        // The user id is narrowed to int for this request, as in the share-token request.
        presenter.loadMockEntryState((int) AccountManager.getUserId(), AccountManager.getUserName(), classBean);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SpecialInteraction) {
            specialInteraction = (SpecialInteraction) activity;
        } else {
            throw new IllegalArgumentException("activity must implements specialInteraction");
        }
    }

    @Override
    protected void updateTopProgress(float progress) {

    }

    /**
     * Every top item is tagged with its label in initTopItems, so the label text is the dispatch
     * key; untagged views return early, and a non-String tag would fail the cast.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        String tag = (String) view.getTag();
        if (tag == null) {
            return;
        }
        if (tag.equals("专属特权")) {
            if (proUpParam != null) {
                showProUpDialog(proUpParam);
            }
        } else if (tag.equals("班级信息")) {
            toggleChapterPopup();
        } else if (tag.equals("电子教材")) {
            openTextbook();
        } else if (tag.equals("课程评价")) {
            openEvaluation();
        } else if (tag.equals("投诉建议")) {
            openComplaint();
        } else if (tag.equals("模考入口")) {
            openMockExam();
        } else if (tag.equals("积分中心")) {
            AiClassFrameHelper.getInstance().jumpIntegralHomeAction();
        }
    }


    /**
     * 班级信息的弹出框
     */
    private void toggleChapterPopup() {
        // Ignored until class info has loaded.
        if (classInfo == null) {
            return;
        }
        //是否显示直播课结课时间
        String begin = "";
        // The live-course end line is skipped when all-course status is 2 and type is not 6.
        // Otherwise it appears only if classEnd is positive; with classEnd 0, begin stays empty.
        boolean isLive = classBean.getHasAllCourseStatus() == 2 && classBean.getType() != 6;
        if (!isLive && classInfo.getClassEnd() > 0L) {
            String day = DateUtils.formatDate(classInfo.getClassEnd());
            begin = "直播课至" + day + "结课";
        }

        String end = "服务期至" + DateUtils.formatDate(classInfo.getClassStopTime());
        // The extension deadline is appended only when allowGua is 1.
        if (classInfo.getAllowGua() == 1) end += ",到期符合条件可逐年延期至"
                + DateUtils.formatDate(classInfo.getDeadLine());

        ClassExpireDateDialog instance = ClassExpireDateDialog.getInstance();
        instance.setContent(begin, end, classInfo.getClassTypeTitle() + "-" + classInfo.getClassNo());
        instance.show(getChildFragmentManager(), "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refetches only after a bind tap set the flag, so a plain resume issues no request.
        if (needRefresh && presenter != null) {
            presenter.loadProUpParam();
        }
    }

    /**
     * Item order fixes child indices: 模考入口 is always child 0 and 专属特权 child 1, and the hide calls
     * below rely on that. 积分中心 is inserted only when the SKU has points.
     */
    private void initTopItems(View view) {
        topLayout2 = view.findViewById(R.id.ll_top_scroll_layout);
        view.findViewById(R.id.view_top);
        shareLockView = view.findViewById(R.id.view_share_lock);
        topScrollView = view.findViewById(R.id.hsv_layout);
        ArrayList<TopItem> items = new ArrayList<>();
        items.add(new TopItem("模考入口", R.drawable.ai_special_course_mkds));
        items.add(new TopItem("专属特权", R.drawable.ai_exclusive_privilege));
        items.add(new TopItem("班级信息", R.drawable.ai_special_course_bjxx));
        if (AiClassFrameHelper.getInstance().isSkuHasJF(classBean.getSkuId())) {
            items.add(new TopItem("积分中心", R.drawable.ai_special_course_jfzx));
        }
        items.add(new TopItem("电子教材", R.drawable.ai_special_course_dzjc));
        items.add(new TopItem("课程评价", R.drawable.ai_special_course_kepj));
        items.add(new TopItem("投诉建议", R.drawable.ai_special_course_tsjy));

        // Multiplies before dividing so integer maths keeps precision; 2/9 of the width is 1/4.5,
        // about four and a half items per screen. For example, a 1080px screen with 25dp = 75px
        // gives (1080 - 75) * 2 / 9 = 223px.
        int width = (StringUtils2.getScreenWidth() - StringUtils2.dpToPx(25)) * 2 / 9;//一屏四个半item
        for (int i = 0; i < items.size(); i++) {
            TopItem item = items.get(i);
            View itemView = LayoutInflater.from(activity).inflate(R.layout.ai_special_top_item_layout, null);

            ImageView image = itemView.findViewById(R.id.iv_top_item);
            TextView text = itemView.findViewById(R.id.tv_top_item);
            image.setImageResource(item.getIconRes());
            text.setText(item.getLabel());
            itemView.setTag(item.getLabel());
            ClickHelper.setOnClickListener(itemView, this);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Only the last item gets a 25dp right margin, and a 25dp spacer view is added after
            // the loop, so the row has one more child than items.
            if (i == items.size() - 1) {
                params.rightMargin = StringUtils2.dpToPx(25);
            }
            //一屏四个半item
            params.width = width;
            topLayout2.addView(itemView, params);
        }
        View view2 = new View(activity);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = StringUtils2.dpToPx(25);
        topLayout2.addView(view2, params);
        // 模考入口和专属特权
        topLayout2.getChildAt(0).setVisibility(View.GONE);
        topLayout2.getChildAt(1).setVisibility(View.GONE);

        initLastWatchViews();
    }

    /**
     * Makes the base class's left and right views visible; onAppBarOffset then fades them out as
     * the bar collapses.
     */
    private void initLastWatchViews() {
        specialLeftView.setVisibility(View.VISIBLE);
        specialRightView.setVisibility(View.VISIBLE);
    }

    /**
     * 打开绑定微信窗口
     */
    private void initTabs() {
        // Opens the bind-WeChat dialog. It scrolls the row back to its start, reuses the cached
        // dialog, and picks a style from mockEntryVisible. It takes the picture of the first
        // teacher entry, so the teacher list must not be empty.
        topScrollView.scrollTo(0, 0);
        if (bindWeChatDialog == null) {
            bindWeChatDialog = SpecialClassBindWeChatDialog.getInstance();
        }
        if (mockEntryVisible) {
            bindWeChatDialog.withAnimations(R.style.exclusive_privilege_anim_style2);
        } else {
            bindWeChatDialog.withAnimations(R.style.exclusive_privilege_anim_style);
        }
        SpecialClassBindWeChatDialog.BindListener listener = new SpecialClassBindWeChatDialog.BindListener() {
            @Override
            public void onBindClick() {
                needRefresh = true;
            }
        };
        String teacherPicUrl = classBean.getTeacherInfo().get(0).getTeacherPicUrl();
        bindWeChatDialog.setup(listener, teacherPicUrl);
        bindWeChatDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 专属弹出框
     */
    private void adjustViewPagerHeight() {
        // Opens the already-bound dialog with the same steps as initTabs: reset scroll, cached
        // instance, style from mockEntryVisible, and the first teacher's picture. Its bind
        // listener is also the bind dialog's listener type.
        topScrollView.scrollTo(0, 0);
        if (boundWeChatDialog == null) {
            boundWeChatDialog = SpecialClassBoundWeChatDialog.getInstance();
        }
        if (mockEntryVisible) {
            boundWeChatDialog.withAnimation(R.style.exclusive_privilege_anim_style2);
        } else {
            boundWeChatDialog.withAnimation(R.style.exclusive_privilege_anim_style);
        }
        SpecialClassBindWeChatDialog.BindListener listener = new SpecialClassBindWeChatDialog.BindListener() {
            @Override
            public void onBindClick() {
                needRefresh = true;
            }
        };
        String teacherPicUrl = classBean.getTeacherInfo().get(0).getTeacherPicUrl();
        boundWeChatDialog.setCallbackAndHeadUrl(listener, teacherPicUrl);
        boundWeChatDialog.show(getChildFragmentManager(), "");
    }

    /**
     * 投诉建议
     */
    private void openComplaint() {
        // Shows a toast instead of navigating when there is no connection.
        if (com.evdanix.library.duia_utils.NetworkUtils.isConnected(activity)) {
            UrlHostHelper.jumpToComplaint(activity, classBean.getClassId() + "");
        } else {
            ToastHelper.showToast("网络连接异常，请检查您的网络");
        }
    }

    /**
     * 课程评价
     */
    private void openEvaluation() {
        // Ids are turned into strings by concatenation with an empty string.
        UrlHostHelper.jumpToPingjia(activity, classBean.getClassTypeId() + "", classBean.getClassId() + "", classBean.getClassStudentId() + "");
    }

    /**
     * 电子教材
     */
    private void openTextbook() {
        // Does nothing when the SKU id is 0.
        if (null != classBean && 0 != classBean.getSkuId()) {
            StatisticsHelper.onTextbookClick(AiClassFrameHelper.getInstance().getSkuNameById(classBean.getSkuId()));

            Intent intent = new Intent(activity, TextbookActivity.class);
            intent.putExtra("skuId", String.valueOf(classBean.getSkuId()));
            intent.putExtra("classTypeId", String.valueOf(classBean.getClassTypeId()));
            intent.putExtra("classId", classBean.getClassId());
            intent.putExtra("classNo", classBean.getClassNo());
            intent.putExtra("coverUrl", classBean.getClassTypeCoverAppUrl() + "");
            intent.putExtra("title", classBean.getClassTypeTitle() + "");
            intent.putExtra("vipStatus", AccountManager.getVipStatus(classBean.getSkuId()));
            // Share-lock data is attached only once a token has arrived; it also reads userShare
            // from classInfo.
            if (receiveToken != null) {
                ShareLockEntity shareLockEntity = new ShareLockEntity();
                shareLockEntity.setClassCourseType(classBean.getCourseType());
                shareLockEntity.setComId(receiveToken.getComId());
                shareLockEntity.setPrice(receiveToken.getPrice());
                shareLockEntity.setShareToken(receiveToken.getShareToken());
                shareLockEntity.setUserShare(classInfo.getUserShare());
                shareLockEntity.setUserId((int) AccountManager.getUserId());
                shareLockEntity.setAdminId(receiveToken.getAdminId());
                intent.putExtra("shareLock", shareLockEntity);
            }
            startActivity(intent);
        }
    }

    /**
     * 打开模考
     */
    private void openMockExam() {
        // The target comes from IntentHelper's numeric code; only classId and skuId are passed on.
        Intent intent = IntentHelper.createIntent(61576, null);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("skuId", classBean.getSkuId());
        startActivity(intent);
    }

    @Override
    public void setAppBarExpanded(boolean isExpand) {
        // For a share-locked type-8 class, collapsing leaves 106dp of the bar visible. The offset
        // is -(height - 106dp); for example, a 900px bar with 106dp = 318px gives -582. Every
        // other case uses the base behaviour.
        if (null != classInfo && 8 == classInfo.getClassCourseType() && classInfo.getUserShare() == 0) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) appBarLayout
                    .getLayoutParams();
            CoordinatorLayout.Behavior behavior = params.getBehavior();
            if (behavior instanceof AppBarLayout.Behavior) {
                AppBarLayout.Behavior appBarLayoutBehavior = (AppBarLayout.Behavior) behavior;
                if (isExpand) {
                    appBarLayoutBehavior.setTopAndBottomOffset(0);
                } else {
                    appBarLayoutBehavior.setTopAndBottomOffset(0 - (appBarLayout
                            .getHeight() - StringUtils2.dpToPx(106)));
                }
            }
        } else {
            super.setAppBarExpanded(isExpand);
        }
    }

    /**
     * A non-empty OpenProPu opens the bound dialog, and otherwise a non-empty NoOpenProPu opens
     * the bind dialog; when both are empty, nothing opens.
     */
    private void showProUpDialog(ProUpParamBean proUpParam) {
        if (StringUtils2.isNotEmpty(proUpParam.getOpenProPu())) {
            adjustViewPagerHeight();
        } else if (StringUtils2.isNotEmpty(proUpParam.getNoOpenProPu())) {
            initTabs();
        }
    }

    @Override
    public void onAppBarOffset(float percent, View appBarView) {
        if (appBarView == null) {
            return;
        }
        //设置COLLAPSING状态的 背景颜色
        appBarView.setBackgroundColor((int) new ArgbEvaluator().evaluate(percent, darkColor, lightColor));
        View specialView = appBarView.findViewById(R.id.view_top);
        if (null != specialView) {
            // Fades view_top and the two side views from alpha 1 to 0 as percent moves from 0 to
            // 1; nothing happens if view_top is not in appBarView.
            if (null == expectAnim) {
                expectAnim = new ExpectAnim()
                        .expect(specialView)
                        .toBe(Expectations.alpha(1.0F), Expectations.alpha(0.0F))
                        .expect(specialLeftView)
                        .toBe(Expectations.alpha(1.0F), Expectations.alpha(0.0F))
                        .expect(specialRightView)
                        .toBe(Expectations.alpha(1.0F), Expectations.alpha(0.0F))
                        .toAnimation();

            }
            expectAnim.setPercent(percent);
        }
    }

    /**
     * Its label doubles as the item's view tag and onClick key.
     */
    private class TopItem {
        private int iconRes;
        private String label;

        public TopItem(String label, int iconRes) {
            this.iconRes = iconRes;
            this.label = label;
        }

        public int getIconRes() {
            return iconRes;
        }

        public String getLabel() {
            // A null label becomes an empty string, so the tag is never null.
            return label == null ? "" : label;
        }
    }

    @Override
    public void setClassInfo(ClassShortInfo classInfo) {
        this.classInfo = classInfo;
        if (specialInteraction != null) {
            specialInteraction.onClassInfoLoaded(classInfo);
        }
        refreshShareLockView(classInfo);
        EventHelper.post(new ShareSaleLockViewEvent(classInfo));
        if (this.classInfo != null && StringUtils2.isNotEmpty(this.classInfo.getStudyQrImgs()))
            showHomeDimensionDialog();
        else
            presenter.loadProUpParam();
        EventHelper.post(new HandleDownShowEvent());
    }

    /**
     * 学习维度弹窗
     */
    private void showHomeDimensionDialog() {
        //限制三次
        int classDialog = SharePreHelper.getClassShowDialog(classBean.getClassStudentId());
        // Shows only while the count stored for this class student id is below 3 and the
        // home-dimension flag is set.
        if (3 > classDialog && specialInteraction != null && SharePreHelper.getClassShowDialogHomeDimension()) {
            specialInteraction.showStudyQrDialog(new com.evdanix.ai_class.ui_new.course.view.other.DialogDismissListener() {
                @Override
                public void onDismiss() {
                    // The privilege load waits until the QR dialog closes, so the two dialogs do
                    // not stack.
                    presenter.loadProUpParam();
                }
            });
            // Records the showing for this class student id and clears the home-dimension flag.
            SharePreHelper.setClassShowDialog(classBean.getClassStudentId());
            SharePreHelper.setClassShowDialogHomeDimension(false);
        } else {
            presenter.loadProUpParam();
        }
    }

    @Override
    public void setReceiveToken(UserReceiveTokenEntity receiveToken) {
        this.receiveToken = receiveToken;
    }

    @Override
    public void setProUpParam(ProUpParamBean proUpParam) {
        // With OpenProPu "1", it marks the global exclusive flag, opens the bound dialog and shows
        // the item. Any other non-empty OpenProPu shows the item only if that global flag was set
        // earlier. A non-empty NoOpenProPu always shows the item and opens the bind dialog only
        // for "1". If both are empty, visibility stays unchanged.
        needRefresh = false;
        this.proUpParam = proUpParam;
        if (StringUtils2.isNotEmpty(this.proUpParam.getOpenProPu())) {
            if (this.proUpParam.getOpenProPu().equals("1")) {
                // 如果有专属特权，则显示标签
                //  专属特权
                AiClassFrameHelper.getInstance().setHasSepecialExit(true);
                adjustViewPagerHeight();
                setTopItemVisibility(View.VISIBLE);
                //弹窗
            } else {
                if (AiClassFrameHelper.getInstance().isHasSepecialExit()) {
                    setTopItemVisibility(View.VISIBLE);
                } else {
                    setTopItemVisibility(View.GONE);
                }
            }
        } else if (StringUtils2.isNotEmpty(this.proUpParam.getNoOpenProPu())) {
            setTopItemVisibility(View.VISIBLE);
            if (this.proUpParam.getNoOpenProPu().equals("1")) {
                //弹窗
                initTabs();
            }
        }
    }

    /**
     * 设置专属特权的显示
     *
     * @param visibility
     */
    private void setTopItemVisibility(int visibility) {
        // Finds the child tagged 专属特权 and does nothing when the row or that child is missing.
        if (topLayout2 != null) {
            View view = null;
            for (int i = 0; i < topLayout2.getChildCount(); i++) {
                if ("专属特权".equals(topLayout2.getChildAt(i).getTag())) {
                    view = topLayout2.getChildAt(i);
                }
            }
            if (view == null) {
                return;
            }
            view.setVisibility(visibility);
        }
    }

    /**
     * Runs on the main thread and shows the share-lock dialog only after a share token has
     * arrived. It passes the SKU, the full cover URL, price, token and comId as a string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShareSaleLock(ShareSaleLockEvent event) {
        if (null != event && null != receiveToken) {
            ShareLockDialog.getInstance().setShareInfo(
                    activity,
                    classBean.getSkuId(),
                            UrlUtils.getFullUrl(classBean.getClassTypeCoverAppUrl()),
                    receiveToken.getPrice(),
                    receiveToken.getShareToken(),
                    receiveToken.getComId() + "")
                    .show(getFragmentManager(), null);
        }
    }
}

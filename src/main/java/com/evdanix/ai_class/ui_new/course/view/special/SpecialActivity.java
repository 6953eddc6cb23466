/*
 * Hosts a course screen with a top bar of back, download, consult, red-packet and star-kids icons
 * above a tabbed, non-swipeable pager of chapter pages. The base class supplies classBean, the
 * presenter and the setup hooks; findView builds the views, the indicator and the header
 * transition from classBean, and initListener binds clicks to those views. Scroll progress
 * reaching onProgressChanged recolours the header, status bar and tabs and swaps the white and
 * black icons. The flags hasRedpack, serviceEnabled and downloadVisible record which top icons are
 * shown, and the two popup dialogs use them to work out where their icon sits, so they fly out of
 * and back into it.
 */
package com.evdanix.ai_class.ui_new.course.view.special;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.dialog.CourseStarKidsDialog;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassShortInfo;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.hepler.SobotHelper;
import com.evdanix.ai_class.ui.aiclass.other.InterviewTagHelper;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.ai_class.ui_new.course.view.other.DialogDismissCallback;
import com.evdanix.library.duia_utils.NetworkUtils;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.base.DialogAnimDismissListener;
import com.evdanix.tool_core.base.DialogShowListener;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.LayoutBar;
import com.shizhefei.view.indicator.slidebar.ScrollBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SpecialActivity extends ClassBaseActivity implements SpecialInteraction, RecentNoticeView {

    /**
     * Set by onClassInfoLoaded and handed to the star-kids dialog; it stays null until that
     * callback runs, so an earlier dialog gets null class info.
     */
    ClassShortInfo classShortInfo;
    private View topLayout, rightView2, rightView3;
    private ImageView backBlackIcon, backWhiteIcon, downloadBlackIcon, downloadWhiteIcon,
            zxBlackIcon, zxWhiteIcon, startKidsTipIcon;
    private LottieAnimationView redGifView;
    /**
     * Mirrors whether the red-packet icon is visible; the star-kids dialog subtracts an extra 32dp
     * from its target x when it is true, because that icon then sits between the star-kids icon
     * and the right edge.
     */
    private boolean hasRedpack;
    /**
     * Cache of the last URL list passed to showLivingRedDialog; a non-empty cache lets a later tap
     * reopen the dialog without asking the presenter again.
     */
    private ArrayList<String> livingRedUrls;
    private CourseLivingRedDialog livingRedDialog;

    //过渡动画
    private ExpectAnim expectAnim;

    /**
     * Cleared only in initViews when the class has no service, and read by both dialogs' fly-in
     * and fly-out offsets.
     */
    private boolean serviceEnabled = true;
    /**
     * Kept in step with the download icon's visibility by setDownloadVisible and
     * setTopIconsVisibility; the dialogs subtract 30dp from their target x only while it is true.
     */
    private boolean downloadVisible = true;
    private ProgressDialog shareProgressDialog;

    ///////////////////////////////////////////////////////////////////////////
    // index tags
    ///////////////////////////////////////////////////////////////////////////
    private FixedIndicatorView indicatorView;

    /**
     * Wires the tab strip to the pager and bolds the selected tab; it needs the layout inflated
     * and runs from findView after initViews.
     */
    private void initIndicator() {
        indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
        SViewPager pager = (SViewPager) FBIA(R.id.viewPager);

        // setColor takes the selected and unselected colours and setSize the selected and
        // unselected text sizes, so both states are white and only size marks the current tab.
        indicatorView.setOnTransitionListener(
                new OnTransitionTextListener().setColor(StringUtils2.getColor(R.color.cl_ffffff)
                        , StringUtils2.getColor(R.color.cl_ffffff))
                        .setSize(19.5f, 15));
        LayoutBar slidebar = new LayoutBar(this, R.layout.ai_view_tab_bottom_layout, ScrollBar.Gravity.BOTTOM_FLOAT);
        // Keeps up to three pages on each side of the current one alive; swiping is disabled so
        // pages change only through the tabs.
        pager.setOffscreenPageLimit(3);
        pager.setCanScroll(false);
        indicatorView.setScrollBar(slidebar);
        indicatorController = new IndicatorViewPager(indicatorView, pager);
        pagerAdapter = new SpecialPagerAdapter(getSupportFragmentManager());
        indicatorController.setAdapter(pagerAdapter);

        indicatorController.setOnIndicatorPageChangeListener(new IndicatorViewPager.OnIndicatorPageChangeListener() {
            @Override
            public void onIndicatorPageChange(int preItem, int currentItem) {
                // preItem is checked so the first selection, which may have no previous tab, does
                // not look up a missing item view.
                if (preItem >= 0) {
                    TextView preItemView = (TextView) indicatorController.getIndicatorView().getItemView(preItem);
                    preItemView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
                TextView textView = (TextView) indicatorController.getIndicatorView().getItemView(currentItem);
                textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                try {
                    // Passes the current header state (0 or 1) to the newly shown page so it
                    // matches the header; any exception from a missing page fragment is swallowed
                    // so switching tabs still completes.
                    pagerAdapter.getPageFragment(currentItem).onAppBarExpandChanged(indicatorStyle);
                } catch (Exception ex) {
                }
            }
        });
        // The change listener only fires on later changes, so the tab already selected when the
        // pager is set up is bolded here by hand.
        TextView textView = (TextView) indicatorController.getIndicatorView().getItemView(pager.getCurrentItem());
        textView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    }

    private IndicatorViewPager indicatorController;
    private SpecialPagerAdapter pagerAdapter;
    private int indicatorStyle = 0;//0:白色，1:黑色

    /**
     * Reapplies text colours and the underline drawable for the current indicatorStyle: white text
     * and bar for 0, dark for 1. It returns early if called before initIndicator has created the
     * indicator.
     */
    private void updateIndicatorStyle() {
        if (indicatorView == null) {
            return;
        }
        if (indicatorStyle == 0) {
            indicatorView.setOnTransitionListener(
                    new OnTransitionTextListener().setColor(StringUtils2.getColor(R.color.cl_ffffff)
                            , StringUtils2.getColor(R.color.cl_ffffff))
                            .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape);
        } else {
            indicatorView.setOnTransitionListener(
                    new OnTransitionTextListener().setColor(StringUtils2.getColor(R.color.cl_13110f)
                            , StringUtils2.getColor(R.color.cl_13110f))
                            .setSize(19.5f, 15));
            indicatorView.getScrollBar().getSlideView().setBackgroundResource(R.drawable.ai_tab_bottom_shape_black);
        }
        // Asks for a new layout pass so the new colours and bar background show at once, without
        // waiting for the next tab change.
        indicatorView.requestLayout();
    }

    /**
     * Looks up every top-bar view; when classBean reports no service the consult icons and their
     * spacer are removed and serviceEnabled is cleared before initExpectAnim and the dialogs read
     * it.
     */
    private void initViews() {
        backBlackIcon = FBIA(R.id.iv_back_black);
        backWhiteIcon = FBIA(R.id.iv_back_white);
        downloadBlackIcon = FBIA(R.id.iv_download_black);
        downloadWhiteIcon = FBIA(R.id.iv_download_white);
        rightView2 = FBIA(R.id.v_right_2);

        zxBlackIcon = FBIA(R.id.iv_zx_black);
        zxWhiteIcon = FBIA(R.id.iv_zx_white);
        rightView3 = FBIA(R.id.v_right_3);

        redGifView = FBIA(R.id.sdv_red_gif);

        startKidsTipIcon = FBIA(R.id.iv_startkids_tip);

        topLayout = FBIA(R.id.rl_top_layout);

        if (classBean != null && classBean.getHasService() != 1) {
            zxBlackIcon.setVisibility(View.GONE);
            zxWhiteIcon.setVisibility(View.GONE);
            rightView3.setVisibility(View.GONE);

            serviceEnabled = false;
        }
    }

    /**
     * Checks the network first and shows a toast instead of opening the service when it is down;
     * otherwise it opens the online service only when the class has service.
     */
    private void startOnlineService() {
        if (!NetworkUtils.hasNetwork(this)) {
            ToastHelper.show(getString(R.string.ai_str_duia_d_net_error_tip));
            return;
        }

        if (classBean.getHasService() == 1) { //有权限
            //直接拉起客服服务
            SobotHelper.serviceByNet(this, 15855875, classBean.getSkuId(), this, classBean.getClassScheduleId() + "");
        } else {
            ToastHelper.show("暂未开通教务服务");
        }
    }

    /**
     * Builds a progress-driven transition in which each white icon and its black twin get opposite
     * expectation orders, so the pair swaps as onProgressChanged moves setPercent from 0 to 1.
     */
    private void initExpectAnim() {
        expectAnim = new ExpectAnim()
                .expect(backWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(backBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                .expect(downloadWhiteIcon)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(downloadBlackIcon)
                .toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
        // The consult pair is added only when the class has service, matching initViews, which
        // hides those icons otherwise.
        if (classBean.getHasService() == 1) {
            expectAnim.expect(zxWhiteIcon)
                    .toBe(Expectations.visible(), Expectations.invisible())
                    .expect(zxBlackIcon)
                    .toBe(Expectations.invisible(), Expectations.visible());
        }
    }

    @Override
    public void findView(View mContentView, Bundle savedInstanceState) {
        // Order matters: initIndicator and initExpectAnim use views looked up by initViews, and
        // the later hooks assume all three have run.
        initViews();
        initIndicator();
        initExpectAnim();
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_special_course;
    }

    @Override
    public void setTopIconsVisibility(int visibility) {
        if (downloadBlackIcon == null || downloadWhiteIcon == null) {
            return;
        }
        downloadWhiteIcon.setVisibility(visibility);
        downloadBlackIcon.setVisibility(visibility);
        rightView2.setVisibility(visibility);

        // Only GONE counts as hidden; INVISIBLE still reserves space, so downloadVisible stays
        // true and the dialogs keep the 30dp download offset.
        downloadVisible = visibility == View.GONE ? false : true;
    }

    @Override
    public void hideShareLoading() {
        // Safe to call before showShareLoading has ever run, since the dialog is created lazily.
        if (shareProgressDialog != null) {
            shareProgressDialog.dismiss();
        }
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();

        // Download is hidden when the interview type is 1, the course type is 11 or the download
        // interval equals 99999; onHandleDownShowEvent applies the same three tests.
        if (InterviewTagHelper.getInterviewType(classBean) == 1 || classBean.getClassCourseType() == 11||classBean.getDownloadInterval()==99999) {
            setDownloadVisible(false);
        } else {
            setDownloadVisible(true);
        }

        if (classBean != null) {
            // Any non-zero red-packet notice shows the animated icon, and hasRedpack is set to
            // match so the star-kids dialog offsets stay right.
            if (classBean.getRedpackNotice() != 0) { //有红包
                redGifView.setVisibility(View.VISIBLE);

                hasRedpack = true;
            } else {
                redGifView.setVisibility(View.GONE);

                hasRedpack = false;
            }
        }
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();

        // Without classBean the screen closes and returns before the SKU sync, which would
        // otherwise dereference it.
        if (classBean == null) {
            finish();
            return;
        }

        // Both helper calls are keyed by the class's SKU id, which refreshes the shared helper's
        // SKU state before the pages load.
        AiClassFrameHelper.getInstance().syncSkuInfo(classBean.getSkuId()); //同步答题服务sku信息
        AiClassFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
    }

    /**
     * Routes every top-bar icon's click to onClick below; it relies on the views found in
     * findView.
     */
    @Override
    public void initListener() {
        super.initListener();

        ClickHelper.bindClick(backBlackIcon, this);
        ClickHelper.bindClick(backWhiteIcon, this);
        ClickHelper.bindClick(downloadBlackIcon, this);
        ClickHelper.bindClick(downloadWhiteIcon, this);
        ClickHelper.bindClick(zxBlackIcon, this);
        ClickHelper.bindClick(zxWhiteIcon, this);
        ClickHelper.bindClick(redGifView, this);
        ClickHelper.bindClick(startKidsTipIcon, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_black || id == R.id.iv_download_white) {
            openOfflineCache();
        } else if (id == R.id.iv_zx_black || id == R.id.iv_zx_white) {
            startOnlineService();
        } else if (id == R.id.sdv_red_gif) { //关于活动红包gif
            // A cached non-empty URL list opens the dialog at once; otherwise the presenter is
            // asked to fetch the URLs.
            if (StringUtils2.isListNotEmpty(livingRedUrls)) { //有缓存
                showLivingRedDialog(livingRedUrls);
            } else {
                presenter.requestLivingRed();
            }
        } else if (id == R.id.iv_startkids_tip) {
            showStarKidsDialog(null);
        }
    }


    /**
     * Delivered on the main thread because it changes view visibility; unlike initDataAfterView it
     * also treats a null classBean as a reason to hide download.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        if (classBean != null
                && InterviewTagHelper.getInterviewType(classBean) != 1 && classBean.getDownloadInterval()!=99999&&classBean.getClassCourseType() != 11) {
            setDownloadVisible(true);
        } else {
            setDownloadVisible(false);
        }
    }

    /**
     * Stores the list, even an empty one, as the cache, then opens a full-screen dialog that flies
     * out of the red-packet icon and flies back into it on close. An empty or null list shows a
     * network error toast and no dialog.
     */
    @Override
    public void showLivingRedDialog(ArrayList<String> url) {
        livingRedUrls = url;
        if (StringUtils2.isListNotEmpty(url)) {
            livingRedDialog = CourseLivingRedDialog.getInstance(true, false,
                    Gravity.CENTER).withUrls(url);
            livingRedDialog.setWidth(1.0f);//弹框宽 屏幕占比
            livingRedDialog.setHeight(1.0f);//弹框高 屏幕占比
            // Passing 0 here and at each animation start leaves the window without a stock
            // transition, so only the hand-built animators below move the content.
            livingRedDialog.setAnimations(0);
            livingRedDialog.setShowListener(new DialogShowListener() {
                @Override
                public void onShow(View view) {
                    if (view != null) {
                        // The icon's offset from screen centre is derived from the bar layout.
                        // Example on a 1080x1920 screen at density 3 with a 72px status bar and
                        // both flags true: y = 960 - 72 - 42 = 846 and x = 540 - 105 - 90 - 70.5 =
                        // 274.5, so the content starts 274.5px right of and 846px above centre.
                        int y = StringUtils2.getScreenHeight() / 2 -
                                StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dpToPx(14);
                        float x = StringUtils2.getScreenWidth() / 2f - (serviceEnabled ? StringUtils2.dp2px(35) : 0) -
                                (downloadVisible ? StringUtils2.dp2px(30) : 0) - StringUtils2.dp2px(23.5f);
                        // Keyframes fall at fractions 0, 1/3, 2/3 and 1: the view jumps to the
                        // icon while scaled to zero, stays there and starts fading in, then grows
                        // back to full size at the centre, so it seems to emerge from the icon.
                        ObjectAnimator quaverAnim = ObjectAnimator
                                .ofPropertyValuesHolder(view,
                                        PropertyValuesHolder.ofFloat("translationX",
                                                0f, x, x, 0f),
                                        PropertyValuesHolder.ofFloat("translationY",
                                                0f, -y, -y, 0f),
                                        PropertyValuesHolder.ofFloat("scaleY",
                                                0f, 0f, 0f, 1f),
                                        PropertyValuesHolder.ofFloat("scaleX",
                                                0f, 0f, 0f, 1f),
                                        PropertyValuesHolder.ofFloat("alpha",
                                                0f, 0f, 0.2f, 1f));

                        AnimatorSet animSet = new AnimatorSet();
                        animSet.play(quaverAnim);
                        animSet.setDuration(900);
                        // DecelerateInterpolator shifts the 900ms toward the start, so the
                        // grow-out in the last segment eases to a stop.
                        animSet.setInterpolator(new DecelerateInterpolator());
                        animSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animSet.start();
                    }
                }
            });
            // Runs in place of a plain dismiss: it shrinks the content toward the icon, then
            // dismisses for real. With no view it dismisses at once.
            livingRedDialog.setAnimDismissListener(new DialogAnimDismissListener() {
                @Override
                public void onAnimDismiss(final View view) {
                    if (view != null) {
                        // Same target as the show animation, but with 18dp instead of 14dp from
                        // the top, so the exit aims about 4dp higher than the entry.
                        int y = StringUtils2.getScreenHeight() / 2 -
                                StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dpToPx(18);
                        float x = StringUtils2.getScreenWidth() / 2f - (serviceEnabled ? StringUtils2.dp2px(35) : 0) -
                                (downloadVisible ? StringUtils2.dp2px(30) : 0) - StringUtils2.dp2px(23.5f);
                        // Single-value holders animate from the view's current state, so closing
                        // mid-way still shrinks smoothly to 5% scale and 20% alpha at the icon.
                        ObjectAnimator quaverAnim = ObjectAnimator
                                .ofPropertyValuesHolder(view,
                                        PropertyValuesHolder.ofFloat("translationX",
                                                x),
                                        PropertyValuesHolder.ofFloat("translationY",
                                                -y),
                                        PropertyValuesHolder.ofFloat("scaleY",
                                                0.05f),
                                        PropertyValuesHolder.ofFloat("scaleX",
                                                0.05f),
                                        PropertyValuesHolder.ofFloat("alpha",
                                                0.2f));
                        AnimatorSet animSet = new AnimatorSet();
                        animSet.play(quaverAnim);
                        animSet.setDuration(500);
                        animSet.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The listener is removed before dismiss so the final dismiss does
                                // not restart this exit animation.
                                livingRedDialog.setAnimDismissListener(null);
                                livingRedDialog.dismiss();
                            }

                            @Override
                            public void onAnimationStart(Animator animation) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animSet.start();
                    } else {
                        livingRedDialog.setAnimDismissListener(null);
                        livingRedDialog.dismiss();
                    }
                }
            });
            livingRedDialog.show(getSupportFragmentManager(), "");
        } else {
            ToastHelper.show(getString(R.string.net_error_tip));
        }
    }

    /**
     * Creates the progress dialog once and reuses it, so repeated share loads show the same
     * dialog, which back can cancel.
     */
    @Override
    public void showShareLoading() {
        if (shareProgressDialog == null) {
            shareProgressDialog = new ProgressDialog();
            shareProgressDialog.setCancelOnBack(true);
            shareProgressDialog.setMessage("加载中...");
        }
        shareProgressDialog.show(getSupportFragmentManager(), null);
    }

    /**
     * 设置下载入口的可见性
     */
    private void setDownloadVisible(boolean flag) {
        if (!flag) {
            downloadWhiteIcon.setVisibility(View.GONE);
            downloadBlackIcon.setVisibility(View.GONE);
            rightView2.setVisibility(View.GONE);

            downloadVisible = false;
        } else {
            downloadWhiteIcon.setVisibility(View.VISIBLE);
            downloadBlackIcon.setVisibility(View.VISIBLE);
            rightView2.setVisibility(View.VISIBLE);

            downloadVisible = true;
        }
    }


    @Override
    public void onChaptersLoaded(List<ChapterBean> classChapterBeanList, int delayMonth) {
        super.onChaptersLoaded(classChapterBeanList, delayMonth);

        if (pagerAdapter != null) {
            pagerAdapter.setChapterData(classChapterBeanList, delayMonth);
        }

    }

    @Override
    public void showStarKidsDialog(final DialogDismissCallback listener) {
        final CourseStarKidsDialog dialog = CourseStarKidsDialog.getInstance(true, true,
                Gravity.CENTER).withClassInfo(classShortInfo);
        dialog.setWidth(1.0f);//弹框宽 屏幕占比
        dialog.setHeight(1.0f);//弹框高 屏幕占比
        dialog.setAnimations(0);
        dialog.setDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onDialogDismiss();
                }
            }
        });
        dialog.setShowListener(new DialogShowListener() {
            @Override
            public void onShow(View view) {
                if (view != null) {
                    int y = StringUtils2.getScreenHeight() / 2 -
                            StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dpToPx(14);
                    // Unlike the red-packet target, this subtracts 32dp more when hasRedpack is
                    // true. With density 3 and all flags true, x = 540 - 96 - 105 - 90 - 70.5 =
                    // 178.5px on a 1080px-wide screen.
                    float x = StringUtils2.getScreenWidth() / 2f - (hasRedpack ? StringUtils2.dp2px(32) : 0)
                            - (serviceEnabled ? StringUtils2.dp2px(35) : 0) -
                            (downloadVisible ? StringUtils2.dp2px(30) : 0) - StringUtils2.dp2px(23.5f);
                    ObjectAnimator quaverAnim = ObjectAnimator
                            .ofPropertyValuesHolder(view,
                                    PropertyValuesHolder.ofFloat("translationX",
                                            0f, x, x, 0f),
                                    PropertyValuesHolder.ofFloat("translationY",
                                            0f, -y, -y, 0f),
                                    PropertyValuesHolder.ofFloat("scaleY",
                                            0f, 0f, 0f, 1f),
                                    PropertyValuesHolder.ofFloat("scaleX",
                                            0f, 0f, 0f, 1f),
                                    PropertyValuesHolder.ofFloat("alpha",
                                            0f, 0f, 0.2f, 1f));

                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(quaverAnim);
                    animSet.setDuration(900);
                    animSet.setInterpolator(new DecelerateInterpolator());
                    animSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dialog.setAnimations(0);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animSet.start();
                }
            }
        });
        dialog.setAnimDismissListener(new DialogAnimDismissListener() {
            @Override
            public void onAnimDismiss(final View view) {
                if (view != null) {
                    int y = StringUtils2.getScreenHeight() / 2 -
                            StringUtils2.getStatusBarHeight(SpecialActivity.this) - StringUtils2.dpToPx(18);
                    float x = StringUtils2.getScreenWidth() / 2f - (hasRedpack ? StringUtils2.dp2px(32) : 0)
                            - (serviceEnabled ? StringUtils2.dp2px(35) : 0)
                            - (downloadVisible ? StringUtils2.dp2px(30) : 0)
                            - StringUtils2.dp2px(23.5f);
                    // Shrinks from wherever the content is toward the icon over 500ms with the
                    // default interpolator, then dismisses in onAnimationEnd.
                    ObjectAnimator quaverAnim = ObjectAnimator
                            .ofPropertyValuesHolder(view,
                                    PropertyValuesHolder.ofFloat("translationX",
                                            x),
                                    PropertyValuesHolder.ofFloat("translationY",
                                            -y),
                                    PropertyValuesHolder.ofFloat("scaleY",
                                            0.05f),
                                    PropertyValuesHolder.ofFloat("scaleX",
                                            0.05f),
                                    PropertyValuesHolder.ofFloat("alpha",
                                            0.2f));
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(quaverAnim);
                    animSet.setDuration(500);
                    animSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Clearing the listener first keeps the dismiss below from routing
                            // back into this exit animation.
                            dialog.setAnimDismissListener(null);
                            dialog.dismiss();
                        }

                        @Override
                        public void onAnimationStart(Animator animation) {
                            dialog.setAnimations(0);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    animSet.start();
                } else {
                    dialog.setAnimDismissListener(null);
                    dialog.dismiss();
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onClassInfoLoaded(ClassShortInfo classInfo) {
        classShortInfo = classInfo;

        // The star-kids tip shows only when the class info has study QR image content; a null info
        // hides it.
        if (classShortInfo != null && StringUtils2.hasContent(classShortInfo.getStudyQrImgs())) {
            startKidsTipIcon.setVisibility(View.VISIBLE);
        } else {
            startKidsTipIcon.setVisibility(View.GONE);
        }
    }

    /**
     * progress runs from 0 to 1 as the header changes. Only the exact ends switch the tab style,
     * so values in between keep the last one and updateIndicatorStyle runs only when the end state
     * actually changes.
     */
    @Override
    public void onProgressChanged(float progress) {
        if (progress == 0) {
            // The float is compared with the int style after widening, so for example 1.0f against
            // style 0 differs and triggers a switch to 1.
            if (progress != indicatorStyle) {
                indicatorStyle = 0;
                updateIndicatorStyle();
            }
        } else if (progress == 1) {
            if (progress != indicatorStyle) {
                indicatorStyle = 1;
                updateIndicatorStyle();
            }
        }

        //顶部布局背景变
        topLayout.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(progress, darkColor, lightColor));
        // The status bar gets the same blended colour, so it tracks the header at every step.
        ImmersionBar.with(this).statusBarDarkFont(true, 0.2f).statusBarColorInt((Integer) new ArgbEvaluator().evaluate(progress, darkColor, lightColor)).init();
        // Drives the icon swap built in initExpectAnim by the same progress value.
        expectAnim.setPercent(progress);
    }

    @Override
    public void onShareSubscribe(io.reactivex.disposables.Disposable subscription) {

    }

}

/*
 * Hosts the main course page: it puts a CourseFragment in the fl_container view, wires the top-bar
 * back, download and red packet icons, and recolours the top bar and status bar from a 0–1
 * progress value. Chapter, interview and learn-report events are passed on to the fragment once it
 * exists. A red packet list is shown in a dialog that grows out of the top bar and shrinks back
 * into it. The downloadShown flag, set by setDownloadVisible, shifts those dialog animations, and
 * livingRedList caches the last loaded list for later taps. onProgressChanged reads views and
 * expectAnim that findView creates, so it must not run before findView.
 */
package com.evdanix.ai_class.ui_new.course.view.course;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.airbnb.lottie.LottieAnimationView;
import com.evdanix.ai_class.R;
import com.evdanix.ai_class.mvp.course.presenter.ChapterHelper;
import com.evdanix.ai_class.entity.ChapterBean;
import com.evdanix.ai_class.entity.ClassInterViewBean;
import com.evdanix.ai_class.entity.CourseBean;
import com.evdanix.ai_class.event.HandleDownShowEvent;
import com.evdanix.ai_class.ui_new.course.view.base.ClassBaseActivity;
import com.evdanix.module_frame.ai_class.AiClassFrameHelper;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.listener.AnimDismissListener;
import com.evdanix.tool_core.listener.ShowListener;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.github.florent37.expectanim.ExpectAnim;
import com.github.florent37.expectanim.core.Expectations;
import com.gyf.immersionbar.ImmersionBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CourseActivity extends ClassBaseActivity {
    private View topLayout;
    private TextView titleView;
    private ImageView blackBackView;
    private ImageView whiteBackView;
    private ImageView blackDownloadView;
    private ImageView whiteDownloadView;
    private View rightView;

    private LottieAnimationView redGifView;
    private CourseFragment courseFragment;

    private ExpectAnim expectAnim;
    /**
     * Starts true and is changed only by setDownloadVisible; the dialog animations subtract an
     * extra 30dp from their horizontal target while it is true.
     */
    private boolean downloadShown = true;
    /**
     * Replaced by every showLivingRedDialog call, including with an empty or null list; only a
     * non-empty list lets a later tap reopen the dialog without loading again.
     */
    private ArrayList<String> livingRedList;
    /**
     * Kept as a field because the animator listeners created in showLivingRedDialog call back into
     * this dialog after the method has returned.
     */
    private CourseLivingRedDialog livingRedDialog;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_activity_course;
    }

    @Override
    public void initDataBeforeView() {
        super.initDataBeforeView();
        // the presenter binds itself to this view in its constructor
        new ChapterHelper(this);
        // finish() does not return early from setup, which is why initViews and
        // shouldShowLearnReport check classBean for null again.
        if (classBean == null) {
            finish();
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        ClickHelper.bindClick(blackBackView, this);
        ClickHelper.bindClick(whiteBackView, this);
        ClickHelper.bindClick(blackDownloadView, this);
        ClickHelper.bindClick(whiteDownloadView, this);
        ClickHelper.bindClick(redGifView, this);

        // At progress 1 the top bar is in its end state: lightColor background, darkColor title,
        // black icons visible and white icons invisible.
        onProgressChanged(1);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView.setText("主线课程");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleDownShowEvent(HandleDownShowEvent event) {
        // Course type 11 or the 99999 interval hides the download entry, the same cases initViews
        // and shouldShowLearnReport test; anything else shows it again.
        if (classBean.getClassCourseType() == 11 || classBean.getDownloadInterval() == 99999) {
            setDownloadVisible(false);
        } else {
            setDownloadVisible(true);
        }
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        // Order matters: initExpectAnim targets the icon views that initViews looks up, and it
        // must build expectAnim before anything calls onProgressChanged.
        initLoadingView(R.id.progress_layout);
        initViews();
        initExpectAnim();
        showCourseFragment(savedInstanceState);
    }

    private void initViews() {
        topLayout = FBIA(R.id.rl_top_layout);
        titleView = (TextView) FBIA(R.id.tv_title);
        blackBackView = (ImageView) FBIA(R.id.iv_back_black);
        whiteBackView = (ImageView) FBIA(R.id.iv_back_white);
        blackDownloadView = (ImageView) FBIA(R.id.iv_download_black);
        whiteDownloadView = (ImageView) FBIA(R.id.iv_download_white);
        rightView = FBIA(R.id.v_right_2);

        redGifView = (LottieAnimationView) FBIA(R.id.sdv_red_gif);

        // Uses the same hide condition as onHandleDownShowEvent. With no classBean the download
        // icons keep their layout visibility.
        if (classBean != null && (classBean.getClassCourseType() == 11 || classBean.getDownloadInterval() == 99999)) {
            setDownloadVisible(false);
        }

        if (classBean != null) {
            // Any non-zero redpack notice shows the animated red packet icon. With no classBean
            // the icon keeps its layout default.
            if (classBean.getRedpackNotice() != 0) {
                redGifView.setVisibility(View.VISIBLE);
            } else {
                redGifView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both colour variants and rightView are toggled together so the cross-fade never brings back
     * an icon the other variant has hidden. The flag is recorded for the dialog animation offsets.
     */
    private void setDownloadVisible(boolean visible) {
        if (visible) {
            whiteDownloadView.setVisibility(View.VISIBLE);
            blackDownloadView.setVisibility(View.VISIBLE);
            rightView.setVisibility(View.VISIBLE);
            downloadShown = true;
        } else {
            whiteDownloadView.setVisibility(View.GONE);
            blackDownloadView.setVisibility(View.GONE);
            rightView.setVisibility(View.GONE);
            downloadShown = false;
        }
    }

    // cross-fades the white and black variants of the top bar icons
    private void initExpectAnim() {
        // At percent 0 the white icons are visible and the black ones invisible; at percent 1 it
        // is the reverse. onProgressChanged sets the percent.
        expectAnim = new ExpectAnim()
                .expect(whiteBackView)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(blackBackView)
                .toBe(Expectations.invisible(), Expectations.visible())
                .expect(whiteDownloadView)
                .toBe(Expectations.visible(), Expectations.invisible())
                .expect(blackDownloadView)
                .toBe(Expectations.invisible(), Expectations.visible())
                .toAnimation();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each action has a black and a white icon, and both ids lead to the same branch.
        if (id == R.id.iv_back_black || id == R.id.iv_back_white) {
            finish();
        } else if (id == R.id.iv_download_black || id == R.id.iv_download_white) {
            openOfflineCache();
        } else if (id == R.id.sdv_red_gif) {
            // A cached non-empty list opens the dialog at once; otherwise the presenter is asked
            // to load the list.
            if (StringUtils2.isListNotEmpty(livingRedList)) {
                showLivingRedDialog(livingRedList);
            } else {
                presenter.loadLivingRed();
            }
        }
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> data) {
        livingRedList = data;
        if (StringUtils2.isListNotEmpty(data)) {
            // Only a non-empty list builds a dialog. Each call builds a new instance and replaces
            // the field.
            livingRedDialog = CourseLivingRedDialog.getInstance(true, false, Gravity.CENTER)
                    .setRedList(data);
            livingRedDialog.setWidth(1f);
            livingRedDialog.setHeight(1f);
            livingRedDialog.setAnimations(0);
            // the dialog grows out of the red packet icon in the top bar
            livingRedDialog.setShowListener(new ShowListener() {
                @Override
                public void onShow(View parent) {
                    if (parent != null) {
                        // Vertical distance from screen centre up to the icon row. Example with a
                        // 1920px screen, a 60px status bar and 3px per dp: 960 - 60 - 42 = 858, so
                        // translationY reaches -858. topX on a 1080px width is 540 - 90 - 70.5 =
                        // 379.5, or 469.5 when download is hidden.
                        int bottomY = StringUtils2.getScreenHeight() / 2 - StringUtils2.getStatusBarHeight((Context) CourseActivity.this) - StringUtils2.dpToPx(14f);
                        float topX = StringUtils2.getScreenWidth() / 2f - (downloadShown ? StringUtils2.dp2px(30f) : 0) - StringUtils2.dp2px(23.5f);

                        // Each property has four evenly spaced keyframes. In the first third the
                        // view jumps to the icon offset at scale 0. In the second third it stays
                        // there while alpha rises to 0.2. In the last third it returns to the
                        // centre as scale goes 0→1 and alpha 0.2→1, so it appears to grow from the
                        // icon.
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(parent,
                                PropertyValuesHolder.ofFloat("translationX", 0, topX, topX, 0),
                                PropertyValuesHolder.ofFloat("translationY", 0, -bottomY, -bottomY, 0),
                                PropertyValuesHolder.ofFloat("scaleY", 0, 0, 0, 1),
                                PropertyValuesHolder.ofFloat("scaleX", 0, 0, 0, 1),
                                PropertyValuesHolder.ofFloat("alpha", 0, 0, 0.2f, 1));

                        AnimatorSet set = new AnimatorSet();
                        set.play(objectAnimator2);
                        // The decelerate interpolator bends overall progress, so the three
                        // keyframe segments do not each take exactly 300ms of the 900ms.
                        set.setDuration(900);
                        set.setInterpolator(new DecelerateInterpolator());
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {

                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        set.start();
                    }
                }
            });
            // on dismiss the dialog shrinks back into the red packet icon
            livingRedDialog.setAnimDismissListener(new AnimDismissListener() {
                @Override
                public void onAnimDismiss(View parent) {
                    if (parent != null) {
                        // Uses 18dp instead of the 14dp in onShow, so bottomY is 4dp smaller and
                        // the dialog shrinks to a point slightly lower. Same example: 960 - 60 -
                        // 54 = 846.
                        int bottomY = StringUtils2.getScreenHeight() / 2 - StringUtils2.getStatusBarHeight((Context) CourseActivity.this) - StringUtils2.dpToPx(18f);
                        float topX = StringUtils2.getScreenWidth() / 2f - (downloadShown ? StringUtils2.dp2px(30f) : 0) - StringUtils2.dp2px(23.5f);

                        // Single-value holders animate from the view's current values, so the
                        // dialog shrinks from wherever it is to 5% scale and 0.2 alpha at the icon
                        // position.
                        ObjectAnimator objectAnimator2 = ObjectAnimator.ofPropertyValuesHolder(parent,
                                PropertyValuesHolder.ofFloat("translationX", topX),
                                PropertyValuesHolder.ofFloat("translationY", -bottomY),
                                PropertyValuesHolder.ofFloat("scaleY", 0.05f),
                                PropertyValuesHolder.ofFloat("scaleX", 0.05f),
                                PropertyValuesHolder.ofFloat("alpha", 0.2f));

                        AnimatorSet set = new AnimatorSet();
                        set.play(objectAnimator2);
                        set.setDuration(500);
                        set.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animator) {
                                livingRedDialog.setAnimations(0);
                            }

                            @Override
                            public void onAnimationEnd(Animator animator) {
                                // The listener is cleared before dismiss(), so if dismiss() looks
                                // at it, the dialog closes directly instead of starting this
                                // animation again.
                                livingRedDialog.setAnimDismissListener(null);
                                livingRedDialog.dismiss();
                            }

                            @Override
                            public void onAnimationCancel(Animator animator) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animator) {

                            }
                        });
                        set.start();
                    } else {
                        // With no parent view nothing can be animated, so the dialog closes at
                        // once.
                        livingRedDialog.setAnimDismissListener(null);
                        livingRedDialog.dismiss();
                    }
                }
            });
            livingRedDialog.show(getSupportFragmentManager(), "");
        } else {
            // An empty or null list is handled as a failed load and only shows the network error
            // toast.
            ToastHelper.showToast(getString(R.string.net_error_tip));
        }
    }

    @Override
    public void postChapterRefresh() {
        super.postChapterRefresh();

        // When the learn report applies, the fragment rebuilds its header and requests the report.
        // Otherwise the top bar is set to its full-progress colours.
        if (shouldShowLearnReport(chapterList) && courseFragment != null) {
            courseFragment.initTopLayout();
        } else {
            onProgressChanged(1);
        }
    }

    // the learn report needs both a video lesson and a lesson with homework
    private boolean shouldShowLearnReport(List<ChapterBean> list) {
        // Checks run in order: the global flag, the same excluded course cases as the download
        // icon, a non-empty list, and a sku that has both TK and SP.
        if (!AiClassFrameHelper.getInstance().isShowLearnReport()) return false;
        if (classBean != null && (classBean.getClassCourseType() == 11 || classBean.getDownloadInterval() == 99999))
            return false;
        if (StringUtils2.isListNotEmpty(list) && classBean != null && AiClassFrameHelper.getInstance().isSkuHasTK(classBean.getSkuId()) && AiClassFrameHelper.getInstance().isSkuHasSP(classBean.getSkuId())) {
            // Classes that started before the fixed cutoff never get the report. The cutoff string
            // is parsed again on each call.
            if (classBean.getClassStartTime() < DateUtils.parseToMillis("2019-09-25", "yyyy-MM-dd"))
                return false;

            boolean hasVideo = false;
            boolean hasHomework = false;

            for (ChapterBean chapterBean : list) {
                for (CourseBean courseBean : chapterBean.getCourseList()) {
                    if (!hasVideo && (courseBean.getPlayType() == 1 || courseBean.getPlayType() == 7)) {
                        hasVideo = true;
                    }
                    // A lesson counts as homework when homeworkStatus is non-zero and, if aiStatus
                    // is 1, it has exam points; otherwise it needs a non-empty testPaperId.
                    // Example: homeworkStatus 2, aiStatus 0, testPaperId "" does not count.
                    if (!hasHomework && (courseBean.getHomeworkStatus() != 0 &&
                            ((courseBean.getAiStatus() == 1) ? (courseBean.getExamPointsNum() > 0) : StringUtils2.isStringNotEmpty(courseBean.getTestPaperId())))) {
                        hasHomework = true;
                    }
                    // Returns early once both kinds are found, so the rest of the chapters are not
                    // scanned.
                    if (hasVideo && hasHomework) {
                        return true;
                    }
                }
            }

            return hasVideo && hasHomework;
        }

        return false;
    }

    @Override
    public void onChaptersLoaded(List<ChapterBean> list, int playDay) {
        super.onChaptersLoaded(list, playDay);
        // An empty result keeps the loading view up instead of showing empty content.
        if (StringUtils2.isListNotEmpty(list)) {
            showContent();
        } else {
            showLoading();
        }

        // courseFragment stays null only when no fragment is in the container, and then nothing
        // is forwarded.
        if (courseFragment != null) {
            // The list is passed on even when empty, so the fragment sees the same data as the
            // activity.
            courseFragment.onChaptersLoaded(list, playDay);
        }
    }

    private void showCourseFragment(Bundle savedInstanceState) {
        // A fresh start creates the fragment, or re-adds one already in the container. After
        // recreation the FragmentManager restores the fragment itself, so only the reference is
        // picked up.
        if (savedInstanceState == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if (manager.findFragmentById(R.id.fl_container) == null) {
                courseFragment = new CourseFragment();
            } else {
                courseFragment = (CourseFragment) manager.findFragmentById(R.id.fl_container);
                transaction.remove(courseFragment);
                manager.executePendingTransactions();
                transaction.commit();
                transaction = manager.beginTransaction();
            }
            transaction.add(R.id.fl_container, courseFragment);
            transaction.commit();
        } else {
            // If nothing was in the container the cast gives null, and later forwarding calls skip
            // the fragment.
            courseFragment = (CourseFragment) getSupportFragmentManager().findFragmentById(R.id.fl_container);
        }
    }

    @Override
    public void onProgressChanged(float progress) {
        // Background and title use opposite ends of the same colour pair, so the title keeps its
        // contrast. At 0.5 each ARGB channel is the midpoint of darkColor and lightColor.
        topLayout.setBackgroundColor((Integer) new ArgbEvaluator().evaluate(progress, darkColor, lightColor));
        titleView.setTextColor((Integer) new ArgbEvaluator().evaluate(progress, lightColor, darkColor));

        // A new ImmersionBar configuration is applied on every call, and the status bar colour
        // follows the top bar background.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.statusBarDarkFont(true, 0.2f);
        immersionBar.statusBarColorInt((Integer) new ArgbEvaluator().evaluate(progress, darkColor, lightColor));
        immersionBar.init();

        // The same progress drives the icon cross-fade, so colours and icons change in step.
        expectAnim.setPercent(progress);
    }

    @Override
    public void onInterViewLoaded(ClassInterViewBean bean) {
        super.onInterViewLoaded(bean);
        // Interview data arriving before the fragment exists is not stored for later.
        if (courseFragment != null) {
            courseFragment.updateInterviewEntry(bean);
        }
    }
}

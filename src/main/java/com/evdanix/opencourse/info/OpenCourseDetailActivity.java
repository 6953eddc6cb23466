/*
 * Shows one open course: its title, time, teacher, a countdown to the start, the number of
 * bookings, an action button that depends on the course status, and up to three past-course replay
 * rows. The course comes from intent extras, either as a JSON OpenClassesEntity or as a bare id,
 * and initDataBeforeView resolves which one is present. onResume asks OpenCourseInfoPresenter for
 * course info on every return to the screen. The presenter answers through the view callbacks
 * (showCourseInfo, updateSubscribeStatus, onOpenClassLoaded and the share and red-envelope
 * callbacks), which fill the fields that onClick reads later. The countdown schedules itself again
 * every second through ClickHelper.delay and is cancelled on back and on destroy.
 */
package com.evdanix.opencourse.info;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.frame.AccountManager;
import com.evdanix.frame.AppConfig;
import com.evdanix.frame.SkuHelper;
import com.evdanix.onlineconfig.api.OnlineConfig;
import com.evdanix.opencourse.OpenCourseManager;
import com.evdanix.opencourse.R;
import com.evdanix.opencourse.info.view.OpenCourseInfoView;
import com.evdanix.opencourse.info.presenter.OpenCourseInfoPresenter;
import com.evdanix.opencourse.info.model.OpenCourseInfoEntity;
import com.evdanix.tool_core.callback.RecentNoticeView;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.base.DelayCallback;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.tool_core.dialog.OneBtTitleContentDialog;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.helper.ImageHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.utils.UrlUtils;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.tool_core.view.TitleView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;
import live.player.core.LivePlayerManager;

/**
 * Lint is silenced for SetTextI18n because several setText calls build their text by string
 * concatenation, such as the two-digit countdown parts and the booking count.
 */
@SuppressLint({"SetTextI18n"})
public class OpenCourseDetailActivity extends DActivity implements TitleView.OnViewClickListener,OpenCourseInfoView,RecentNoticeView {

    private TitleView titleView;
    private ProgressFrameLayout stateLayout;
    private View replayLayout;
    private View noReplayLayout;
    private TextView noTitleText;
    private TextView titleText;
    private TextView timeText;
    private TextView hourText;
    private TextView minuteText;
    private TextView secondText;
    private TextView teacherNameText;
    private SimpleDraweeView teacherImage;
    private TextView teacherInfoText;
    private TextView lastNameFirst;
    private View lastPlayFirst;
    private TextView lastNameSecond;
    private View lastPlaySecond;
    private TextView lastNameThree;
    private View lastPlayThree;
    private View lastBackground;
    private View lastReplaceTop;
    private View lastLineFirst;
    private View lastLineSecond;
    private View lastReplaceBottom;
    private View lastNoDate;
    private View noDateIcon;
    private View noDateText;
    private View replaceScrollNoDate;
    private View replaceScrollDate;
    private View lastClickThree;
    private View lastClickSecond;
    private View lastClickFirst;
    private TextView subscribeCountText;
    private View btBackground;
    private TextView btText;
    private SimpleDraweeView btImage;

    // Course whose details are shown and acted on. It is null until it is parsed from the intent
    // or delivered by onOpenClassLoaded, and every click handler checks it first.
    private OpenClassesEntity openClass;
    // Id from the intent, used only when no full course entity was passed. It is parsed with
    // Long.parseLong wherever it is used, so it must be numeric.
    private String openCourseId;
    // Taken from the "skuId" extra, which defaults to -1 when absent. Any value of zero or below
    // is replaced by SkuHelper's value in initDataBeforeView.
    private long skuId;
    // Decides between the replay and no-replay layouts and whether the finished-course button
    // opens playback or an info dialog.
    private boolean canReplay;
    // Past courses from the last showCourseInfo call that had a non-empty list. onClick reads
    // indexes 0 to 2, and the matching rows are only visible when that many items exist.
    private List<OpenCourseInfoEntity.PastCoursesBean> pastCourses;
    private OpenCourseInfoPresenter presenter;
    private ProgressDialog shareDialog;
    // Subscription of the share request that is currently running. It is kept so that a newer
    // request or dismissing the share dialog can cancel it.
    private Disposable shareSubscribeDisposable;
    private View redEnvelopeIcon;
    private View redEnvelopeText;

    // Start instant in epoch milliseconds, computed in showCourseInfo from the start date plus the
    // start time of day.
    private long startTimeMillis;
    // Handle for the pending one-second tick. It is disposed before each new tick, so only one
    // countdown chain is ever scheduled.
    private Disposable countdownDisposable;
    // True only when the start was more than one second in the future when the info was loaded. It
    // allows a single refetch when the countdown reaches zero.
    private boolean isUpcoming;
    // Latest status from updateSubscribeStatus. It stays null until the first server answer, and
    // until then onClick falls back to openClass.getStates().
    private Integer liveStatus;

    // Draws the hours, minutes and seconds left until startTimeMillis, then schedules itself again
    // one second later. For example, 3725 seconds left gives hours 1, minutes 2 and seconds 5,
    // shown as "01", "02" and "05".
    private void refreshCountdown(){
        // Cancel any tick that is still pending. showCourseInfo calls this method on every load,
        // and without this step the chains would stack and tick several times per second.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        // Integer division truncates, so a start 500 ms away gives 0 and shows all zeros.
        final long subtract = (startTimeMillis - TimeHelper.currentTimeMillis()) / 1000;
        // The width is reset to 27dp on each tick, so a widened hours field shrinks back once the
        // hours fall to 99 or fewer.
        hourText.getLayoutParams().width = (int) StringUtils2.dp2px(27.0f);
        if (subtract <= 0L) {
            hourText.setText("00");
            minuteText.setText("00");
            secondText.setText("00");
            // At zero, reload the course info once, using the same id order as onResume. The
            // reload runs showCourseInfo again, which recomputes isUpcoming as false once the
            // start has passed, so the refetch does not repeat.
            if (isUpcoming) {
                if (openClass != null) {
                    presenter.getCourseInfo(openClass.getId());
                }else if (StringUtils2.isNotEmpty(this.openCourseId)) {
                    presenter.getCourseInfo(Long.parseLong(this.openCourseId));
                }
            }
        } else {
            final long hours = subtract / 3600L;
            final long minutes = subtract % 3600L / 60L;
            final long seconds = subtract % 60L;
            // Three-digit hours need a wider field. For example, 360000 seconds gives 100 hours,
            // which is shown unpadded at 35dp.
            if (hours > 99L) {
                hourText.getLayoutParams().width = (int) StringUtils2.dp2px(35.0f);
                hourText.setText(hours + "");
            } else if (hours <= 9L) {
                hourText.setText("0" + hours);
            } else {
                hourText.setText(hours + "");
            }
            if (minutes <= 9L) {
                minuteText.setText("0" + minutes);
            } else {
                minuteText.setText(minutes + "");
            }
            if (seconds <= 9L) {
                secondText.setText("0" + seconds);
            } else {
                secondText.setText(seconds + "");
            }
            // tick again after one second
            ClickHelper.delay(TimeUnit.SECONDS, 1L,new ClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(Disposable disposable) {
                    countdownDisposable = disposable;
                }
            }, new DelayCallback() {
                @Override
                public void onDelay(Long delay) {
                    refreshCountdown();
                }
            });
        }
    }


    // Looks up every view field once. Most methods use these fields without null checks, so this
    // lookup must have run before them.
    @Override
    public void findView(View view, Bundle bundle) {
        this.titleView = FBIA(R.id.oci_info_title);
        this.stateLayout = FBIA(R.id.oci_state_layout);
        this.replayLayout = FBIA(R.id.clv_replay);
        this.noReplayLayout = FBIA(R.id.clv_no_replay);
        this.noTitleText = FBIA(R.id.tv_no_title);
        this.titleText = FBIA(R.id.oci_tv_info_title);
        this.timeText = FBIA(R.id.oci_tv_info_time);
        this.hourText = FBIA(R.id.oci_tv_time_hh);
        this.minuteText = FBIA(R.id.oci_tv_time_mm);
        this.secondText = FBIA(R.id.oci_tv_time_ss);
        this.teacherNameText = FBIA(R.id.oci_tv_teacher_name);
        this.teacherImage = FBIA(R.id.oci_sdv_teacher_img);
        this.teacherInfoText = FBIA(R.id.oci_tv_teacher_info);
        this.lastNameFirst = FBIA(R.id.oci_tv_last_name_first);
        this.lastPlayFirst = FBIA(R.id.oci_iv_last_play_first);
        this.lastNameSecond = FBIA(R.id.oci_tv_last_name_second);
        this.lastPlaySecond = FBIA(R.id.oci_iv_last_play_second);
        this.lastNameThree = FBIA(R.id.oci_tv_last_name_three);
        this.lastPlayThree = FBIA(R.id.oci_iv_last_play_three);
        this.lastBackground = FBIA(R.id.oci_v_last_bg);
        this.lastReplaceTop = FBIA(R.id.oci_v_last_replace_top);
        this.lastLineFirst = FBIA(R.id.oci_v_last_line_first);
        this.lastLineSecond = FBIA(R.id.oci_v_last_line_second);
        this.lastReplaceBottom = FBIA(R.id.oci_v_last_replace_bottom);
        this.lastNoDate = FBIA(R.id.oci_v_last_no_date);
        this.noDateIcon = FBIA(R.id.oci_iv_no_date);
        this.noDateText = FBIA(R.id.oci_tv_no_date);
        this.replaceScrollNoDate = FBIA(R.id.oci_v_replace_scroll_no_date);
        this.replaceScrollDate = FBIA(R.id.oci_v_replace_scroll_date);
        this.lastClickThree = FBIA(R.id.oci_v_last_click_three);
        this.lastClickSecond = FBIA(R.id.oci_v_last_click_second);
        this.lastClickFirst = FBIA(R.id.oci_v_last_click_first);
        this.subscribeCountText = FBIA(R.id.oci_tv_subscribe_num);
        this.btBackground = FBIA(R.id.oci_v_bt_bg);
        this.btText = FBIA(R.id.oci_tv_bt);
        this.btImage = FBIA(R.id.oci_sdv_bt);

        this.redEnvelopeIcon = FBIA(R.id.oci_iv_red_envelope);
        this.redEnvelopeText = FBIA(R.id.oci_tv_red_envelope);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.oci_activity_open_course_detail;
    }

    @Override
    public void hideShareLoading() {
        if (this.shareDialog != null) {
            this.shareDialog.dismiss();
        }
    }

    @Override
    public void initDataAfterView() {
        // canReplay is set in initDataBeforeView. If this ran first, the field would still hold
        // its default of false and the no-replay layout would show.
        if (this.canReplay) {
            this.replayLayout.setVisibility(View.VISIBLE);
            this.noReplayLayout.setVisibility(View.GONE);
        } else {
            this.replayLayout.setVisibility(View.GONE);
            this.noReplayLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initDataBeforeView() {
        // The "open_course" extra carries the course as JSON. When it is present it wins over the
        // bare "open_course_id" extra.
        final String stringExtra = getIntent().getStringExtra("open_course");
        this.openCourseId = getIntent().getStringExtra("open_course_id");
        this.skuId = getIntent().getLongExtra("skuId", -1L);
        if (StringUtils2.isNotEmpty(stringExtra)) {
            this.openClass = new Gson().fromJson(stringExtra, OpenClassesEntity.class);
        }
        // With neither a course nor an id there is nothing to load, so the activity is finished.
        // The remaining steps still run, so the presenter and canReplay are still set.
        if (this.openClass == null && !StringUtils2.isNotEmpty(this.openCourseId)) {
            finish();
        }
        if (this.skuId <= 0L) {
            this.skuId = SkuHelper.getSkuId(this);
        }
        this.presenter = new OpenCourseInfoPresenter(this);
        // With only an id, ask the presenter for the full entity. It arrives through
        // onOpenClassLoaded, and until then the click handlers show a toast and retry.
        if (this.openClass == null && StringUtils2.isNotEmpty(this.openCourseId)) {
            this.presenter.getOpenClass(Long.parseLong(this.openCourseId));
        }
        // For app type 1, replay depends on an online config string. Boolean.parseBoolean gives
        // false for null or for anything other than "true" in any case. Every other app type
        // always allows replay.
        if (AppConfig.getAppType() == 1) {
            this.canReplay = Boolean.parseBoolean(OnlineConfig.getInstance().getValue(this, "open_course_able_replay"));
        } else {
            this.canReplay = true;
        }
    }

    @Override
    public void initListener() {
        // The three past-course rows, the action button (both its image and its background) and
        // the red-envelope entry all go to this activity's onClick.
        ClickHelper.bindClick(this.lastClickFirst, this);
        ClickHelper.bindClick(this.lastClickSecond, this);
        ClickHelper.bindClick(this.lastClickThree, this);
        ClickHelper.bindClick(this.btBackground, this);
        ClickHelper.bindClick(this.btImage, this);
        ClickHelper.bindClick(this.redEnvelopeIcon, this);
        ClickHelper.bindClick(this.redEnvelopeText, this);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        this.titleView.setBgColor(R.color.cl_ffffff).setMiddleTv(StringUtils2.getResString(R.string.oci_title), R.color.cl_13110f).setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnViewClickListener() {
            @Override
            public void onClick(final View view) {
                OpenCourseDetailActivity.this.onBackPressed();
            }
        }).setRightImageView(R.drawable.oci_ic_title_right_share, new TitleView.OnViewClickListener() {
            @Override
            public void onClick(final View view) {
                // Sharing is handed off as a local broadcast, with an action named from the
                // package and extras for the title, SKU and course id. Whatever listens for that
                // action performs the share.
                if (openClass != null) {
                    Intent action = new Intent();
                    action.setAction(getPackageName()+".opencourse.share");
                    action.putExtra("opencourse_title", openClass.getTitle());
                    action.putExtra("opencourse_skuId", skuId);
                    action.putExtra("opencourse_liveId", openClass.getId());
                    LocalBroadcastManager.getInstance(OpenCourseDetailActivity.this).sendBroadcast(action);
                } else {
                    // With no course entity loaded, show a toast and retry loading it by id so
                    // that a later tap can share.
                    ToastHelper.show("参数错误");
                    if (StringUtils2.isNotEmpty(openCourseId)) {
                        presenter.getOpenClass(Long.parseLong(openCourseId));
                    }
                }
            }
        });
    }

    @Override
    public void showLoadingState() {
        if (stateLayout != null) {
            stateLayout.showLoading();
        }
    }

    public void hideLoadingState() {
        if (stateLayout != null) {
            stateLayout.showContent();
        }
    }

    // Hands the current course back to the caller as JSON under the same "open_course" key that is
    // read on entry, then stops the countdown before finishing.
    @Override
    public void onBackPressed() {
        if (openClass != null) {
            setResult(72, new Intent().putExtra("open_course", new Gson().toJson(openClass)));
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        finish();
        super.onBackPressed();
    }

    // With no course entity loaded, every click only shows a toast and retries the entity load by
    // id.
    @Override
    public void onClick(View view) {
        if (openClass == null) {
            ToastHelper.show("数据请求失败，参数错误");
            if (StringUtils2.isNotEmpty(this.openCourseId)) {
                presenter.getOpenClass(Long.parseLong(openCourseId));
            }
          return;
        }
        OpenClassesEntity entity = new OpenClassesEntity();
        // Each past-course row builds a playback entity from its list item (third row index 2,
        // second row 1, first row 0). The authority user comes from the current course and the SKU
        // from this activity.
        if (view.getId() == R.id.oci_v_last_click_three) {
            entity.setId(pastCourses.get(2).getId());
            entity.setStartTime(pastCourses.get(2).getStartTime());
            entity.setEndTime(pastCourses.get(2).getEndTime());
            entity.setTitle(pastCourses.get(2).getTitle());
            entity.setAuthorityUserId(openClass.getAuthorityUserId());
            entity.setTeacherName(pastCourses.get(2).getTeacherName());
            entity.setSkuId(skuId);
            entity.setOperatorCompany(pastCourses.get(2).getVideoType());
            // For video type 1 the record room id comes from the download id. Any other type uses
            // the video id.
            if (pastCourses.get(2).getVideoType() == 1) {
                entity.setRecordRoomId(pastCourses.get(2).getVideoDownId());
            } else {
                entity.setRecordRoomId(pastCourses.get(2).getVideoId());
            }
            entity.setCcliveId(pastCourses.get(2).getLiveRoomId());
            entity.setCcPlaybackId(pastCourses.get(2).getVideoId());
            entity.setLiveId(pastCourses.get(2).getLiveRoomId());
            OpenCourseManager.getInstance().getCallback().toPlayback(entity);
        } else if (view.getId() == R.id.oci_v_last_click_second) {
            entity.setId(pastCourses.get(1).getId());
            entity.setStartTime(pastCourses.get(1).getStartTime());
            entity.setEndTime(pastCourses.get(1).getEndTime());
            entity.setTitle(this.pastCourses.get(1).getTitle());
            entity.setAuthorityUserId(this.openClass.getAuthorityUserId());
            entity.setTeacherName(this.pastCourses.get(1).getTeacherName());
            entity.setSkuId(this.skuId);
            entity.setOperatorCompany(this.pastCourses.get(1).getVideoType());
            if (pastCourses.get(1).getVideoType() == 1) {
                entity.setRecordRoomId(this.pastCourses.get(1).getVideoDownId());
            } else {
                entity.setRecordRoomId(this.pastCourses.get(1).getVideoId());
            }
            entity.setCcliveId(this.pastCourses.get(1).getLiveRoomId());
            entity.setCcPlaybackId(this.pastCourses.get(1).getVideoId());
            entity.setLiveId(this.pastCourses.get(1).getLiveRoomId());
            OpenCourseManager.getInstance().getCallback().toPlayback(entity);
        } else if (view.getId() == R.id.oci_v_last_click_first) {
            entity.setId(pastCourses.get(0).getId());
            entity.setStartTime(pastCourses.get(0).getStartTime());
            entity.setEndTime(pastCourses.get(0).getEndTime());
            entity.setTitle(this.pastCourses.get(0).getTitle());
            entity.setAuthorityUserId(this.openClass.getAuthorityUserId());
            entity.setTeacherName(this.pastCourses.get(0).getTeacherName());
            entity.setSkuId(this.skuId);
            entity.setOperatorCompany(this.pastCourses.get(0).getVideoType());
            if (pastCourses.get(0).getVideoType() == 1) {
                entity.setRecordRoomId(this.pastCourses.get(0).getVideoDownId());
            } else {
                entity.setRecordRoomId(this.pastCourses.get(0).getVideoId());
            }
            entity.setCcliveId(this.pastCourses.get(0).getLiveRoomId());
            entity.setCcPlaybackId(this.pastCourses.get(0).getVideoId());
            entity.setLiveId(this.pastCourses.get(0).getLiveRoomId());
            OpenCourseManager.getInstance().getCallback().toPlayback(entity);
        } else if(view.getId() == R.id.oci_iv_red_envelope || view.getId() == R.id.oci_tv_red_envelope){
            presenter.getLivingRed();
        } else if (view.getId() == R.id.oci_sdv_bt || view.getId() == R.id.oci_v_bt_bg) {
            // The latest server status is preferred over the status stored in the entity. Status 0
            // leads to booking or login, 1 opens the live room, 2 opens playback or a notice, and
            // any other value does nothing.
            final int states = this.liveStatus != null ? this.liveStatus : this.openClass.getStates();
            if (states != 0) {
                if (states != 1) {
                    if (states == 2) {
                        if (this.canReplay) {
                            OpenCourseManager.getInstance().getCallback().toPlayback(openClass);
                        } else {
                            // When replay is not allowed, a one-button notice is shown instead.
                            // LivePlayerManager is told when the dialog shows and when it is
                            // dismissed, so these two calls stay paired.
                            OneBtTitleContentDialog instance = OneBtTitleContentDialog.getInstance(true, true, 17);
                            instance.setDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    LivePlayerManager.getInstance().onDialogDismiss();
                                }
                            });
                            instance.setTitleTv("本场直播课已结束").setContentTv("课程回放请联系学习规划师\n或关注示例课堂公众号领取听课权限").setActionTv("知道了").setActionType(1).setActionRightColor(R.color.cl_00c693).show(this.getSupportFragmentManager(), "");
                            LivePlayerManager.getInstance().onDialogShow();
                        }
                    }
                } else {
                    OpenCourseManager.getInstance().getCallback().toLive(this.openClass);
                    StatisticsHelper.report("首页", "1");
                }
            } else if (AccountManager.isLogin()) {
                // The entity's getState value, which is a separate getter from getStates, chooses
                // the flag passed to subscribe: 1 when it equals 1, otherwise 0.
                if (this.openClass.getState() == 1) {
                    this.presenter.subscribe(this.openClass, 1);
                } else {
                    this.presenter.subscribe(this.openClass, 0);
                }
            } else {
                // A user who is not logged in is sent through IntentHelper with this fixed bundle
                // and request code instead of booking.
                Bundle bundle = new Bundle();
                bundle.putString("type", "duiaapp");
                bundle.putString("task", "finish");
                bundle.putString("scene", "r_other");
                bundle.putString("position", "r_other");
                IntentHelper.sendRequest(61591, bundle);
            }
        }
    }

    // Reloads course info on every resume, so booking, status and the countdown refresh after
    // returning from live, playback or login. With no id at all, the no-data state is shown.
    @Override
    public void onResume() {
        super.onResume();
        if (openClass != null) {
            presenter.getCourseInfo(openClass.getId());
        }else if (StringUtils2.isNotEmpty(this.openCourseId)) {
            presenter.getCourseInfo(Long.parseLong(openCourseId));
        } else {
            if (stateLayout != null) {
                stateLayout.showNoData();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stop the countdown before teardown, so a pending tick does not call refreshCountdown on
        // a destroyed screen.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
    }

    @Override
    public void onShareSubscribe(Disposable disposable) {
        // Only the newest share request is kept; any earlier one is cancelled.
        if (shareSubscribeDisposable != null) {
            shareSubscribeDisposable.dispose();
        }
        shareSubscribeDisposable = disposable;
    }

    @Override
    public void showLivingRedDialog(ArrayList<String> redUrls) {
        // A null or empty list is treated as a failed load and shows the network-error toast
        // instead of an empty dialog.
        if (StringUtils2.hasItems(redUrls)) {
            CourseLivingRedDialog.getInstance(true, false, 17).setRedList(redUrls).show(getSupportFragmentManager(), null);
        } else {
            ToastHelper.show(getString(R.string.str_duia_tc_net_error_tip));
        }
    }

    @Override
    public void showShareLoading() {
        // The dialog is built once and reused. Because it can be cancelled by tapping outside, its
        // dismiss listener cancels the running share request so that no result arrives after the
        // user backs out.
        if (shareDialog == null) {
            shareDialog = new ProgressDialog();
            shareDialog.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(final DialogInterface dialog) {
                    if (shareSubscribeDisposable != null) {
                        shareSubscribeDisposable.dispose();
                        shareSubscribeDisposable = null;
                    }
                }
            });
            shareDialog.setCancelOutside(true);
            shareDialog.setDialogMessage("加载中...");
        }
        shareDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public void showEmptyState() {
        if (stateLayout != null) {
            // The retry action on the empty state reloads with the same id order as onResume.
            stateLayout.showEmpty(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (openClass != null) {
                        presenter.getCourseInfo(openClass.getId());
                    }else if (StringUtils2.isNotEmpty(openCourseId)) {
                        presenter.getCourseInfo(Long.parseLong(openCourseId));
                    }
                }
            });
        }
    }

    // Stores the status for onClick and shows the booking count. Status 0 shows a text badge if
    // already booked or a booking image otherwise, 1 shows the live image, and 2 shows the record
    // image. Any other status leaves the button as it was.
    @Override
    public void updateSubscribeStatus(int subscribeCount, int liveStatus, int subscribeStatus){
        this.liveStatus = liveStatus;
        // The label prefix is five characters long, so a span from 5 to the end colors only the
        // number. For example, a count of 12 gives length 7 and colors indices 5 to 6.
        final String s = "预约人数：" + subscribeCount ;
        subscribeCountText.setText(highlightText(s,ContextCompat.getColor(this,R.color.cl_ff8b1a),5,s.length()));
        switch (liveStatus){
            case 0:
                if (subscribeStatus == 1) {
                    this.btImage.setVisibility(View.GONE);
                    this.btBackground.setVisibility(View.VISIBLE);
                    this.btText.setVisibility(View.VISIBLE);
                    this.btText.setText("已预约");
                } else {
                    this.btImage.setVisibility(View.VISIBLE);
                    this.btBackground.setVisibility(View.GONE);
                    this.btText.setVisibility(View.GONE);
                    ImageHelper.setImageRes(this.btImage, R.drawable.oci_ic_open_course_info_sub);
                }
                // noTitleText only matters in the no-replay layout. It is hidden for statuses 0
                // and 1 and shown for status 2.
                if (!this.canReplay) {
                    this.noTitleText.setVisibility(View.GONE);
                }
                break;
            case 1:
                this.btImage.setVisibility(View.VISIBLE);
                this.btBackground.setVisibility(View.GONE);
                this.btText.setVisibility(View.GONE);
                ImageHelper.setImageRes(this.btImage, R.drawable.oci_ic_open_course_info_living);
                if (!this.canReplay) {
                    this.noTitleText.setVisibility(View.GONE);
                }
                break;
            case 2:
                this.btImage.setVisibility(View.VISIBLE);
                this.btBackground.setVisibility(View.GONE);
                this.btText.setVisibility(View.GONE);
                ImageHelper.setImageRes(this.btImage, R.drawable.oci_ic_open_course_info_record);
                if (!this.canReplay) {
                    this.noTitleText.setVisibility(View.VISIBLE);
                }
            default:
        }
    }

    @Override
    public void onOpenClassLoaded(OpenClassesEntity openClasses) {
        // A null result is ignored, so an entity that is already loaded is never cleared.
        if (openClasses != null) {
            openClass = openClasses;
        }
    }

    // Colors the range from start to end of s. Start is raised to at least 0 and end is lowered to
    // at most s.length(). Null or empty input returns "". After clamping, start must not exceed
    // end, or SpannableString rejects the range.
    public CharSequence highlightText(String s, int color, int start, int end) {
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        final int max = Math.max(start, 0);
        final int min = Math.min(end, s.length());
        final SpannableString spannableString = new SpannableString(s);
        // 33 equals Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either edge of the range
        // is not colored.
        spannableString.setSpan(new ForegroundColorSpan(color), max, min, 33);
        return spannableString;
    }

    @Override
    public void showCourseInfo(OpenCourseInfoEntity infoEntity) {
        // Fills the whole screen from one info response. The state layout is switched to content
        // first, so the views updated below become visible.
        hideLoadingState();
        // The red-envelope entry is shown only when the notice flag equals 1.
        if(infoEntity.getCourseLiveNew().getRedpackNotice() == 1){
            redEnvelopeIcon.setVisibility(View.VISIBLE);
            redEnvelopeText.setVisibility(View.VISIBLE);
        }else {
            redEnvelopeIcon.setVisibility(View.GONE);
            redEnvelopeText.setVisibility(View.GONE);
        }

        titleText.setText(infoEntity.getCourseLiveNew().getTitle());
        teacherNameText.setText(StringUtils2.isNotEmpty(infoEntity.getNickName())?infoEntity.getNickName():"示例课堂老师");
        teacherInfoText.setText(infoEntity.getIntroduct());
        // Month and day are parsed back to ints, which drops leading zeros, so "03" becomes 3.
        int month = Integer.parseInt(DateUtils.format(infoEntity.getCourseLiveNew().getStartDate(),"MM"));
        int day = Integer.parseInt(DateUtils.format(infoEntity.getCourseLiveNew().getStartDate(),"dd"));
        timeText.setText("授课时间："+month+"月"+day+"日 "+infoEntity.getCourseLiveNew().getStartTime());
        ImageHelper.setImageUri(teacherImage, Uri.parse(UrlUtils.fullUrl(infoEntity.getHeadPic())));
        this.updateSubscribeStatus(infoEntity.getCourseLiveNew().getSubscribeCount(),infoEntity.getLiveStatus(),infoEntity.getCourseLiveNew().getSubscribeStatus());

        // The start date is used as epoch milliseconds, and the time of day is converted to
        // seconds and scaled. For example, a conversion result of 70200 seconds adds 70,200,000
        // ms.
        startTimeMillis = infoEntity.getCourseLiveNew().getStartDate() + DateUtils.timeToSeconds(infoEntity.getCourseLiveNew().getStartTime()) * 1000;
        // The one-second margin means a course starting within a second is not treated as
        // upcoming, so reaching zero does not trigger a reload.
        isUpcoming = this.startTimeMillis > TimeHelper.currentTimeMillis() + 1000;
        refreshCountdown();
        final List<OpenCourseInfoEntity.PastCoursesBean> pastCourses = infoEntity.getPastCourses();
        // The field is replaced only when the new list has items. When the list is empty every row
        // is hidden, so onClick cannot reach the older list.
        if (StringUtils2.hasItems(pastCourses)) {
            this.pastCourses = pastCourses;
            this.lastNoDate.setVisibility(View.GONE);
            this.noDateText.setVisibility(View.GONE);
            this.noDateIcon.setVisibility(View.GONE);
            this.replaceScrollNoDate.setVisibility(View.GONE);
            this.lastBackground.setVisibility(View.VISIBLE);
            this.lastReplaceTop.setVisibility(View.VISIBLE);
            this.lastReplaceBottom.setVisibility(View.VISIBLE);
            this.replaceScrollDate.setVisibility(View.VISIBLE);
            // Shows one, two or three rows to match the list size. For any other size this switch
            // leaves visibility unchanged.
            switch (pastCourses.size()) {
                case 1:
                    this.lastPlayFirst.setVisibility(View.VISIBLE);
                    this.lastNameFirst.setVisibility(View.VISIBLE);
                    this.lastClickFirst.setVisibility(View.VISIBLE);
                    this.lastPlaySecond.setVisibility(View.GONE);
                    this.lastNameSecond.setVisibility(View.GONE);
                    this.lastClickSecond.setVisibility(View.GONE);
                    this.lastLineFirst.setVisibility(View.GONE);
                    this.lastPlayThree.setVisibility(View.GONE);
                    this.lastNameThree.setVisibility(View.GONE);
                    this.lastLineSecond.setVisibility(View.GONE);
                    this.lastClickThree.setVisibility(View.GONE);
                    break;
                case 2:
                    this.lastPlayFirst.setVisibility(View.VISIBLE);
                    this.lastNameFirst.setVisibility(View.VISIBLE);
                    this.lastClickFirst.setVisibility(View.VISIBLE);
                    this.lastPlaySecond.setVisibility(View.VISIBLE);
                    this.lastNameSecond.setVisibility(View.VISIBLE);
                    this.lastLineFirst.setVisibility(View.VISIBLE);
                    this.lastClickSecond.setVisibility(View.VISIBLE);
                    this.lastPlayThree.setVisibility(View.GONE);
                    this.lastNameThree.setVisibility(View.GONE);
                    this.lastLineSecond.setVisibility(View.GONE);
                    this.lastClickThree.setVisibility(View.GONE);
                    break;
                case 3:
                    this.lastPlayFirst.setVisibility(View.VISIBLE);
                    this.lastNameFirst.setVisibility(View.VISIBLE);
                    this.lastClickFirst.setVisibility(View.VISIBLE);
                    this.lastPlaySecond.setVisibility(View.VISIBLE);
                    this.lastNameSecond.setVisibility(View.VISIBLE);
                    this.lastLineFirst.setVisibility(View.VISIBLE);
                    this.lastClickSecond.setVisibility(View.VISIBLE);
                    this.lastPlayThree.setVisibility(View.VISIBLE);
                    this.lastNameThree.setVisibility(View.VISIBLE);
                    this.lastLineSecond.setVisibility(View.VISIBLE);
                    this.lastClickThree.setVisibility(View.VISIBLE);
                    break;
                default: break;
            }
            // Only the first three titles are written, matching the three rows that exist.
            for (int i = 0; i < this.pastCourses.size(); i++) {
                switch (i) {
                    case 0:
                        this.lastNameFirst.setText(this.pastCourses.get(0).getTitle());
                        break;
                    case 1:
                        this.lastNameSecond.setText(this.pastCourses.get(1).getTitle());
                        break;
                    case 2:
                        this.lastNameThree.setText(this.pastCourses.get(2).getTitle());
                        break;
                    default: break;
                }
            }
        } else {
            // With no past courses, every row, divider and click area is hidden and the no-data
            // views are shown.
            this.lastBackground.setVisibility(View.GONE);
            this.lastReplaceTop.setVisibility(View.GONE);
            this.lastPlayFirst.setVisibility(View.GONE);
            this.lastNameFirst.setVisibility(View.GONE);
            this.lastNameSecond.setVisibility(View.GONE);
            this.lastNameThree.setVisibility(View.GONE);
            this.lastPlaySecond.setVisibility(View.GONE);
            this.lastPlayThree.setVisibility(View.GONE);
            this.lastLineFirst.setVisibility(View.GONE);
            this.lastLineSecond.setVisibility(View.GONE);
            this.lastClickThree.setVisibility(View.GONE);
            this.lastClickSecond.setVisibility(View.GONE);
            this.lastClickFirst.setVisibility(View.GONE);
            this.lastReplaceBottom.setVisibility(View.GONE);
            this.replaceScrollDate.setVisibility(View.GONE);
            this.lastNoDate.setVisibility(View.VISIBLE);
            this.noDateText.setVisibility(View.VISIBLE);
            this.noDateIcon.setVisibility(View.VISIBLE);
            this.replaceScrollNoDate.setVisibility(View.VISIBLE);
        }
    }
}

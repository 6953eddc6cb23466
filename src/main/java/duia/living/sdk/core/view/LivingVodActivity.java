/*
 * Reads the lesson from LVDataTransfer and sets the living flag once from action bit 1, and every
 * later callback branches on it. In live mode, it labels the screen with the lesson, logs into the
 * CC live room named by liveId, then asks the red packet presenter for the room's status and shows
 * the packet dialog if one is open. In replay mode, it builds the record views, registers with
 * RecordCCKitControl, starts the kit, and forwards each lifecycle step to it.
 */
package duia.living.sdk.core.view;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.evdanix.tool_core.helper.ToastHelper;

import duia.living.sdk.R;
import duia.living.sdk.core.base.DActivity;
import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import duia.living.sdk.core.floatwindow.BaseLoginCC;
import duia.living.sdk.core.floatwindow.record.RecordCCKitControl;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.model.RedpacketStatusEntity;
import duia.living.sdk.core.net.LivingMVPModelCallbacks;
import duia.living.sdk.core.presenter.RedpacketPresenter;
import duia.living.sdk.record.play.playerkit.DuiaRecordCCKit;
import duia.living.sdk.record.play.playerkit.RecordDataBuilder;
import duia.living.sdk.record.play.playerkit.RecordViewBuilder;

/**
 * The live module's player screen, on the lesson that LVDataTransfer holds: its recording played
 * by the CC replay kit, or (action 1) its live room joined through the CC live SDK, where the
 * room's open red packet shows.
 */
public class LivingVodActivity extends DActivity {

    /**
     * Created with the activity but used only in replay mode, where views is also set.
     */
    private final DuiaRecordCCKit kit = new DuiaRecordCCKit();
    private RecordViewBuilder views;
    /**
     * Decides every branch below, so it must hold the lesson's flag before the view is built.
     */
    private boolean living;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.lv_layout_record_ccppt;
    }

    @Override
    public void initDataBeforeView() {
        // This tests one bit: action 257 (1 plus 256) counts as live, while 256 alone does not.
        living = LVDataTransfer.getInstance().getLvData().containAction(1);
    }

    @Override
    public void findView(View inflatedView, Bundle savedInstanceState) {
    }

    @Override
    public void initView(View inflatedView, Bundle savedInstanceState) {
        if (living) {
            LivingVodBean lesson = LVDataTransfer.getInstance().getLvData();
            TextView room = new TextView(this);
            // The label is the title alone when there is no teacher name, otherwise the title and
            // the teacher name joined by a space.
            room.setText(lesson.teacherName == null ? lesson.title : lesson.title + " " + lesson.teacherName);
            ((ViewGroup) inflatedView).addView(room);
        } else {
            views = new RecordViewBuilder(this);
            ((ViewGroup) inflatedView).addView(views.getRoot());
        }
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initDataAfterView() {
        if (living) {
            joinRoom(LVDataTransfer.getInstance().getLvData().liveId);
            return;
        }
        // Steps run in this order: register the activity, init the kit, bind the views with a
        // fresh data builder, then start playback.
        RecordCCKitControl.INSTANCE.setRecordActivity(this);
        kit.init();
        kit.bind(views, new RecordDataBuilder());
        kit.startPlay();
    }

    /** Joins the live room as the logged-in viewer, then asks whether a red packet is open in it. */
    private void joinRoom(final String roomId) {
        // The viewer token comes from BaseLoginCC. Both listener callbacks move to the UI thread
        // before they touch the dialog or finish the screen.
        DWLive.getInstance().startLogin(roomId, new BaseLoginCC().getViewerToken(), new DWLiveLoginListener() {
            @Override
            public void onLogin(TemplateInfo templateInfo) {
                runOnUiThread(() -> askRedPacket(roomId));
            }

            @Override
            public void onException(DWLiveException e) {
                runOnUiThread(() -> {
                    // A failed login tells the user and closes the screen, so no half-joined room
                    // stays open.
                    ToastHelper.showToast("进入直播间失败,请重新进入");
                    finish();
                });
            }
        });
    }

    private void askRedPacket(final String roomId) {
        new RedpacketPresenter().getRedpacketStatus(roomId, new LivingMVPModelCallbacks<RedpacketStatusEntity>() {
            @Override
            public void onSuccess(RedpacketStatusEntity data) {
                // Status 1 means the packet is open. The isFinishing check keeps a late answer
                // from showing a dialog on a closing screen.
                if (data != null && data.getStatus() == 1 && !isFinishing()) {
                    // The record id and room are written to the shared data bean before the dialog
                    // is shown.
                    LVDataTransfer.getInstance().getDataBean().redpackRecordId = data.getRedpackRecordId();
                    LVDataTransfer.getInstance().getDataBean().roomId = roomId;
                    // getInstance hands back the dialog, which is opened as a packet the teacher
                    // sent and allowed to open.
                    LivingRedPacketDialog dialog = LivingRedPacketDialog.Companion.getInstance();
                    dialog.setOpenType(LivingRedPacketDialog.OpenType.TEACHER_SENT);
                    dialog.setAllowOpen(true);
                    dialog.showDialog(getSupportFragmentManager());
                }
            }

            // A failed or refused request leaves the room without a dialog.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onException(com.evdanix.tool_core.net.BaseModel<?> model) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The kit exists only for a replay, so each lifecycle forward checks the mode. Resume runs
        // after super, while pause and stop run before it.
        if (!living) {
            kit.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (!living) {
            kit.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (!living) {
            kit.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Live mode stops the CC live session, and replay mode releases the kit.
        if (living) {
            DWLive.getInstance().stop();
        } else {
            kit.onDestroy();
        }
        super.onDestroy();
    }
}

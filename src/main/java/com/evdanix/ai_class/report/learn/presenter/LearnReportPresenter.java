/*
 * Backs the learn report screen with several small jobs. It fetches the student's class rank from
 * ClassApiService, loads the signed-in user's avatar into a Fresco SimpleDraweeView, opens the
 * class rank list in a browser, and saves the share poster. The poster goes in order: layoutView
 * measures and lays out the view at an exact size, then saveViewToImage draws it into a bitmap on
 * the calling thread and writes a PNG on a new thread, and the Handler hears the outcome. Every
 * rank failure shows as 0.
 */
package com.evdanix.ai_class.report.learn.presenter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.evdanix.ai_class.api.ClassApiService;
import com.evdanix.ai_class.entity.ClassRankBean;
import com.evdanix.ai_class.ui_new.report.view.LearnReportView;
import com.evdanix.frame.AccountManager;
import com.evdanix.library.duia_utils.ImageLoadUtils;
import com.evdanix.module_frame.ai_class.ClassListBean;
import com.evdanix.tool_core.helper.ApplicationHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

/** The learn report's screen: the student's rank in the class, the head picture and the poster. */
public class LearnReportPresenter {
    private final LearnReportView view;

    public LearnReportPresenter(LearnReportView view) {
        this.view = view;
    }

    /** Asks the class server for the student's rank in the class (0: not ranked). */
    public void requestRank(int classId) {
        ServiceGenerator.getService(ClassApiService.class)
                .getLearnRank(classId, AccountManager.getUserId())
                .compose(RxSchedulers.<BaseModel<ClassRankBean>>compose())
                .subscribe(new BaseObserver<ClassRankBean>() {
                    @Override
                    protected void onSuccess(ClassRankBean rank) {
                        // A null body and both failure handlers below all give 0, so the view
                        // cannot tell "no rank" from a failed request.
                        view.showRank(rank == null ? 0L : rank.getRank());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.showRank(0L);
                    }

                    @Override
                    protected void onException(BaseModel<?> model) {
                        super.onException(model);
                        view.showRank(0L);
                    }
                });
    }

    public void loadUserHead(SimpleDraweeView head) {
        String avatar = AccountManager.getAvatar();
        // With no avatar, the head view is left as it is.
        if (avatar != null && avatar.length() > 0) {
            ImageLoadUtils.loadImage(head.getContext(), head, Uri.parse(avatar));
        }
    }

    /** Opens the class's rank list, a page of the class server. */
    public void toRankPage(Activity activity, ClassListBean classBean) {
        // A slash is added only when the base lacks one. A base ending in "/" is kept as is, and
        // one without gets "/" appended, so the path is joined with exactly one slash.
        String base = ServiceGenerator.getBaseUrl();
        Uri uri = Uri.parse((base.endsWith("/") ? base : base + "/") + "wap/class/rank?classId=" + classBean.getClassId()
                + "&userId=" + AccountManager.getUserId());
        try {
            // ACTION_VIEW hands the address to whatever app handles it. If no app can, the error
            // is logged and nothing is shown.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.e("LearnReportPresenter", "no browser for " + uri);
        }
    }

    /** The folder the poster is written to, with a closing slash. */
    public String getSavePath() {
        // The app's private files folder. No storage permission is needed to write there.
        return ApplicationHelper.getApplication().getFilesDir().getAbsolutePath() + "/";
    }

    /** Lays the poster's view out at the given size in pixels. */
    public void layoutView(View poster, float width, float height) {
        // EXACTLY forces the measured size to the given pixels regardless of layout params. The
        // floats are truncated, so 750.9 becomes 750.
        poster.measure(View.MeasureSpec.makeMeasureSpec((int) width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec((int) height, View.MeasureSpec.EXACTLY));
        // Laying out at the origin with the measured size gives the view the width and height that
        // saveViewToImage reads. A view never laid out reports 0 for both.
        poster.layout(0, 0, poster.getMeasuredWidth(), poster.getMeasuredHeight());
    }

    /** Draws the view into a PNG of that name in getSavePath(); the handler hears 1 (written) or 2 (failed). */
    public void saveViewToImage(View poster, final String name, final Handler handler) {
        final Bitmap bitmap;
        try {
            // Math.max(1, ...) keeps createBitmap from throwing on a zero size; a view never laid
            // out gives a blank 1x1 image. Drawing stays on the calling thread, and only the file
            // write moves off it.
            bitmap = Bitmap.createBitmap(Math.max(1, poster.getWidth()), Math.max(1, poster.getHeight()), Bitmap.Config.ARGB_8888);
            poster.draw(new Canvas(bitmap));
        } catch (RuntimeException e) {
            handler.sendEmptyMessage(2);
            return;
        }
        // The file write runs on a new thread. Messages reach the Handler on its own looper, so
        // the receiver can act on views there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes the stream whether the write succeeds or fails. A file
                // with the same name is overwritten.
                try (FileOutputStream out = new FileOutputStream(new File(getSavePath(), name))) {
                    // PNG is lossless, so the quality value 100 has no effect.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    handler.sendEmptyMessage(1);
                } catch (Exception e) {
                    handler.sendEmptyMessage(2);
                }
            }
        }).start();
    }

    /** Hours with one decimal, without a trailing ".0" (2.5, 3). */
    public String formatHours(float hours) {
        String text = String.format(Locale.US, "%.1f", hours);
        // For example, 2.46 formats as "2.5" and is kept, while 3.04 formats as "3.0" and becomes
        // "3". Locale.US keeps the decimal point a dot, so the ".0" check works in every device
        // locale.
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}

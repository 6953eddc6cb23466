/*
 * startPolling records that polling is on and posts one request for the SKU and user type. If
 * polling is still on when the reply comes, each message is checked by id against the stored
 * copies, and the first one not yet shown is stored and passed to showNotice. showNotice hands it
 * to the callback as an image once Glide loads it, or as text when there is no image or the load
 * fails. stopPolling only clears the flag, so a reply that arrives afterwards is dropped.
 */
package com.evdanix.notice.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.evdanix.notice.listener.NoticeCallback;
import com.evdanix.notice.model.JpushMessageEntity;
import com.evdanix.qbankapp.appqbank.api.AQbankHttp;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.UrlUtils;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Messages for the home page: polls the server for the SKU's popup messages and hands each one
 * not shown before to the callback, with its image loaded when it has one.
 */
public class NoticeHelper {
    private static final NoticeHelper INSTANCE = new NoticeHelper();
    /**
     * Made from the first context passed to getMessageDao and reused after that.
     */
    private NoticeMessageDao dao;
    private boolean polling;

    public static NoticeHelper getInstance() {
        return INSTANCE;
    }

    public NoticeMessageDao getMessageDao(Context context) {
        if (dao == null) {
            dao = new NoticeMessageDao(context);
        }
        return dao;
    }

    /** True when a message is pending that the user already saw (e.g. from the notification bar). */
    public boolean checkNotice(Context context, NoticeCallback callback) {
        // Returns false on every call, whatever it is given.
        return false;
    }

    public void startPolling(final Context context, long skuId, int userType, final NoticeCallback callback) {
        polling = true;
        Map<String, String> params = new HashMap<>();
        params.put("skuId", String.valueOf(skuId));
        params.put("userType", String.valueOf(userType));
        AQbankHttp.post("/notice/popup/list", params, new TypeToken<List<JpushMessageEntity>>() {}.getType(),
                new MVPModelCallbacks<List<JpushMessageEntity>>() {
                    @Override
                    public void onSuccess(List<JpushMessageEntity> data) {
                        // stopPolling does not cancel a request already in flight; its reply is
                        // dropped here instead.
                        if (!polling || data == null) {
                            return;
                        }
                        for (JpushMessageEntity message : data) {
                            JpushMessageEntity stored = getMessageDao(context).load(message.getId());
                            // For a reply [A stored and shown, B never stored, C], A is skipped
                            // and B is stored and shown, while C waits for a later poll.
                            if (stored == null || !stored.isShow()) {
                                getMessageDao(context).insertOrReplace(message);
                                showNotice(context, message, callback);
                                // Returning here shows at most one message per reply.
                                return;
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                    }
                });
    }

    public void stopPolling() {
        polling = false;
    }

    public void showNotice(Context context, final JpushMessageEntity entity, final NoticeCallback callback) {
        // A null or empty image skips Glide and goes straight to text.
        if (entity.getImage() == null || entity.getImage().isEmpty()) {
            callback.onNoticeWithText(entity, entity.getImage());
            return;
        }
        // The application context keeps the load from being tied to one activity's lifecycle.
        Glide.with(context.getApplicationContext()).asBitmap().load(UrlUtils.getImageUrl(entity.getImage()))
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        callback.onNoticeWithImage(entity, resource);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        // A failed load still shows the message, as text.
                        callback.onNoticeWithText(entity, entity.getImage());
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                    }
                });
    }
}

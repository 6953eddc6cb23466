package com.evdanix.kj.kjb.business;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.kj.kjb.session.KjbSession;
import com.example.administrator.circle_of_friends.net.ApiClient;

import java.util.List;

/**
 * The circle module's requests by number, made on a worker thread; the answer goes to the
 * handler as a message whose what is the request's number, arg1 0 with the result in obj, or
 * arg1 -1 when the request failed.
 */
public class CommBusiness {

    /** The signed-in user's replies, a page of them. */
    public static final int MY_REPLIES = 113;

    public void request(Context context, final int type, final int pageSize, final int page, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message message = handler.obtainMessage(type);
                try {
                    if (type == MY_REPLIES) {
                        List<MyReply> replies = ApiClient.getService()
                                .getMyReplies(KjbSession.getUserId(), pageSize, page).execute().body();
                        message.obj = replies;
                        message.arg1 = replies == null ? -1 : 0;
                    } else {
                        message.arg1 = -1;
                    }
                } catch (Exception e) {
                    message.arg1 = -1;
                }
                handler.sendMessage(message);
            }
        }).start();
    }
}

/*
 * Handles the result of a reply load. It always dismisses the loading dialog first. A nonzero arg1
 * shows the network toast; otherwise msg.obj is taken as the reply list and a fresh adapter is
 * installed over it.
 */
package com.example.administrator.circle_of_friends.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.evdanix.kj.kjb.entity.MyReply;
import com.example.administrator.circle_of_friends.adapter.MyReplyAdapter;

import java.util.List;

/** Shows the replies that CommBusiness brought to the message list, or says the load failed. */
class MessageListHandler extends Handler {

    private final OlqbankCircleMessageList screen;

    MessageListHandler(OlqbankCircleMessageList screen) {
        // Bound to the main looper, so handleMessage touches views on the UI thread even when a
        // worker sends the message.
        super(Looper.getMainLooper());
        this.screen = screen;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void handleMessage(Message msg) {
        screen.dismissProgress();
        if (msg.arg1 != 0) {
            Toast.makeText(screen, "网络异常", Toast.LENGTH_SHORT).show();
            return;
        }
        // The screen keeps this same list object, and ClearConfirmListener later clears it in
        // place.
        screen.replyList = (List<MyReply>) msg.obj;
        screen.replyAdapter = new MyReplyAdapter(screen, screen.replyList);
        // The layout manager is set only on the first load; later loads just swap in the new
        // adapter.
        if (screen.recyclerView.getLayoutManager() == null) {
            screen.recyclerView.setLayoutManager(new LinearLayoutManager(screen));
        }
        screen.recyclerView.setAdapter(screen.replyAdapter);
    }
}

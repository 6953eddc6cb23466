/*
 * Stand-in for the Umeng feedback SDK's FeedbackAgent (com.umeng.fb), which no registry serves:
 * hands out the app's one conversation, kept on the device.
 */
package com.umeng.fb;

import android.content.Context;

import com.umeng.fb.model.Conversation;

public class FeedbackAgent {

    private final Context context;

    public FeedbackAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public Conversation getDefaultConversation() {
        return Conversation.load(context);
    }
}

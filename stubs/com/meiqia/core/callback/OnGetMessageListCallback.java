/*
 * Stand-in for the Meiqia chat SDK's message list callback.
 */
package com.meiqia.core.callback;

import com.meiqia.core.bean.MQMessage;

import java.util.List;

public interface OnGetMessageListCallback {
    void onSuccess(List<MQMessage> messages);

    void onFailure(int code, String message);
}

package com.evdanix.qbank.bean.event;

/** Posted on the EventBus when the user's VIP state may have changed. */
public class RefreshVipEvent {
}

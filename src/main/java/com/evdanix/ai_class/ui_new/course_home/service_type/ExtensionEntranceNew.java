/*
 * Course-home service entry that supplies an icon, a display name and an alias, and whose execute
 * only posts a MyServiceEvent with a fixed code on the default EventBus, leaving the actual action
 * to that event's subscribers.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

public class ExtensionEntranceNew extends AbsHasStatusServiceNew {
    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v556_ic_3_and_2;
    }

    @Override
    public String getName() {
        return "课程延期";
    }

    @Override
    public String getAlias() {
        return "ExtensionEntrance";
    }

    @Override
    public void execute(Context currentContext) {
        EventBus.getDefault().post(new MyServiceEvent(6684976));
    }
}

/*
 * Supplies a fixed icon, the display name and the alias "exclusive_privilege" for one service
 * entry. A click does no work itself: it posts a MyServiceEvent with a fixed code on the default
 * EventBus, and whichever subscriber handles that code carries it out.
 */
package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/** The class home's "exclusive privilege" service: binding the WeChat account for the class's reminders. */
public class ExclusivePrivilegeNew extends AbsServiceNew {

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v556_ic_3_and_2;
    }

    @Override
    public String getName() {
        return "专属特权";
    }

    @Override
    public String getAlias() {
        return "exclusive_privilege";
    }

    @Override
    public void execute(Context currentContext) {
        EventBus.getDefault().post(new MyServiceEvent(6684960));
    }
}

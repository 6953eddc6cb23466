package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * A service of the class as the class server names it (restudy, leaving, notices, complaints, ...):
 * a click posts its action code, which the class home carries out.
 */
public class ServiceItemNew extends AbsServiceNew {

    private final String alias;
    private final String name;
    private final int action;

    public ServiceItemNew(String alias, String name, int action) {
        this.alias = alias;
        this.name = name;
        this.action = action;
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v556_ic_3_and_2;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    public int getAction() {
        return action;
    }

    @Override
    public void execute(Context currentContext) {
        EventBus.getDefault().post(new MyServiceEvent(action));
    }
}

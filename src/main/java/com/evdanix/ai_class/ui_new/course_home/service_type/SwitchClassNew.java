package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.event.MyServiceEvent;

import org.greenrobot.eventbus.EventBus;

/** The class home's "switch class" service; a tip mark shows beside it while a switch is open to the user. */
public class SwitchClassNew extends AbsHasStatusServiceNew {

    private boolean rightIcon;

    public boolean isRightIcon() {
        return rightIcon;
    }

    public void setRightIcon(boolean rightIcon) {
        this.rightIcon = rightIcon;
    }

    @Override
    public int getDrawableRes() {
        return R.drawable.ai_v556_ic_3_and_2;
    }

    @Override
    public String getName() {
        return "转班";
    }

    @Override
    public String getAlias() {
        return "change";
    }

    @Override
    public void execute(Context currentContext) {
        EventBus.getDefault().post(new MyServiceEvent(6684720));
    }
}

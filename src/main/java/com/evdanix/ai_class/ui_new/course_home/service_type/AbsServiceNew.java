package com.evdanix.ai_class.ui_new.course_home.service_type;

import android.content.Context;

/** One entry of the class home's "my services": its icon, name, alias and what a click does. */
public abstract class AbsServiceNew {

    public abstract int getDrawableRes();

    public abstract String getName();

    public abstract String getAlias();

    public abstract void execute(Context currentContext);
}

/*
 * Shows a shadow together with a container. On the first show it creates the other-lessons page by
 * class name through the FragmentManager's factory, gives it the class's fields as arguments and
 * puts it into the container. Later shows only make both views visible again and reuse that page.
 * Dismissing, including a tap on the shadow, hides the views and leaves the page in place.
 */
package com.evdanix.ai_class.ui_new.course_home.other;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.evdanix.module_frame.ai_class.ClassListBean;

/**
 * The class home's overlay of the class's other lessons: a shadow over the page and, in the given
 * layout, the class module's other-lessons page (named, as the shell names the class module's pages).
 */
public class OtherClassLayoutManager {

    /** The class module's list of a class's other lessons; it reads the class from its arguments. */
    static final String OTHER_CLASS_FRAGMENT = "com.evdanix.ai_class.ui.otherclassdialog.view.OtherClassFragmentNew";

    private final FragmentManager fragmentManager;
    private final View shadow;
    private final RelativeLayout layout;
    private final ClassListBean classBean;
    private final int pageTag;
    /**
     * Null until a show succeeds; it then stays attached, so reopening keeps the same page.
     */
    private Fragment fragment;

    public OtherClassLayoutManager(FragmentManager fragmentManager, View shadow, RelativeLayout layout,
                                   ClassListBean classBean, int pageTag) {
        this.fragmentManager = fragmentManager;
        this.shadow = shadow;
        this.layout = layout;
        this.classBean = classBean;
        this.pageTag = pageTag;
        // A tap on the shadow hides both views, so the page underneath gets no touch while the
        // overlay is open.
        shadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public void show() {
        // Both views become visible before the page is created, so they still show if creating it
        // fails.
        shadow.setVisibility(View.VISIBLE);
        layout.setVisibility(View.VISIBLE);
        if (fragment == null) {
            // The class fields are read only at the first show; later changes to classBean are not
            // passed on.
            Bundle args = new Bundle();
            args.putInt("pageTag", pageTag);
            args.putInt("classId", classBean.getClassId());
            args.putInt("classTypeId", classBean.getClassTypeId());
            args.putLong("startDate", classBean.getClassStartTime());
            args.putInt("skuId", classBean.getSkuId());
            args.putString("title", classBean.getClassTypeTitle());
            args.putString("coverUrl", classBean.getClassTypeCoverAppUrl());
            try {
                // The page class is found only by name at run time. If it is missing, the
                // exception is logged and fragment stays null, so the next show tries again.
                fragment = fragmentManager.getFragmentFactory().instantiate(layout.getContext().getClassLoader(), OTHER_CLASS_FRAGMENT);
            } catch (Fragment.InstantiationException e) {
                Log.e("OtherClassLayoutManager", "other lessons page not found: " + e.getMessage());
                return;
            }
            fragment.setArguments(args);
            // Replacing into the layout's id requires the layout to have an id.
            // commitAllowingStateLoss lets this commit run after the state is saved, although the
            // change may then be lost on restore.
            fragmentManager.beginTransaction().replace(layout.getId(), fragment).commitAllowingStateLoss();
        }
    }

    public boolean isShow() {
        return layout.getVisibility() == View.VISIBLE;
    }

    /**
     * Only hides the views; the fragment is not removed.
     */
    public void dismiss() {
        shadow.setVisibility(View.GONE);
        layout.setVisibility(View.GONE);
    }
}

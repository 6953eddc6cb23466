package com.evdanix.tool_core.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * A page of a pager that sets itself going only while the user sees it: onVisibilityChanged hears
 * when it comes into view (shown and resumed) and when it leaves.
 */
public abstract class BaseLazyFragment extends Fragment {

    private View rootView;
    private boolean visible;

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getLayoutId(), container, false);
        return rootView;
    }

    /** The view of the id in this page's layout. */
    @SuppressWarnings("unchecked")
    public <T extends View> T FBIF(int id) {
        return (T) rootView.findViewById(id);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        update();
    }

    @Override
    public void onResume() {
        super.onResume();
        update();
    }

    @Override
    public void onPause() {
        super.onPause();
        update();
    }

    private void update() {
        boolean now = rootView != null && isResumed() && getUserVisibleHint();
        if (now != visible) {
            visible = now;
            onVisibilityChanged(now);
        }
    }

    /** The page came into the user's view (true) or left it (false). */
    protected void onVisibilityChanged(boolean isVisible) {
    }
}

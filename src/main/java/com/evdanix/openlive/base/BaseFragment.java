package com.evdanix.openlive.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

/** The open-live pages' fragment: its host activity and context, kept from onAttach. */
public class BaseFragment extends Fragment {

    protected Activity mActivity;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }
}

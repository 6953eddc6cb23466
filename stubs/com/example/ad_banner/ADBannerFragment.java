// Stand-in for the ad SDK's banner fragment: an empty slot of the asked size, no ad is loaded.
package com.example.ad_banner;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public class ADBannerFragment extends Fragment {

    public static ADBannerFragment newInstance(String appId, String slotId, int widthDp, int heightDp) {
        Bundle args = new Bundle();
        args.putString("appId", appId);
        args.putString("slotId", slotId);
        args.putInt("width", widthDp);
        args.putInt("height", heightDp);
        ADBannerFragment fragment = new ADBannerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout slot = new FrameLayout(inflater.getContext());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                requireArguments().getInt("height"), getResources().getDisplayMetrics());
        slot.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        slot.setVisibility(View.GONE);
        return slot;
    }
}

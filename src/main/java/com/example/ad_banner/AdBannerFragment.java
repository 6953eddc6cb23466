package com.example.ad_banner;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * An ad banner of a position, shown at a width:height ratio, with a placeholder image until an ad
 * is loaded. The app has no ad service here, so no ad is ever loaded: the banner tells its parent
 * fragment (an AdBannerListener) to hide it.
 */
public class AdBannerFragment extends Fragment {

    private static final String POSITION = "ad_position";
    private static final String SKU = "ad_sku";
    private static final String WIDTH = "ad_width";
    private static final String HEIGHT = "ad_height";
    private static final String EMPTY = "ad_empty_res";

    public static AdBannerFragment newInstance(int position, int sku, int width, int height, int emptyRes) {
        AdBannerFragment fragment = new AdBannerFragment();
        Bundle args = new Bundle();
        args.putInt(POSITION, position);
        args.putInt(SKU, sku);
        args.putInt(WIDTH, width);
        args.putInt(HEIGHT, height);
        args.putInt(EMPTY, emptyRes);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView image = new ImageView(inflater.getContext());
        image.setAdjustViewBounds(true);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        int empty = requireArguments().getInt(EMPTY);
        if (empty != 0) {
            image.setImageResource(empty);
        }
        return image;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getParentFragment() instanceof AdBannerListener) {
            ((AdBannerListener) getParentFragment()).onBannerHide();
        } else if (getParentFragment() instanceof AdBannerStateListener) {
            ((AdBannerStateListener) getParentFragment()).hideInvite();
        }
    }
}

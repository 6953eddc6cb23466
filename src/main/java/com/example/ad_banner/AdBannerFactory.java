/*
 * createBanner packs the position, SKU, size and empty-image id into the arguments of a nested
 * AdBannerFragment. That fragment's view is a plain ImageView showing the empty image. Once the
 * view exists, the fragment calls hideBanner on its parent fragment if the parent is an
 * AdBannerCallback.
 */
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
 * Makes the banner of an ad position. No ad service is reachable here, so the banner shows its
 * empty image and asks the hosting page to hide its frame.
 */
public class AdBannerFactory {

    /**
     * The values go into the arguments Bundle rather than fields, since a fragment's arguments are
     * kept when the system recreates it.
     */
    public static Fragment createBanner(int position, int skuId, int width, int height, int emptyImage) {
        AdBannerFragment fragment = new AdBannerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putInt("skuId", skuId);
        args.putInt("width", width);
        args.putInt("height", height);
        args.putInt("empty", emptyImage);
        fragment.setArguments(args);
        return fragment;
    }

    public static class AdBannerFragment extends Fragment {
        @Nullable
        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView image = new ImageView(inflater.getContext());
            // requireArguments throws if the fragment was made without arguments, for example with
            // its constructor alone instead of through createBanner.
            image.setImageResource(requireArguments().getInt("empty"));
            return image;
        }

        @Override
        public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);
            // A banner placed straight in an activity, or under a parent that is not an
            // AdBannerCallback, makes no call.
            if (getParentFragment() instanceof AdBannerCallback) {
                ((AdBannerCallback) getParentFragment()).hideBanner();
            }
        }
    }
}

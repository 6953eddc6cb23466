package com.example.duia.olqbank.ui.fragment;

import android.content.Intent;

import com.example.duia.olqbank.ui.HomeFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home's discovery page: the find screens of the drawer (the user's records and questions). */
public class DiscoveryFragment extends HomeFragment {

    static final int FIND_SCREENS = 5;

    @Override
    public void refresh() {
        if (summary != null) {
            List<Intent> screens = new ArrayList<>();
            for (int i = 0; i < FIND_SCREENS; i++) {
                screens.add(MenuFragment.screen(getActivity(), i));
            }
            showRows(Arrays.asList(MenuFragment.NAMES).subList(0, FIND_SCREENS), screens);
        }
    }
}

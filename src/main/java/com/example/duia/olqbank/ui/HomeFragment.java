package com.example.duia.olqbank.ui;

import androidx.fragment.app.Fragment;

/** A page of the older bank's home; the home refreshes the shown one when it comes back. */
public abstract class HomeFragment extends Fragment {

    public abstract void refresh();
}

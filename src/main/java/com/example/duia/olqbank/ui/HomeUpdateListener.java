package com.example.duia.olqbank.ui;

import android.util.Log;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/** Hears the update check's result; the update SDK shows its own dialog when one is found. */
class HomeUpdateListener implements UmengUpdateListener {

    private final OlqbankHomeActivity home;

    HomeUpdateListener(OlqbankHomeActivity home) {
        this.home = home;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        Log.i("OlqbankHome", "update check: " + updateStatus);
    }
}

package com.example.duia.offlineqbank.welcome;

import android.content.Intent;
import android.os.AsyncTask;

import com.blankj.utilcode.util.Utils;

import com.example.duia.olqbank.ui.OlqbankHomeActivity_;

/**
 * The welcome's work off the main thread: the app's set-up and the banks' version checks, then at
 * least the splash time; then the home opens, unless the welcome was closed meanwhile.
 */
class SplashTask extends AsyncTask<Void, Void, Void> {

    private final OlqbankWelcomeActivity welcome;

    SplashTask(OlqbankWelcomeActivity welcome) {
        this.welcome = welcome;
    }

    @Override
    protected void onPreExecute() {
        // The online settings are read through utilcode, which finds the application by itself
        // only on the main thread; initApp reads them on the worker thread.
        Utils.init(welcome.getApplication());
    }

    @Override
    protected Void doInBackground(Void... params) {
        long start = System.currentTimeMillis();
        welcome.initApp();
        long left = OlqbankWelcomeActivity.splashDelay - (System.currentTimeMillis() - start);
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (welcome.isRunning) {
            welcome.startActivity(new Intent(welcome, OlqbankHomeActivity_.class));
            welcome.finish();
        }
    }
}

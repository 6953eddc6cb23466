package com.example.duia.olqbank.ui;

import android.app.Application;

import com.example.duia.olqbank.bean.VersionInfo;
import com.example.duia.olqbank.db.Read_TikuDB;

import org.robolectric.RuntimeEnvironment;

/** The older bank on the bank file shipped in assets (sku 361, subject 131, difficulty 1). */
public final class ShippedBank {

    private ShippedBank() {
    }

    public static Application open() {
        Application app = RuntimeEnvironment.getApplication();
        // The session is a static singleton that earlier tests may have left on another sku or
        // difficulty; the bank helper keeps its last file until the sku changes.
        VersionInfo.getInstance().setSkuCode(-1);
        Read_TikuDB.getDB(app);
        VersionInfo.getInstance().setSkuCode(361);
        VersionInfo.getInstance().setSubjectCode(131);
        VersionInfo.getInstance().setDifficultyCode(1);
        Read_TikuDB.copyExtDB(app);
        return app;
    }
}

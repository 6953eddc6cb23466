package com.evdanix.qbankapp.appqbank.ui.choicesku;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evdanix.frame.SkuHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.helper.QbankInitHelper;
import com.evdanix.qbankapp.appqbank.ui.main.AQbankMainActivity;

/**
 * Shown once to a visitor who chose a subject: register (the login module's screen) or go on to
 * the main screen without.
 */
public class AQBankRegisterGuideActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aqbank_activity_register_guide);
        findViewById(R.id.aqbank_register_guide_register).setOnClickListener(v -> {
            QbankInitHelper.openRegister(this, (int) SkuHelper.getSkuId(this), "select_subject", "r_xzkm_register");
            finish();
        });
        findViewById(R.id.aqbank_register_guide_skip).setOnClickListener(v -> {
            startActivity(new Intent(this, AQbankMainActivity.class));
            finish();
        });
    }
}

package com.example.duia.olqbank.ui.user_centre;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.LoginChecker;

/** The user centre: the signed-in user's name; with nobody signed in, the login screen instead. */
public class OlqbankUserCentre_ extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginChecker.isLogin(this)) {
            startActivity(new Intent(this, OlqbankLoginActivity_.class));
            finish();
            return;
        }
        setContentView(R.layout.olqbank_activity_user_centre);
        Users user = null;
        try {
            user = UserInfo_DB.getDB(this).findFirst(Users.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_olqbank_user_name)).setText(user == null ? "" : user.getUsername());
    }
}

package com.example.duia.olqbank.ui.user_centre;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.duia.offlineqbank.welcome.OlqbankWelcomeSubjectActivity;
import com.example.duia.offlineqbank.welcome.OlqbankZQWelcomeSubjectActivity;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.bean.Users;
import com.example.duia.olqbank.db.UserInfo_DB;
import com.example.duia.olqbank.ui.BaseActivity;
import com.example.duia.olqbank.utils.LoginChecker;

/**
 * The user centre: the signed-in user's name and rows to edit the details (and sign out), choose
 * the difficulty, see the products and change the subject; with nobody signed in, the login
 * screen instead.
 */
public class OlqbankUserCentre_ extends BaseActivity {

    static final String[] NAMES = {"编辑信息", "题目难度", "精品推荐", "切换科目"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!LoginChecker.isLogin(this)) {
            startActivity(new Intent(this, OlqbankLoginActivity_.class));
            finish();
            return;
        }
        setContentView(R.layout.olqbank_activity_user_centre);
        // One bank file a sku: the grouped picker for several, the single list for one.
        final Class<?> subjects = getResources().getIntArray(R.array.olqbank_sku).length > 1
                ? OlqbankWelcomeSubjectActivity.class : OlqbankZQWelcomeSubjectActivity.class;
        final Class<?>[] screens = {OlabankEditInfoActivity_.class, OlqbankChoosediffActivity.class,
                Olqbank_productActivity.class, subjects};
        ListView rows = (ListView) findViewById(R.id.lv_olqbank_user_centre);
        rows.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, NAMES));
        rows.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                startActivity(new Intent(OlqbankUserCentre_.this, screens[position]));
            }
        });
    }

    /** The name as edited; signed out in the edit screen, the centre closes. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!LoginChecker.isLogin(this)) {
            finish();
            return;
        }
        Users user = null;
        try {
            user = UserInfo_DB.getDB(this).findFirst(Users.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.tv_olqbank_user_name)).setText(user == null ? "" : user.getUsername());
    }
}

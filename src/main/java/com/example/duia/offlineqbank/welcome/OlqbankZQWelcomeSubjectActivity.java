/*
 * Shows the first sku's subjects as a plain list and passes item taps to a listener given this
 * activity. Back has to be pressed twice within two seconds to close the screen.
 */
package com.example.duia.offlineqbank.welcome;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.evdanix.offline_zq_qbank.R;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.db.SkuSubjectDao;
import com.example.duia.olqbank.ui.BaseActivity;

import java.util.ArrayList;

public class OlqbankZQWelcomeSubjectActivity extends BaseActivity {
    private ListView subjectListView;
    private long lastBackPressTime = 0;
    private ArrayList<SkuSubject> allSubjects = null;//科目载体
    ArrayList<SkuSubject> subjects=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_zq_welcome_sku);
        subjectListView=(ListView)findViewById(R.id.lv_olqbankzq_subject);
        allSubjects= (ArrayList<SkuSubject>) new SkuSubjectDao().getSubArraylist();
        // Only the first sku group is shown. If the DAO returns no groups, get(0) throws and the
        // screen fails to open.
        subjects=(ArrayList)new SkuSubjectDao().getSubjectBySku().get(0);
        subjectListView.setAdapter(new SubjectListAdapter(OlqbankZQWelcomeSubjectActivity.this,
                OlqbankZQWelcomeSubjectActivity.this,subjects));
        subjectListView.setOnItemClickListener(new SubjectItemClickListener(this));
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // A press more than 2000 ms after the last recorded one only shows the toast and records
        // its time; a second press within 2000 ms finishes the screen.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(OlqbankZQWelcomeSubjectActivity.this, R.string.app_quit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        } else {
            finish();
        }
    }
}

/*
 * Lets the user pick a subject from a list grouped by sku. onCreate loads the flat subject list
 * and the per-sku lists from SkuSubjectDao and feeds both to an expandable adapter. It opens every
 * group and hands group and child taps to listener classes that receive this activity. Back has to
 * be pressed twice within two seconds to close the screen.
 */
package com.example.duia.offlineqbank.welcome;

import android.os.Bundle;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.evdanix.offline_zq_qbank.R;
import com.example.duia.olqbank.bean.SkuSubject;
import com.example.duia.olqbank.db.SkuSubjectDao;
import com.example.duia.olqbank.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class OlqbankWelcomeSubjectActivity extends BaseActivity{
    private ExpandableListView subjectList;
    private long lastBackPressTime = 0;
    private ArrayList<SkuSubject> subjects = null;//科目载体
    List<List<SkuSubject>> subjectsBySku=null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_welcome_sku);
        subjectList=(ExpandableListView)findViewById(R.id.elv_olqbank_kemu) ;
        subjects= (ArrayList<SkuSubject>) new SkuSubjectDao().getSubArraylist();
        subjectsBySku=new SkuSubjectDao().getSubjectBySku();
        subjectList.setAdapter(new SubjectExpandableAdapter(OlqbankWelcomeSubjectActivity.this,OlqbankWelcomeSubjectActivity.this,subjects,subjectsBySku));
        // Read before any group opens, when the flat item count equals the group count. It is
        // stored first because each expandGroup adds that group's children to the count.
        int groupCount=subjectList.getCount();
        for(int i=0;i<groupCount;i++){
            subjectList.expandGroup(i);
        }
        subjectList.setOnGroupClickListener(new SubjectGroupClickListener(this));
        subjectList.setOnChildClickListener(new SubjectChildClickListener(this));
    }

    @Override
    public void onBackPressed() {
        long currentTimeMillis = System.currentTimeMillis();
        // lastBackPressTime starts at 0, so the first press always shows the toast and records the
        // time. With presses at 0 ms and 1500 ms the second finishes the screen; with a second
        // press at 2500 ms the toast shows again.
        if (currentTimeMillis - lastBackPressTime > 2000) {
            Toast.makeText(OlqbankWelcomeSubjectActivity.this, R.string.app_quit, Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTimeMillis;
        } else {
            finish();
        }
    }
}

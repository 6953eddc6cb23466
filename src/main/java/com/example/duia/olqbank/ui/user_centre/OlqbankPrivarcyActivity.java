/*
 * Shows the privacy statement layout with the title 隐私声明, hides the right side of the title bar,
 * and finishes on a tap on the title bar.
 */
package com.example.duia.olqbank.ui.user_centre;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.ui.BaseActivity;

/** The privacy statement; its title bar goes back. */
public class OlqbankPrivarcyActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_privarcy);
        ((TextView) findViewById(R.id.olqbank_answer_bar_title)).setText("隐私声明");
        findViewById(R.id.olqbank_answer_right_bar).setVisibility(View.GONE);
        // The activity is the only click listener set here, so onClick finishes without checking
        // which view was tapped.
        findViewById(R.id.title_bar_qb).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}

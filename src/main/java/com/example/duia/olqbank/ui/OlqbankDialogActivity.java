/*
 * Activity laid out as a dialog with ok, wait and cancel choices under a message, colored for day
 * or night from the theme manager. Each button gets its own listener object that holds this
 * activity. Pressing back records the choice as WAIT under haoping_state, sets is_new_open_app to
 * false, and closes with a zoom-out animation.
 */
package com.example.duia.olqbank.ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.utils.PreferenceUtil2;
import com.example.duia.olqbank.utils.ThemeManager;

public class OlqbankDialogActivity extends Activity {
    TextView okButton;
    TextView cancelButton;
    TextView waitButton;
    TextView mainText;
    LinearLayout bgLayout;
    ImageView line1;
    ImageView line2;
    ImageView line3;
    private OlqbankDialogActivity self;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_olqbank_dialog);
        // self refers to this activity and serves as the context for ThemeManager in applyTheme.
        self=this;

        okButton = (TextView)findViewById(R.id.ok);
        cancelButton = (TextView)findViewById(R.id.cancle);
        waitButton = (TextView)findViewById(R.id.wait);
        mainText = (TextView) findViewById(R.id.tv_main);
        bgLayout = (LinearLayout) findViewById(R.id.ll_bg);
        line1 = (ImageView) findViewById(R.id.iv_line01);
        line2 = (ImageView) findViewById(R.id.iv_line02);
        line3 = (ImageView) findViewById(R.id.iv_line03);
        // All views must be found before applyTheme recolors them.
        applyTheme();
        okButton.setOnClickListener(new OkClickListener(this));
        waitButton.setOnClickListener(new WaitClickListener(this));
        cancelButton.setOnClickListener(new CancelClickListener(this));
    }

    // 0 is the day mode; any other value uses the night colors
    private void applyTheme(){
        // Both branches touch the same set of views: the background, the four texts and the three
        // divider lines. Only the resources differ, so a view added to one branch needs its
        // counterpart in the other.
        if(new ThemeManager(self).nightMode() == 0){
            bgLayout.setBackgroundResource(R.drawable.dialog_haoping);
            okButton.setTextColor(getResources().getColor(R.color.olqbank_text2_color));
            cancelButton.setTextColor(getResources().getColor(R.color.olqbank_text2_color));
            waitButton.setTextColor(getResources().getColor(R.color.olqbank_text2_color));
            mainText.setTextColor(getResources().getColor(R.color.olqbank_text2_color));
            line1.setBackgroundResource(R.color.olqbank_line_normal);
            line2.setBackgroundResource(R.color.olqbank_line_normal);
            line3.setBackgroundResource(R.color.olqbank_line_normal);

        }else{
            bgLayout.setBackgroundResource(R.drawable.corner_list_night);
            okButton.setTextColor(getResources().getColor(R.color.olqbank_text2_color_night));
            cancelButton.setTextColor(getResources().getColor(R.color.olqbank_text2_color_night));
            waitButton.setTextColor(getResources().getColor(R.color.olqbank_text2_color_night));
            mainText.setTextColor(getResources().getColor(R.color.olqbank_text2_color_night));
            line1.setBackgroundResource(R.color.olqbank_line_night);
            line2.setBackgroundResource(R.color.olqbank_line_night);
            line3.setBackgroundResource(R.color.olqbank_line_night);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The preferences are written after super.onBackPressed, which starts finishing the
        // activity. overridePendingTransition follows finish so that the zoom animation replaces
        // the default exit.
        PreferenceUtil2.put(OlqbankDialogActivity.this, "haoping_state", "WAIT");
        PreferenceUtil2.put(OlqbankDialogActivity.this, "is_new_open_app", false);
        finish();
        overridePendingTransition(R.anim.unzoom_in,
                R.anim.unzoom_out);
    }
}

package duia.duiaapp.login.ui.logout;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Cancelling the account: asks the user to confirm with the phone number on record. */
public class LogoutActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText("注销账号 " + getIntent().getStringExtra("myphone"));
        setContentView(text);
    }
}

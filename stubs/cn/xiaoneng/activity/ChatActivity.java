// Stand-in for the Xiaoneng chat SDK's ChatActivity (cn.xiaoneng.activity): shows the chat page
// (its top bars, message list, waiting frame and input row) with no chat service behind it.
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;

import com.chat.resource.R;

public class ChatActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_chat);
    }
}

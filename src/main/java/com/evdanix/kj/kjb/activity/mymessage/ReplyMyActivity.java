/*
 * Shows the replies to the user as name-and-content lines in a ListView. onCreate sets up an empty
 * adapter, then asks CommBusiness for the replies. The answer arrives later on the main thread
 * through the handler, which either shows a network-error toast or appends one line per reply.
 */
package com.evdanix.kj.kjb.activity.mymessage;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.evdanix.kj.kjb.business.BusinessContext;
import com.evdanix.kj.kjb.business.CommBusiness;
import com.evdanix.kj.kjb.entity.MyReply;
import com.evdanix.qbankapp.appqbank.R;

import java.util.ArrayList;
import java.util.List;

/** The circle's replies to the user, opened from a reply push: who replied what. */
public class ReplyMyActivity extends Activity {

    ArrayAdapter<String> adapter;

    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            // An arg1 other than 0 means the request failed, and obj is not read.
            if (msg.arg1 != 0) {
                Toast.makeText(ReplyMyActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
                return;
            }
            // Lines are appended, not replaced, so a second delivery would add its replies after
            // the first.
            for (MyReply reply : (List<MyReply>) msg.obj) {
                adapter.add(reply.getUserName() + "：" + reply.getContent());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kjb_activity_reply_my);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) findViewById(R.id.kjb_lv_reply_my)).setAdapter(adapter);
        // Asks for page 1 with a page size of 1000 under the MY_REPLIES request number.
        new CommBusiness().request(BusinessContext.get(), CommBusiness.MY_REPLIES, 1000, 1, handler);
    }
}

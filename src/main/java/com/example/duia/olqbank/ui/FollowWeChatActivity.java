/*
 * Screen for following a WeChat account. Tapping the title bar closes it. Tapping the jump group
 * copies the displayed account number to the clipboard and then tries to open WeChat's launcher
 * activity, showing a toast when that activity cannot be found. Each onResume shows a stored
 * follower count and saves a larger one for the next visit.
 */
package com.example.duia.olqbank.ui;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.R;

public class FollowWeChatActivity extends BaseActivity implements View.OnClickListener{
	private Context context;
	LinearLayout titleBar;
	RelativeLayout wechatJumpGroup;
	TextView titleText;
	TextView wechatNumText;
	ImageView rightBar;
	TextView attentionNumText;	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.duia_activity_followwechat);
		titleBar=(LinearLayout) findViewById(R.id.title_bar_qb);
		titleText=(TextView) findViewById(R.id.olqbank_answer_bar_title);
		rightBar=(ImageView) findViewById(R.id.olqbank_answer_right_bar);
		wechatJumpGroup=(RelativeLayout) findViewById(R.id.view_wechat_jump_group);
		wechatNumText=(TextView) findViewById(R.id.tv_wechat_num);
		attentionNumText=(TextView) findViewById(R.id.view_attension_num);
		context=this;
		// initViews uses the views found above, so it must come after these lookups.
		initViews();
	}

	public void initViews(){
		rightBar.setVisibility(View.GONE);
		titleText.setText(getResources().getString(R.string.follow_wechat));
		titleBar.setOnClickListener(this);
		wechatJumpGroup.setOnClickListener(this);
	}	
		
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.title_bar_qb){
			finish();
		}else if(v.getId()==R.id.view_wechat_jump_group){
			ClipboardManager clipboard_weChat = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
			// The clipboard is filled before the launch attempt, so the number is copied even when
			// WeChat is not installed.
			ClipData clip = ClipData.newPlainText("simple text", wechatNumText.getText().toString());
			clipboard_weChat.setPrimaryClip(clip);
			try {
				Intent intent = new Intent();    
				// This explicit component targets WeChat's main launcher screen. NEW_TASK starts
				// it in its own task.
				ComponentName cmp=new ComponentName("com.tencent.mm","com.tencent.mm.ui.LauncherUI");    
				intent.setAction(Intent.ACTION_MAIN);    
				intent.addCategory(Intent.CATEGORY_LAUNCHER);    
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setComponent(cmp);
				startActivity(intent);
			} catch (ActivityNotFoundException e) {
				Toast.makeText(context, getString(R.string.wechat_not_loading_tip), Toast.LENGTH_SHORT).show();
			}			
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// The count starts at 291051 when nothing is stored. Worked example: that value is shown,
		// then (int)(Math.random()*30) adds 0 to 29 plus a further 30. The stored value becomes
		// 291081 to 291110. commit writes it synchronously.
		int num=this.getSharedPreferences("config", MODE_PRIVATE).getInt("guanzhunum", 291051);
		attentionNumText.setText(num+"");
		num=num+(int)(Math.random()*30)+30;
		this.getSharedPreferences("config", MODE_PRIVATE).edit().putInt("guanzhunum", num).commit();
	}
}

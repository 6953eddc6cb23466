/*
 * Lists the important notices cached for the current sku code and lets the user clear them.
 * onCreate builds the title bar and list, then loads the cache and, when it is empty, shows an
 * empty-state view with a toast in place of the list and clear button; listeners are bound last.
 * The clear button opens a full-screen confirm popup whose buttons are handled by separate
 * listener classes holding this activity.
 */
package com.example.duia.olqbank.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.duia.olqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.bean.MessageCache;
import com.example.duia.olqbank.db.MessageCacheDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 重要通知列表
 */
public class OlqbankMessageListActivity extends BaseActivity implements View.OnClickListener{
	
    private LinearLayout titleBar;
    private ImageView rightBarIcon;
    private TextView titleText;
    /**
     * 清空按钮
     */
    TextView clearButton;
    ListView messageList;
    Context context;
    RelativeLayout emptyLayout;
    
    MessageCacheDao messageDao;
    List<MessageCache> messages = new ArrayList<MessageCache>();

    MessageAdapter adapter;

    /**
     * Read once when the instance is created, so the list keeps the sku code that was current
     * then.
     */
    private int skuCode = UserSession.getSkuInfo().getSkuCode();
    /**
     * 清空Popup
     */
    PopupWindow confirmPopup = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		initViews();
		loadMessages();
		bindListeners();
	}

	@Override
	protected void onDestroy() {
		// Dismissing a showing popup before the activity goes away keeps its window from outliving
		// the activity.
		if (confirmPopup != null && confirmPopup.isShowing()) {
			confirmPopup.dismiss();
		}
		super.onDestroy();
	}
	
	public void initViews(){
		setContentView(R.layout.olqbank_activity_messagelist);
		
		titleBar = (LinearLayout) findViewById(R.id.title_bar_qb);
        titleText = (TextView) findViewById(R.id.olqbank_answer_bar_title);
        clearButton = (TextView) findViewById(R.id.tv_right_bar);
        messageList = (ListView) findViewById(R.id.olqbank_lv_message);
        
        rightBarIcon = (ImageView) findViewById(R.id.olqbank_answer_right_bar);
        emptyLayout = (RelativeLayout) findViewById(R.id.iv_no_adnotify);
        
        titleText.setText("重要通知");
        clearButton.setText("清空");
        clearButton.setVisibility(View.VISIBLE);
        rightBarIcon.setVisibility(View.GONE);
        // The adapter and the item click listener get this activity; messages is loaded only after
        // the adapter is attached.
        adapter = new MessageAdapter(this);
        messageList.setAdapter(adapter);
        messageList.setOnItemClickListener(new ItemClickListener(this));
        
        
	}
	
	public void loadMessages(){
		messageDao = new MessageCacheDao();
		// Replaces the empty default list; the size check assumes the DAO returns a list, and a
		// null would throw.
		messages = messageDao.getMessageCache(skuCode);
        if(messages.size()==0){
            Toast.makeText(context, "没有重要通知", Toast.LENGTH_SHORT).show();
            emptyLayout.setVisibility(View.VISIBLE);
            messageList.setVisibility(View.GONE);
            clearButton.setVisibility(View.GONE);
        }
	}
	public void bindListeners() {
        titleBar.setOnClickListener(this);
        clearButton.setOnClickListener(this);
    }
	
	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.title_bar_qb){
			onBackPressed();
		}else if (v.getId() == R.id.tv_right_bar) {
            showClearDialog();
        }
		
	}
	
	private void showClearDialog() {
        // 加载布局管理器
        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        // 将布局文件转换成View对象
        View view = mLayoutInflater.inflate(R.layout.dialog_qingkong, null);
        TextView sure = (TextView) view.findViewById(R.id.pop_confirm_tv);
        TextView cancel = (TextView) view.findViewById(R.id.pop_concel_tv);
        TextView title = (TextView) view.findViewById(R.id.pop_title_tv);
        TextView tvtop = (TextView) view.findViewById(R.id.pop_tvtop);
        title.setText("是否清空所有通知");
        tvtop.setText("提示");
        sure.setText("确认");
        cancel.setText("取消");
        // MATCH_PARENT on both sides with showAtLocation at 0,0 on the root view makes the popup
        // cover the whole screen; each call makes a new popup and overwrites the field.
        confirmPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // 第一个参数指示Popupwindow的父view，可以是任意的view
        confirmPopup.showAtLocation((View) findViewById(R.id.rl_all), Gravity.NO_GRAVITY, 0, 0);
        // Button listeners are attached after showing, on the same views the popup already
        // displays.
        sure.setOnClickListener(new ConfirmClickListener(this));
        cancel.setOnClickListener(new CancelClickListener(this));
    }

	

}

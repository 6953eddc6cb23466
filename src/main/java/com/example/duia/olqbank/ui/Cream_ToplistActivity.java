/*
 * Topic list variant that shows the user's current SKU name as its title, toggles a filter popup
 * from the title, and clears the pinned flag on every topic. initView runs the parent setup and
 * then initSkuTitle. That method reads three resource arrays and binds titleIcon, which has to be
 * set before togglePopup swaps its up and down arrow. The popup is built on first toggle and
 * reused afterwards.
 */
package com.example.duia.olqbank.ui;

import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evdanix.kj.kjb.activity.topic.TopicListActivity;
import com.evdanix.kj.kjb.entity.KjbTopic;
import com.example.duia.olqbank.R;
import com.example.duia.olqbank.session.UserSession;
import com.example.duia.olqbank.view.FilterPopupWindow;

import java.util.ArrayList;

/**
 * desc :筛选界面 将sku名称取出来 显示到标题上
 */
public class Cream_ToplistActivity extends TopicListActivity {
    FilterPopupWindow popup = null;
    int[] categoryIds;
    int[] skuCodes;
    String[] skuNames;
    LinearLayout titleLayout;
    ImageView titleIcon;
    @Override
    public int getLayoutId() {
        return R.layout.olqbank_kjb_activity_shaixuan;
    }
    @Override
    public void initView() {
        super.initView();
        initSkuTitle();
    }
    @Override
    public void togglePopup() {
        Rect rectgle = new Rect();
        Window window = getWindow();
        // The top of the visible display frame is passed to the popup as its vertical offset.
        window.getDecorView().getWindowVisibleDisplayFrame(rectgle);
        if (popup == null) {
            popup = new FilterPopupWindow(this, rectgle.top, new PopupItemListener(this));
        }
        if(popup != null){
            if (popup.isShowing()) {
                popup.dismiss();
                titleIcon.setImageResource(R.drawable.online_dowm);
            } else {
                View bar = new View(this);
                popup.showAsDropDown(bar);
                popup.update();
                titleIcon.setImageResource(R.drawable.online_up);
            }
        }
    }
    View.OnClickListener titleClickListener=new TitleClickListener(this);

    public void initSkuTitle(){
        categoryIds=getResources().getIntArray(R.array.olqbank_categoryIDArray);
        skuCodes=getResources().getIntArray(R.array.olqbank_sku);
        skuNames=getResources().getStringArray(R.array.olqbank_sku_nameArray);
        titleIcon=(ImageView) findViewById(R.id.bar_title_ioc);
        titleLayout=(LinearLayout) findViewById(R.id.bar_title_layout);
        titleLayout.setOnClickListener(titleClickListener);
        // skuCodes and skuNames are parallel arrays, so skuNames must be at least as long. For
        // example, with skuCodes {1,2} and a session code of 2, the title becomes skuNames[1].
        // With no match the title is left unchanged.
        for(int i=0;i<skuCodes.length;i++){
            if(UserSession.getInstance().getSkuCode()==skuCodes[i]){
                upLayout.setText(skuNames[i]);
                break;
            }
        }
    }

    @Override
    public ArrayList<KjbTopic> resetTopFlags(ArrayList<KjbTopic> topicList) {
        // Sets top to 0 on each topic in place and returns the same list, so no topic shows as
        // pinned.
        for(KjbTopic topic: topicList){
            topic.setTop(0);
        }
        return topicList;
    }

}

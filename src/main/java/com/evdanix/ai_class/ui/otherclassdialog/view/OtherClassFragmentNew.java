/*
 * Shows one page of a class list in a ListView and picks which part of the loaded data to display
 * from pageTag: 0 shows getClassIn, 1 shows getClassEnd and 2 shows getAuditRecord. The arguments
 * read in initDataBeforeView drive both the presenter request and the adapter. The presenter
 * answers through showClassList, which refills the shared beans list in place. Item taps arrive as
 * OtherClassEvent bus events and open either the offline cache screen or OtherActivity, depending
 * on jumpType.
 */
package com.evdanix.ai_class.ui.otherclassdialog.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.module.otherclass.adapter.OtherClassAdapter;
import com.evdanix.ai_class.module.otherclass.event.OtherClassEvent;
import com.evdanix.ai_class.module.otherclass.event.OtherClassSelectEvent;
import com.evdanix.ai_class.module.otherclass.presenter.OtherClassPresenter;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.entity.OtherClassListBean;
import com.evdanix.ai_class.hepler.AiClassHelper;
import com.evdanix.ai_class.ui_new.course.view.other.OtherActivity;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventPostHelper;
import com.evdanix.tool_core.utils.StringUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherClassFragmentNew extends DFragment implements OtherClassView{
    private LinearLayout emptyLayout;
    private ListView listView;
    /**
     * Which page this instance shows. It selects the sub-list in showClassList and filters click
     * events, and when it is 2, loading moves to onResume.
     */
    private int pageTag =0;
    private int classId;
    private int classTypeId;
    private long startDate;
    /**
     * The adapter holds this list by reference, so it must be changed in place rather than
     * reassigned, or the adapter keeps showing the old list.
     */
    private List<OtherClassBean> beans;
    private int skuId;
    /**
     * A value of 1 sends item taps to the offline cache screen. Any other value opens
     * OtherActivity.
     */
    private int jumpType;

    private OtherClassAdapter adapter;
    private OtherClassPresenter presenter;

    @Override
    public void showClassList(OtherClassListBean otherClassBeans) {
        // The list is made visible first and hidden again only when the chosen sub-list is empty.
        // For example, pageTag 1 with no getClassEnd entries ends with the empty layout shown. A
        // pageTag outside 0 to 2 leaves the list visible with its previous contents.
        showContent();
        if(pageTag ==0){
            if(StringUtils2.isNotEmpty(otherClassBeans.getClassIn())) {
                // The list is cleared and refilled rather than appended to, so a repeated load
                // (page 2 reloads on every resume) does not duplicate rows.
                beans.clear();
                beans.addAll(otherClassBeans.getClassIn());
                adapter.notifyDataSetChanged();
            }else{
                showEmpty();
            }
        }else if(pageTag ==1){
            if(StringUtils2.isNotEmpty(otherClassBeans.getClassEnd())) {
                beans.clear();
                beans.addAll(otherClassBeans.getClassEnd());
                adapter.notifyDataSetChanged();
            }else{
                showEmpty();
            }
        }else if(pageTag==2){
            if(StringUtils2.isNotEmpty(otherClassBeans.getAuditRecord())) {
                beans.clear();
                beans.addAll(otherClassBeans.getAuditRecord());
                adapter.notifyDataSetChanged();
            }else{
                showEmpty();
            }
        }

    }

    @Override
    public void showContent() {
        listView.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
    }

    @Override
    public void showEmpty() {
        listView.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void initDataBeforeView() {
        presenter = new OtherClassPresenter(this);
        if(getArguments()!=null){
            Bundle bundle = getArguments();
            pageTag = bundle.getInt("pageTag", 0);
            classId = bundle.getInt("classId", 0);
            classTypeId = bundle.getInt("classTypeId", 0);
            startDate = bundle.getLong("startDate", 0);
            skuId = bundle.getInt("skuId", 0);
            jumpType = bundle.getInt("jumpType", 0);
            bundle.getString("title");
            bundle.getString("coverUrl");
        }
        beans = new ArrayList<>();
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        emptyLayout = FBIF(R.id.ll_empty_layout);
        listView = FBIF(R.id.listView);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_otherclass;
    }

    @Override
    public void initDataAfterView() {
        // the audit record page loads in onResume instead
        if(pageTag!=2) {
            presenter.getOtherClassList(classTypeId, classId, startDate);
        }
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        // The adapter also gets pageTag and skuId, so the same adapter class renders each page. It
        // wraps the beans list created in initDataBeforeView.
        adapter = new OtherClassAdapter(beans, pageTag,skuId);
        listView.setAdapter(adapter);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
    public void itemClick(OtherClassEvent event){
        if(event!=null && event.getOtherClassBean()!=null){
            if(pageTag == event.getPageTag()){
                // The selection event is posted before navigation, whichever branch follows.
                EventPostHelper.post(new OtherClassSelectEvent());
                if(jumpType==1){
                    if(event.getOtherClassBean()!=null){
                        event.getOtherClassBean().getClassId();
                    }
                    AiClassHelper.jumpAddOfflineCacheActivity(activity,classId,null,event.getOtherClassBean(),false);
                }else {
                    Intent intent = new Intent(activity, OtherActivity.class);
                    intent.putExtra("classId", classId);
                    // The bean travels as an intent extra, so OtherClassBean must be a type that
                    // Intent.putExtra accepts.
                    intent.putExtra("otherClassBean", event.getOtherClassBean());
                    activity.startActivity(intent);
                }
            }

        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The null check covers a detach that happens before initDataBeforeView has created the
        // presenter.
        if(presenter!=null){
            presenter.onDestroy();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        if(pageTag==2){
            // Uses the same three arguments as the first-load request. Results go to
            // showClassList, which replaces rows rather than appending them.
            presenter.getOtherClassList(classTypeId, classId, startDate);
        }
    }
}

/*
 * Screen for choosing the exam bank (SKU). It first shows the cached SKU list and then, when
 * online, asks SelectSkuViewModel to fetch a fresh list. The result reaches skuListObserver, which
 * refreshes the adapter, the cache and bigMainBeanList. When offline it hides the list containers
 * and shows a tappable image that retries the load. Tapping a row stores the choice through
 * several helpers and preference keys, resets question data, opens the subject screen and closes
 * this one. loadSkuData uses skuAdapter and skuViewModel, so initView and createViewModel must
 * already have run.
 */
package com.evdanix.qbankapp.appqbank.ui.choicesku;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.evdanix.frame.AppTypeHelper;
import com.evdanix.frame.SkuInfoHelper;
import com.evdanix.frame.UserInfoHelper;
import com.evdanix.qbankapp.appqbank.R;
import com.evdanix.qbankapp.appqbank.base.AQbankBaseActivity;
import com.evdanix.qbankapp.appqbank.base.QbankBaseViewModel;
import com.evdanix.qbankapp.appqbank.bean.BigMainBean;
import com.evdanix.qbankapp.appqbank.helper.QbankDataManager;
import com.evdanix.qbankapp.appqbank.helper.QbankSpUtils;
import com.evdanix.qbankapp.appqbank.helper.SkuHelper;
import com.evdanix.qbankapp.appqbank.helper.UserLogDao;
import com.evdanix.qbankapp.appqbank.ui.choicesku.viewmodel.SelectSkuViewModel;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.utils.ImageUrlUtils;
import com.evdanix.xntongji.XnTongjiCall;

import java.util.ArrayList;
import java.util.List;

/**
 * @Desc 切换题库
 */
public class SelectExamTypeActivity extends AQbankBaseActivity {
    /**
     * The list that tapped row positions index into. It is replaced from the cache on load, by the
     * observer, and again inside selectSku.
     */
    private List<BigMainBean> bigMainBeanList;
    private SelectSkuViewModel skuViewModel;

    FrameLayout fl_close;
    LinearLayout llGwySelectskuPrompt;
    LinearLayout llGwySelectsku;
    ListView listViewSku;

    ImageView selectSkuNonetIv;

    SkuAdapter skuAdapter;
    /**
     * Index of the last tapped row, which is handed to selectSku.
     */
    private int skuPosition = 0;

    TextView tvChoiceSku;

    @Override
    public int getLayoutId() {
        return R.layout.abank_select_sku_type_activity;
    }

    @Override
    public void initData() {
        loadSkuData();
    }

    /**
     * 初始化数据
     */
    private void loadSkuData() {
        // 读取缓存的 SKU 列表
        bigMainBeanList = SkuHelper.getSkuList(this);
        // The cache can be null, for example before any list has been saved. The adapter then
        // stays empty and bigMainBeanList stays null until the network result arrives.
        if (bigMainBeanList != null) {
            skuAdapter.setData(bigMainBeanList);
        }
        boolean isNetworkConnected = NetworkUtils.isConnected();
        // When offline, both list containers are hidden even if cached rows were loaded, and only
        // the retry image stays visible.
        if (!isNetworkConnected) {
            Toast.makeText(this, "请确认网络连接！", Toast.LENGTH_SHORT).show();
            showNoNetView();
        } else {
            // The fetched list is delivered asynchronously to skuListObserver, not returned here.
            skuViewModel.loadSkuList();
        }

    }

    private void showNoNetView() {
        llGwySelectsku.setVisibility(View.GONE);
        llGwySelectskuPrompt.setVisibility(View.GONE);
        selectSkuNonetIv.setVisibility(View.VISIBLE);
        // Retrying reruns the whole load, cache read included. initView registers the same
        // listener, so this only replaces it.
        selectSkuNonetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSkuData();
            }
        });
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView(View view) {
        RelativeLayout allLayout = (RelativeLayout) findViewById(R.id.all);
        llGwySelectskuPrompt = (LinearLayout) findViewById(R.id.ll_gwy_selectsku_prompt);
        llGwySelectsku = (LinearLayout) findViewById(R.id.ll_gwy_selectsku);
        fl_close = (FrameLayout) findViewById(R.id.fl_close_selecttype);

        selectSkuNonetIv = (ImageView) findViewById(R.id.select_sku_nonet_iv);
        listViewSku = (ListView) findViewById(R.id.listView_sku);
        tvChoiceSku = (TextView) findViewById(R.id.tv_choice_sku);
        setBoldText( tvChoiceSku);
        // The close button appears only when a current SKU is already saved, so a user with no SKU
        // must pick one to leave this screen.
        if (SkuHelper.getCurrentSku(this) == null) {
            fl_close.setVisibility(View.GONE);
        } else {
            fl_close.setVisibility(View.VISIBLE);
        }
        skuAdapter = new SkuAdapter();
        listViewSku.setAdapter(skuAdapter);
        fl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listViewSku.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The position indexes bigMainBeanList. It matches the adapter rows because the
                // observer gives both the same list.
                skuPosition = position;
                SkuHelper.saveSubjectRelation(SelectExamTypeActivity.this,bigMainBeanList.get(position).getSubjectRelation());
                SkuInfoHelper.setSku(getApplicationContext(), bigMainBeanList.get(position).getSku());
                SkuInfoHelper.setSkuName(getApplicationContext(), bigMainBeanList.get(position).getSkuName());
                // Statistics event carrying the newly set SKU cast to int, the current time in
                // milliseconds and the user id, all as strings.
                XnTongjiCall.chooseSkuPop(SelectExamTypeActivity.this, (int) SkuInfoHelper.getSku(SelectExamTypeActivity.this), String.valueOf(System.currentTimeMillis()), String.valueOf(UserInfoHelper.getUserId()));
                UserLogDao.saveSku(ContextHelper.getContext(), bigMainBeanList.get(position).getSku());
                // This must run after the helpers above, because selectSku finishes the activity.
                selectSku(skuPosition);
            }
        });
        selectSkuNonetIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadSkuData();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the adapter reference once the activity is destroyed.
        if (skuAdapter != null) {
            skuAdapter = null;
        }

    }

    @Override
    public QbankBaseViewModel createViewModel() {
        skuViewModel = new SelectSkuViewModel();
        // Observing with the activity as lifecycle owner means updates arrive only while it is at
        // least started, and the observer is removed on destroy.
        skuViewModel.skuListLiveData.observe(this, skuListObserver);
        return skuViewModel;
    }

    private Observer<List<BigMainBean>> skuListObserver = new Observer<List<BigMainBean>>() {
        @Override
        public void onChanged(List<BigMainBean> bigMainBeans) {
            // A null or empty result is ignored, so any cached rows stay on screen.
            if (bigMainBeans != null && bigMainBeans.size() > 0) {
                List<BigMainBean> list = bigMainBeans;
                if (list != null && list.size() > 0) {
                    llGwySelectsku.setVisibility(View.VISIBLE);
                    llGwySelectskuPrompt.setVisibility(View.VISIBLE);
                    selectSkuNonetIv.setVisibility(View.GONE);
                    skuAdapter.setData(bigMainBeans);
                    // The list is saved to the cache because selectSku rereads the cache rather
                    // than using the adapter data.
                    SkuHelper.saveSkuList(SelectExamTypeActivity.this, list);
                    bigMainBeanList = bigMainBeans;
                } else {
                    showNoNetView();
                }
            }

        }
    };

    @Override
    public void initParams(Bundle bundle) {
    }

    public void setBoldText(TextView tv_subject) {
        // Bold is simulated on the paint instead of by switching the typeface. The view is then
        // invalidated so it redraws.
        tv_subject.getPaint().setFakeBoldText(true);
        tv_subject.postInvalidate();
    }


    private void selectSku(int i) {
        // The index i refers to the cached list, which the observer saved in the same order it
        // showed. The stored position is one-based: tapping the first row (i = 0) stores
        // ssx_position 1.
        bigMainBeanList = SkuHelper.getSkuList(this);
        QbankSpUtils.putInt(this, "ssx_sku", bigMainBeanList.get(i).getSkuId());
        QbankSpUtils.putString(this, "ssx_skuName", bigMainBeanList.get(i).getSkuName());
        QbankSpUtils.putString(this, "ssx_xiaoneng", bigMainBeanList.get(i).getXiaoneng());
        QbankSpUtils.putInt(this, "ssx_groupId", bigMainBeanList.get(i).getGroupId());
        QbankSpUtils.putInt(this, "ssx_topic", bigMainBeanList.get(i).getTopic());
        QbankSpUtils.putInt(this, "ssx_position", i + 1);
        // These flags and the reset below make other screens reload data for the new SKU.
        QbankSpUtils.putBoolean(this, "ssx_gwy_refesh", true);
        QbankSpUtils.putInt(this,"ssx_visku", bigMainBeanList.get(i).getId());
        Log.e("refashTop", "selectExam id:" + bigMainBeanList.get(i).getId() + "ssx_visku:" + QbankSpUtils.getInt(getBaseContext(), "ssx_visku", 1));
        Context applicationContext = getApplicationContext();
        // Question data and the user log are cleared before the refresh is flagged, so the next
        // load starts from the new SKU.
        QbankDataManager.getInstance().resetData(applicationContext);
        UserLogDao.clearData(applicationContext);
        QbankDataManager.getInstance().setNeedRefresh(applicationContext, true);
        QbankSpUtils.putBoolean(this, "ssx_initdata", true);
        // The chosen bean is saved as current before the counter below reads it back.
        SkuHelper.saveCurrentSku(bigMainBeanList.get(i), this);
        // Per-SKU counter keyed by "xn_" plus the SKU id. For id 563 with nothing stored, 0 is
        // read and 1 is written.
        int xnNum = QbankSpUtils.getInt(this, "xn_" + SkuHelper.getCurrentSku(this).getSkuId(), 0);
        QbankSpUtils.putInt(this, "xn_" + SkuHelper.getCurrentSku(this).getSkuId(), xnNum+1);
        // Finishing after starting the subject screen means Back from there does not return here.
        startActivity(new Intent(this, AQBankSelectSubjectActivity.class));
        finish();
    }

    /**
     * Holds its own list. setData clears it and copies the elements in, so the adapter does not
     * keep the caller's list object.
     */
    class SkuAdapter extends BaseAdapter {
        private List<BigMainBean> list = new ArrayList<>();

        public void setData(List<BigMainBean> mDatas) {
            this.list.clear();
            this.list.addAll(mDatas);
            notifyDataSetChanged();
        }

        public int getCount() {
            return this.list.size();
        }

        public Object getItem(int position) {
            return this.list.get(position);
        }

        public long getItemId(int position) {
            // Row ids are simply positions, so they are not stable across data changes.
            return (long) position;
        }

        public View getView(int position, View view, ViewGroup parent) {
            SkuAdapter.ViewHolder holder;
            // A new row layout is inflated only when there is no recycled view. Its child views
            // are cached in a ViewHolder stored as the view's tag.
            if (view == null) {
                holder = new SkuAdapter.ViewHolder();
                view = View.inflate(SelectExamTypeActivity.this.getApplicationContext(), R.layout.aqbank_select_sku_type_item, null);
                holder.ivSku=(ImageView)view.findViewById( R.id.iv_gwy_sku);
                holder.tvLocal= (TextView)view.findViewById( R.id.tv_local);
                holder.tvEnglish=(TextView)view.findViewById( R.id.tv_english);
                holder.tvSubName=(TextView)view.findViewById( R.id.tv_subname);

                view.setTag(holder);
            } else {
                holder = (SkuAdapter.ViewHolder) view.getTag();
            }
            // Each bind hides the English and local labels and shows only the sub name. The
            // English text set below therefore stays invisible, and for other SKU ids a recycled
            // row keeps its old hidden text.
            holder.tvEnglish.setVisibility(View.GONE);
            holder.tvLocal.setVisibility(View.GONE);
            holder.tvSubName.setVisibility(View.VISIBLE);
            // The cover URL is expanded to a full address before Glide loads it into the row
            // image.
            Glide.with(getApplicationContext()).load(ImageUrlUtils.getFullUrl(list.get(position).getSkuCoverUrl())).into(holder.ivSku);
            switch (list.get(position).getSkuId()) {
                case 664:
                    holder.tvEnglish.setText("Local civil service exam");
                    break;
                case 563:
                    holder.tvEnglish.setText("National civil service exam");
                    break;
            }

            // For app type 8 both labels show the virtual SKU name; otherwise they show the
            // regular SKU name.
            if (AppTypeHelper.getAppType() == 8) {
                holder.tvSubName.setText(list.get(position).getVirtualSkuName());
                holder.tvLocal.setText(list.get(position).getVirtualSkuName());
            } else {
                holder.tvSubName.setText(list.get(position).getSkuName());
                holder.tvLocal.setText(list.get(position).getSkuName());
            }
            return view;
        }

        class ViewHolder {
            ImageView ivSku;
            TextView tvLocal;
            TextView tvEnglish;
            TextView tvSubName;

            ViewHolder() {
            }
        }
    }


}

/*
 * Shows today's live sessions in a pull-to-refresh sticky-header list and routes taps to the live
 * room, a replay or a wait notice. A TodayPresenter built on attach drives loading. loadVideos
 * runs on every resume and on LiveManager update notifications, while refresh runs on pull, sku
 * change and the no-network retry. The presenter answers through refreshToday and the show/hide
 * methods for the empty and offline states. The fragment registers with LiveManager once views are
 * bound and, in onDestroy, cancels the pending request and unregisters.
 */
package com.evdanix.zhibo.zhibo.today;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.base.BaseFragment;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.live.LiveManager;
import com.evdanix.zhibo.live.ZhiboStateListener;
import com.evdanix.zhibo.util.NetworkUtils;
import com.evdanix.zhibo.util.ToastUtils;
import com.evdanix.zhibo.zhibo.ZhiboFragment;
import com.evdanix.zhibo.zhiboadapter.TodayAdapter;
import com.evdanix.zhibo.zhiboadapter.itemview.TodayItemView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.trello.rxlifecycle2.LifecycleProvider;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.xListView.XStickHeaderListView;

@EFragment
public class TodayFragment extends BaseFragment implements ZhiboStateListener, TodayContract.View2, TodayItemView.TodayItemListener, XStickHeaderListView.IXListViewListener {
	@ViewById
	XStickHeaderListView today_lv;
	@ViewById
	ImageView today_noclas;
	@ViewById
	ImageView no_net_tu;
	@ViewById
	Button zhi_f_goV;

	/**
	 * Created on the first refreshToday after a view exists and nulled in onDestroyView, so a
	 * recreated view gets a new adapter for its new list.
	 */
	private TodayAdapter todayAdapter;
	private ProgressDialog progressDialog;
	private Context mContext;
	private View view;
	private boolean isLiving;
	private List<VideoList> videos;
	private int vedioid = 0;
	private TodayContract.Presenter mPresenter;
	private long mClickTime = 0;//上次点击时间
	private long mClickSpace = 1000;//点击间隔时间

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_today, null);

		return view;
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The application context is stored for toasts, network checks and the adapter; dialogs
		// use getActivity() instead.
		mContext = context.getApplicationContext();
		// Guarded so a presenter already set through setPresenter, or kept from an earlier attach,
		// is reused.
		if (mPresenter == null) {
			mPresenter = new TodayPresenter(this);
		}
	}

	@AfterViews
	void afterViews() {
		today_lv.setPullRefreshEnable(true);
		today_lv.setXListViewListener(this);
        LiveManager.addListener(this);
    }

	@Override
	public void onResume() {
		super.onResume();
		// Reloads on every return to the foreground, not only the first time.
		mPresenter.loadVideos();
	}

	public static TodayFragment_ newInstance() {
		return new TodayFragment_();
	}

	/**
	 * 列表点击事件
	 *
	 */
	@ItemClick
	void today_lv(int position) {
		// A tap is accepted only if at least mClickSpace ms have passed since the last accepted
		// one: after an accepted tap at 5000, one at 5600 is dropped, and one at 6100 is accepted
		// and becomes the new reference.
		long curClickTime = System.currentTimeMillis();
		if (mClickTime == 0) {
			mClickTime = curClickTime;
		} else if (curClickTime - mClickTime >= mClickSpace){
			mClickTime = curClickTime;
		} else {
			return;
		}
		// Position 0 is not a video row; row n maps to videos[n - 1].
		if (position != 0) {
			VideoList video = videos.get(position - 1);
			// State 1 opens the live room, 0 and 3 only show a later-broadcast toast, and 2 opens
			// the recording; any other state does nothing.
			if (video.getStates() == 1) {
				gotoLiving(mContext, video);
			} else if (video.getStates() == 0 || video.getStates() == 3) {
				ToastUtils.showToast(mContext, "稍后直播", 0);
			} else if (video.getStates() == 2) {
				gotoRecord(video);
			}
		}
	}


	@Click
	void no_net_tu(View v) {
		// The list is shown again only when a connection exists; offline taps just toast and skip
		// the refresh.
		if (NetworkUtils.isNetworkConnected(mContext)) {
			no_net_tu.setVisibility(View.GONE);
			today_lv.setVisibility(View.VISIBLE);
		} else {
			ToastUtils.showToast(mContext, getResources().getString(R.string.ssx_no_net), 0);
			return;
		}
		mPresenter.refresh();
	}

	/**
	 * 刷新今天的直播内容
	 */
	@Override
	public void refreshToday(List<VideoList> videos) {
		// Results that arrive after the view is gone are dropped.
		if (today_lv != null) {
			if (videos != null && videos.size() > 0) {
				isLiving = true;
			}
			this.videos = videos;
			// Subscription flags are applied before sorting by state, and click handling indexes
			// into this sorted list.
			this.videos = LiveManager.applySubscribeState(this.videos);
			this.videos = LiveManager.sortByState(this.videos);

			if (todayAdapter == null) {
				todayAdapter = new TodayAdapter(mContext, this.videos, this);
				todayAdapter.setTodayItemListener(this);
				today_lv.setAdapter(todayAdapter);
			} else {
				todayAdapter.setVideos(this.videos);
			}
		}
	}




	public void showProgressDialog_SSX(String info) {
		DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				// Consumes Home and Search keys; Back still cancels because the dialog is
				// cancelable.
				if (keyCode == KeyEvent.KEYCODE_HOME || keyCode == KeyEvent.KEYCODE_SEARCH) {
					return true;
				}
				return false;
			}
		};
		// Any dialog still showing is dismissed first, so only one exists at a time.
		if ((progressDialog != null) && progressDialog.isShowing()) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		if (getActivity() != null) {
			progressDialog = new ProgressDialog(getActivity(), R.style.MyDialog1);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setIndeterminate(false);
			progressDialog.setOnKeyListener(keylistener);
			progressDialog.setCancelable(true);
			ProgressDialog dialog = progressDialog;
			if (!(dialog instanceof ProgressDialog)) {
				dialog.show();
			} else {
				VdsAgent.showDialog(dialog);
			}
			// Content is set after the dialog is shown; a null or empty info falls back to the
			// default loading text.
			View v = View.inflate(mContext, R.layout.dialog_loading_process, null);
			progressDialog.setContentView(v);
			if (info != null && !info.equals("")) {
				((TextView) v.findViewById(R.id.tv_show)).setText(info);
			} else {
				((TextView) v.findViewById(R.id.tv_show)).setText("加载中...");
			}
		}
	}

	@Override
	public void dismissProgressDialog_SSX() {
		if ((progressDialog != null) && progressDialog.isShowing()) {
			// Dismiss can throw if the dialog's window is already detached; the exception is
			// logged and the reference is still cleared.
			try {
				progressDialog.dismiss();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
			progressDialog = null;
		}
	}

	@Override
	public void showNoData() {
		if (today_noclas != null && no_net_tu != null){
			today_noclas.setVisibility(View.VISIBLE);
			no_net_tu.setVisibility(View.GONE);
		}
	}

	@Override
	public void hideNoData() {
		if ( today_noclas != null ){
			today_noclas.setVisibility(View.GONE);
		}
	}

	@Override
	public void showBadInternet() {
		if (today_noclas != null && no_net_tu != null){
			today_noclas.setVisibility(View.GONE);
			no_net_tu.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideBadInternet() {
		if (no_net_tu != null) {
			no_net_tu.setVisibility(View.GONE);
		}
	}

	@Override
	public void stopRefresh() {
		if (today_lv != null){
			today_lv.stopRefresh();
		}
	}

	public boolean checkNetWork() {
		return NetworkUtils.isNetworkConnected(mContext);
	}

	@Override
	public Context getMContext() {
		return mContext;
	}

	@Override
	public void removeAll() {
		if (todayAdapter != null){
			todayAdapter.clearVideos();
		}
	}

	@Override
	public void gotoLiving(Context context, VideoList video) {
		if (video != null) {
			// Navigation is handed to the host activity; if it doesn't implement the listener,
			// nothing happens.
			if (getActivity() instanceof ZhiboFragment.LivingListener) {
				((ZhiboFragment.LivingListener) getActivity()).jumpLiving(video);
			}
		} else {
			ToastUtils.showToast(context, "教室暂时无法进入!", 0);
		}
	}

	@Override
	public void gotoRecord(VideoList video) {
		if (getActivity() instanceof ZhiboFragment.RecordListener) {
			((ZhiboFragment.RecordListener) getActivity()).jumpRecord(video);
			Log.e("TodayFragment","gotoRecord");
		}
	}

	@Override
	public void onRefresh() {
		if (mPresenter != null) {
			mPresenter.refresh();
		}
	}

	@Override
	public void onDestroy() {
		// Relies on onAttach having set mPresenter; the pending load is cancelled and the
		// LiveManager listener removed before the base teardown.
		mPresenter.cancelRequest();
		LiveManager.removeListener(this);
		super.onDestroy();
	}

	@Override
	public void setPresenter(TodayContract.Presenter presenter) {
		this.mPresenter = presenter;
	}

	public LifecycleProvider getLifecycleProvider() {
		return this;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		todayAdapter = null;
	}

	public void onStateClick(int state) {
		ToastUtils.showToast(getActivity(), state + "", 0);
	}

	@Override
	public void onVipStateChanged(boolean isVip) {

	}

	@Override
	public void onSkuChanged(int skuId) {
		// A sku change takes the same refresh path as pull-to-refresh.
		mPresenter.refresh();
	}

	@Override
	public void zhiboUpdata() {
		mPresenter.loadVideos();
	}

}

/*
 * Shows the in-progress download list with a header whose single button toggles between start-all
 * and pause-all. The presenter loads the data and calls back `showList`, which switches between
 * the empty state and the list and sets the toggle from the item statuses. A download-manager
 * callback registered under this class name reloads the list on each notification, and it is
 * removed again in `onDestroy`. EventBus events from the VIDEODOWNING source switch edit mode,
 * clear the selection, refresh the list or delete the selected items.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.business.offline.cache.adapter.DownloadingAdapter;
import com.evdanix.duia_offline.business.offline.cache.adapter.DownloadingAdapter.DownloadItemClickListener;
import com.evdanix.duia_offline.business.offline.cache.presenter.DownloadingPresenter;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheEventQf;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.ClassDowningBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.DownloadingEventBean;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.duiadown.SPManager;
import com.evdanix.library.duia_utils.NetHelper;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.AppContextHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.NetworkUtils;
import com.evdanix.tool_core.utils.StringUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;

import download.core.net.config.NetConfig;

import java.util.List;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadingFragment extends DFragment implements DownloadingView {

  private ProgressFrameLayout stateLayout;
  private ListView listView;

  private DownloadingPresenter presenter;

  private DownloadingAdapter adapter;
  private View headerView;

  private RelativeLayout controlLayout;
  private ImageView       controlIcon;
  private TextView        controlText;

  @Override
  public void findView(View view, Bundle savedInstanceState) {
    // `listView` must be assigned here, because `initView` inflates the header with `listView` as
    // its parent and adds the header to it.
    listView = FBIF(R.id.lv_downloading);
    stateLayout = FBIF(R.id.state_layout);
  }

  @Override
  public int getCreateViewLayoutId() {
    return R.layout.offline_fragment_offline_downloading;
  }

  /**
   * 删除选中内容
   */
  public void deleteSelected() {
    // Each selected file is deleted on the RxJava io scheduler. When every emission has finished,
    // `doOnComplete` posts a single reload to the main looper, so three selected items give three
    // delete calls and one `loadData`.
    List<ClassDowningBean> list = adapter.getSelectedList();
    if (list != null && !list.isEmpty()) {
      Observable.fromIterable(list).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(new io.reactivex.functions.Action() {
        @Override
        public void run() throws Exception {
          new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
              presenter.loadData();
            }
          });
        }
      }).subscribe(new Consumer<ClassDowningBean>() {
        @Override
        public void accept(ClassDowningBean classBean) throws Exception {
          DuiaDownManager.getInstance().delete(classBean.getFileName());
        }
      });
    } else {
      // This toast shows when the selection is null or empty, and nothing is deleted.
      com.evdanix.tool_core.helper.ToastHelper.show("请选择需要删除的内容！");
    }
  }

  /**
   * 全部暂停
   */
  public void pauseAll() {
    // The label switches to start-all before the manager pauses, so the next tap on the toggle
    // starts the downloads again.
    updateControlState(false);
    DuiaDownManager.getInstance().pauseAll();
  }

  @Override
  public void initDataAfterView() {
    // The key is this class's name, and `onDestroy` removes the callback under the same key. Each
    // notification reloads the list, and `showList` posts its UI work to the main looper.
    DuiaDownManager.getInstance().addCallback(DownloadingFragment.class.getName(), new DownCallback() {
      @Override
      public void callback() {
        presenter.loadData();
      }
    });
  }

  @Override
  public void initDataBeforeView() {
    if (getArguments() != null) {
      int classId = getArguments().getInt("classId");
    }
    // The presenter is created before the view so that `onResume` and the manager callback can
    // call `loadData`.
    presenter = new DownloadingPresenter(DownloadingFragment.this);
  }

  @Override
  public void initListener() {
    // This relies on `controlLayout` and `adapter`, which are created in `initView`.
    ClickHelper.bindClick(controlLayout, this);
    adapter.setOnItemClickListener(itemClickListener);
  }

  @Override
  public void initView(View view, Bundle savedInstanceState) {
    // Passing `listView` as the parent with attach set to false gives the header ListView layout
    // params without adding it twice.
    headerView = LayoutInflater.from(getActivity())
                               .inflate(R.layout.offline_item_downloading_top_layout, listView, false);
    bindControlViews(headerView);

    adapter = new DownloadingAdapter(activity);
    // The header is added before `setAdapter`, which older ListView versions require.
    listView.addHeaderView(headerView);
    listView.setAdapter(adapter);
    // The control stays hidden until `showList` receives a non-empty list.
    controlLayout.setVisibility(View.GONE);
  }

  /**
   * 刷新List
   */
  public void refreshList() {
    //重置
    adapter.reset();
    adapter.notifyDataSetChanged();
  }

  /**
   * 全部开始，核对网络，弹框提示
   */
  public void startAll() {

    // The toggle shows pause-all at once, before the network type is checked or the dialog is
    // answered.
    updateControlState(true);

    // On mobile data, downloads start straight away only if both `NetConfig` flags were set to 1
    // by an earlier positive answer. Otherwise the confirmation dialog is shown.
    if (NetworkUtils.isMobileNetwork(AppContextHelper.getContext())) {
      if (NetConfig.netDialogState == 1 && NetConfig.netAllowFlag == 1) {
        com.evdanix.tool_core.helper.ToastHelper.show("");
        DuiaDownManager.getInstance().startAll();
      } else {
        //弹出提示dialog
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setMessage("");
        dialog.setNegativeButton("", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            // The negative button records state 2 and starts nothing.
            NetConfig.netDialogState = 2;
          }
        });
        dialog.setPositiveButton("", new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            //继续下载
            NetConfig.netAllowFlag = 1;
            NetConfig.netDialogState = 1;
            SPManager.getInstance().putBooleanData(getActivity(), "NET_ALLOW", true);
            DuiaDownManager.getInstance().startAll();
          }
        });
        dialog.create().show();
      }
    } else if (NetworkUtils.isWifiNetwork(AppContextHelper.getContext())) {
      // On Wi-Fi, downloads start with no prompt.
      DuiaDownManager.getInstance().startAll();
    } else {
      // When the network is neither mobile nor Wi-Fi, only a toast is shown.
      com.evdanix.tool_core.helper.ToastHelper.show("暂无网络连接！");
    }
  }

  /**
   * 进入编辑模式
   */
  public void enterEditMode() {
    // Any earlier selection is dropped whenever edit mode is entered or left.
    adapter.clearSelected();
    adapter.setEditMode(true);
    adapter.notifyDataSetChanged();
  }

  /**
   * 退出编辑模式
   */
  public void exitEditMode() {
    adapter.clearSelected();
    adapter.setEditMode(false);
    adapter.notifyDataSetChanged();
  }

  /**
   * 清除选择的内容
   */
  public void clearSelection() {
    adapter.clearSelected();
    adapter.notifyDataSetChanged();
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    // The action is chosen by comparing the current label with the start-all string, so the label
    // text is the toggle's state. In edit mode a hint toast replaces the action.
    if (id == R.id.rl_download_control_layout) {//全部开始|全部暂停
      if (!adapter.isEditMode()) {//非编辑模式下
        if (StringUtils2.getString(R.string.offline_cache_start_all).equals(controlText.getText().toString())) {
          //全部开始
          if (NetHelper.isConnected(activity)) {
            // `NetHelper` checks connectivity first, and then `startAll` decides by network type.
            startAll();
          } else {
            com.evdanix.tool_core.helper.ToastHelper.show("暂时无网络连接");
          }
        } else {
          //全部暂停
          pauseAll();
        }
      } else {
        com.evdanix.tool_core.helper.ToastHelper.show(StringUtils2.getString(R.string.offline_cache_change_all));
      }
    }
  }

  @Override
  public void onDestroy() {
    // The manager callback is removed so it no longer reloads this fragment after destruction.
    DuiaDownManager.getInstance().removeCallback(DownloadingFragment.class.getName());
    super.onDestroy();
  }

  @Override
  public void onResume() {
    super.onResume();
    // The list reloads on every resume.
    presenter.loadData();
  }

  @Subscribe(threadMode = ThreadMode.MAIN, priority = 100)
  public void receiveEvent(DownloadingEventBean eventBean) {
    // Events from any other source are ignored, which keeps this list apart from other
    // offline-cache lists.
    if (eventBean.getSource() != CacheEventQf.VIDEODOWNING) {
      return;
    }
    // State 1 leaves edit mode, 2 enters it, 3 refreshes, 4 deletes the selection and 11 clears
    // it. Any other state does nothing.
    switch (eventBean.getState()) {
      case 1:
        exitEditMode();
        break;
      case 2:
        enterEditMode();
        break;
      case 3:
        refreshList();
        break;
      case 4:
        deleteSelected();
        break;
      case 11:
        clearSelection();
        break;
    }
  }

  /**
   * 控制全部开/暂停
   *
   * @param isPlaying true is playing, other not
   */
  private void updateControlState(boolean isPlaying) {
    // `true` shows the pause-all label and its icon, and `false` shows start-all.
    if (isPlaying) {
      controlText.setText(StringUtils2.getString(R.string.offline_cache_pause_all));
      controlIcon.setImageResource(R.drawable.offline_cache_play_pause);
    } else {
      controlText.setText(StringUtils2.getString(R.string.offline_cache_start_all));
      controlIcon.setImageResource(R.drawable.offline_cache_playing);
    }
  }

  /**
   * bind headView
   *
   * @param root root view
   */
  private void bindControlViews(View root) {
    controlLayout = (RelativeLayout) root.findViewById(R.id.rl_download_control_layout);
    controlIcon = (ImageView) root.findViewById(R.id.iv_download_control);
    controlText = (TextView) root.findViewById(R.id.tv_download_control);
  }

  @Override
  public void showList(final List<ClassDowningBean> downloadingList) {
    // Posting to the main looper lets the presenter deliver results from any thread while the
    // views are changed only on the main thread.
    new Handler(Looper.getMainLooper()).post(new Runnable() {
      @Override
      public void run() {
        if (downloadingList == null || downloadingList.isEmpty()) {
          // An empty list removes the header and shows the empty-state image in its place.
          listView.removeHeaderView(headerView);
          stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "", "", null);
        } else {
          // The header is re-added only when it is missing, so a list that becomes empty and then
          // fills again gets one header, not two.
          if (listView.getHeaderViewsCount() == 0) {
            listView.addHeaderView(headerView);
          }
          controlLayout.setVisibility(View.VISIBLE);
          stateLayout.showContent();
        }

        // The first item with status 100 or 200 marks downloads as active. For statuses [0, 200],
        // the loop stops at the second item and the toggle shows pause-all.
        boolean isPlaying = false;
        for (ClassDowningBean bean : downloadingList) {
          if (bean.getStatus() == 100 || bean.getStatus() == 200) {
            isPlaying = true;
            break;
          }
        }

        updateControlState(isPlaying);

        adapter.setData(downloadingList);
        adapter.notifyDataSetChanged();
      }
    });
  }

  /**
   * 下载状态列表下边item单击事件回调
   */
  private DownloadItemClickListener itemClickListener = new DownloadItemClickListener() {
    @Override
    public void onItemClick(View view, ClassDowningBean bean) {
      // A null bean is ignored. Otherwise the manager handles the tap using the item's file name.
      if (bean != null) {
        DuiaDownManager.getInstance().clickAction(getActivity(), bean.getFileName());
      }
    }
  };
}

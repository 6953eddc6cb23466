/*
 * Fetches the recent video list over Retrofit for the sku and live type currently held by
 * LiveManager and hands it to a LoadCallback. The pending Call is kept so cancelRequest can abort
 * it, and failures caused by that cancellation are swallowed, so a cancelled load reports nothing.
 */
package com.evdanix.zhibo.zhibo.jinqi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evdanix.zhibo.bean.BaseModle;
import com.evdanix.zhibo.bean.VideoList;
import com.evdanix.zhibo.live.LiveManager;
import com.evdanix.zhibo.network.LiveApi;
import com.evdanix.zhibo.network.RetrofitClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class JinqiModel implements JinqiContract.Model {

	/**
	 * Latest enqueued request; replaced on each loadVideos call and cleared by cancelRequest, so a
	 * second cancel does nothing.
	 */
	private Call<BaseModle<List<VideoList>>> call;

	@Override
	public void loadVideos(final LoadCallback<VideoList> callback, Context context) {
		final LiveApi retrofit = RetrofitClient.getApi(context);
		call = retrofit.findRecent(LiveManager.getSkuId(), LiveManager.getLiveType(), 7);
		call.enqueue(new Callback<BaseModle<List<VideoList>>>() {
			@Override
			public void onResponse(Call<BaseModle<List<VideoList>>> call, Response<BaseModle<List<VideoList>>> response) {
				if (response.body() != null) {
					callback.onSuccess(response.body().getResInfo());
				} else {
					callback.onError(new Exception("没有请求到数据"));
				}
			}

			@Override
			public void onFailure(Call<BaseModle<List<VideoList>>> call, Throwable e) {
				if (e != null) {
					String message = e.getMessage();
					// A cancelled call fails with a message containing "cancel" in any case, or
					// "Socket closed"; returning here keeps cancelRequest from reaching the
					// callback as an error.
					if (!TextUtils.isEmpty(message) && (message.toLowerCase().contains("cancel") || message.contains("Socket closed"))) {
						return;
					}
				}
				callback.onError(e);
				Log.e("JINQI", "onFailure:" + e.getMessage());
			}
		});
	}

	@Override
	public void cancelRequest() {
		if (call != null) {
			call.cancel();
			call = null;
		}
	}

	interface LoadCallback<T> {
		void onError(Throwable e);

		void onSuccess(List<T> list);
	}
}

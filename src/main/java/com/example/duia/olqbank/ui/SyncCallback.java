/*
 * Merges the server's notice list into the local cache by id. Each notice whose id is not cached
 * yet is saved as a MessageCache with its sku, title and creation time.
 */
package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.bean.MessageCache;
import com.example.duia.olqbank.bean.PushMessageInfo;
import com.example.duia.olqbank.bean.ResultBean;
import com.example.duia.olqbank.db.MessageCacheDao;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Keeps the notices the server lists that the app does not hold yet. */
class SyncCallback implements Callback<ResultBean<List<PushMessageInfo>>> {

    private final OlqbankHomeActivity home;
    private final MessageCacheDao dao;

    SyncCallback(OlqbankHomeActivity home, MessageCacheDao dao) {
        this.home = home;
        this.dao = dao;
    }

    @Override
    public void onResponse(Call<ResultBean<List<PushMessageInfo>>> call, Response<ResultBean<List<PushMessageInfo>>> response) {
        ResultBean<List<PushMessageInfo>> body = response.body();
        // A missing body, a non-zero code or a null list ends the sync with nothing saved. An
        // empty list also saves nothing.
        if (body == null || body.code != 0 || body.data == null) {
            return;
        }
        for (PushMessageInfo info : body.data) {
            // The existence check keeps repeated syncs from re-saving notices. If ids 5 and 6
            // arrive and 5 is already cached, only 6 is saved.
            if (!dao.isExistMessageCache(info.getId())) {
                dao.saveMessageCache(new MessageCache(info.getId(), info.getSku(), info.getTitle(), info.getCreateTime()));
            }
        }
    }

    @Override
    public void onFailure(Call<ResultBean<List<PushMessageInfo>>> call, Throwable t) {
    }
}

/*
 * Handles the server's reply that lists withdrawn notice ids by deleting those ids from the local
 * notice cache. A failed call or a non-zero code leaves the cache as it is.
 */
package com.example.duia.olqbank.ui;

import com.example.duia.olqbank.bean.ResultBean;
import com.example.duia.olqbank.db.MessageCacheDao;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Drops the kept notices that the server says are withdrawn. */
class DeleteCallback implements Callback<ResultBean<List<Integer>>> {

    private final OlqbankHomeActivity home;
    private final MessageCacheDao dao;

    DeleteCallback(OlqbankHomeActivity home, MessageCacheDao dao) {
        this.home = home;
        this.dao = dao;
    }

    @Override
    public void onResponse(Call<ResultBean<List<Integer>>> call, Response<ResultBean<List<Integer>>> response) {
        ResultBean<List<Integer>> body = response.body();
        // Code 0 is taken as success. A missing or empty id list skips the delete, so a reply of
        // code 0 with data [] touches nothing.
        if (body != null && body.code == 0 && body.data != null && !body.data.isEmpty()) {
            dao.delMessageCacheById(body.data);
        }
    }

    @Override
    public void onFailure(Call<ResultBean<List<Integer>>> call, Throwable t) {
    }
}

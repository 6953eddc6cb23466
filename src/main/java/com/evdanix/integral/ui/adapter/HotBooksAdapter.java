/*
 * Hot-textbook rows in the intg_item_hot_books layout, reading each book's name, picture path and
 * points straight from the entity; the shared adapter does the binding and handles clicks.
 */
package com.evdanix.integral.ui.adapter;

import android.content.Context;

import com.evdanix.integral.R;
import com.evdanix.integral.entity.IntegralHotBooksEntity;
import com.evdanix.integral.mvp.contract.ExchangeItemClickListener;

/** The hot textbooks, three a row. */
public class HotBooksAdapter extends ExchangeListAdapter<IntegralHotBooksEntity> {

    public HotBooksAdapter(Context context, ExchangeItemClickListener listener) {
        super(context, listener);
    }

    @Override
    protected int layoutId() {
        return R.layout.intg_item_hot_books;
    }

    @Override
    protected String name(IntegralHotBooksEntity item) {
        return item.getName();
    }

    @Override
    protected String picUrl(IntegralHotBooksEntity item) {
        return item.getPicUrl();
    }

    @Override
    protected int integral(IntegralHotBooksEntity item) {
        return item.getIntegral();
    }
}

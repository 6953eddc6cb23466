/*
 * Shows each guide pop-up option as one guide_item_style1 row whose tv_guide_option view holds the
 * option's text.
 */
package com.evdanix.guide.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.evdanix.guide.R;
import com.evdanix.guide.bean.ItemTextInterface;

import java.util.List;

/** The options of a guide pop-up as buttons with their text. */
public class Style1Adapter<T extends ItemTextInterface> extends BaseQuickAdapter<T, BaseViewHolder> {
    public Style1Adapter(List<T> data) {
        super(R.layout.guide_item_style1, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {
        // Only getText() is read, so any option type implementing ItemTextInterface fits.
        helper.setText(R.id.tv_guide_option, item.getText());
    }
}

/*
 * Fills an AdapterView with one row per OtherClassBean, reusing a recycled row whenever the list
 * gives one. Each row shows the class number and the start date as formatted by DateUtils. A click
 * posts an OtherClassEvent through EventPostHelper carrying the adapter's page tag and that row's
 * bean, so a receiver can tell which page and which class the click came from.
 */
package com.evdanix.ai_class.module.otherclass.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evdanix.ai_class.R;
import com.evdanix.ai_class.entity.OtherClassBean;
import com.evdanix.ai_class.module.otherclass.event.OtherClassEvent;
import com.evdanix.tool_core.helper.EventPostHelper;
import com.evdanix.tool_core.utils.DateUtils;

import java.util.List;

/** The rows of a page of other classes: each class's number and start; a click posts it with the page's tag. */
public class OtherClassAdapter extends BaseAdapter {
    /**
     * Held by reference and not copied. After the caller changes this list, getCount and getView
     * see the change, and the caller must notify the adapter so the rows are redrawn.
     */
    private final List<OtherClassBean> beans;
    private final int pageTag;
    private final int skuId;

    public OtherClassAdapter(List<OtherClassBean> beans, int pageTag, int skuId) {
        this.beans = beans;
        this.pageTag = pageTag;
        this.skuId = skuId;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public OtherClassBean getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids do not stay with a bean if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Uses convertView when one is given. Otherwise it inflates without attaching, because the
        // AdapterView attaches the row itself.
        View view = convertView != null ? convertView
                : LayoutInflater.from(parent.getContext()).inflate(R.layout.ai_item_otherclass, parent, false);
        // The bean is final so the listener below captures this position's bean. A recycled row
        // gets a fresh listener on each bind, which replaces the old one, so a click never posts
        // the bean of an earlier position.
        final OtherClassBean bean = beans.get(position);
        ((TextView) view.findViewById(R.id.tv_other_class_no)).setText(bean.getClassNo());
        ((TextView) view.findViewById(R.id.tv_other_class_date)).setText(DateUtils.formatDate(bean.getClassDate()));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventPostHelper.post(new OtherClassEvent(pageTag, bean));
            }
        });
        return view;
    }
}

/*
 * Gives Android list adapters their count, item and id methods over a shared generic list, so
 * subclasses only write bindView to fill a row; a null list counts as empty.
 */
package com.huawei.pay.ui.cardlist;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表的基类，用来创建列表适配器
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected List<T> items;

    public BaseListAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return (null != items ? items.size() : 0);
    }

    @Override
    public Object getItem(int position) {
        return (null != items ? items.get(position) : null);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply row positions, so an item's id changes whenever rows before it are added
        // or removed.
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    protected abstract View bindView(int position, View view);
}

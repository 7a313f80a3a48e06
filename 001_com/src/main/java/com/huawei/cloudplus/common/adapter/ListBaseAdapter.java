package com.huawei.cloudplus.common.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 *  长列表的列表适配器
 *
 */
public abstract class ListBaseAdapter<T> extends BaseAdapter
{

    /**
     * 加载列表
     */
    List<T> items;

    /**
     * 构造方法
     * @param items 列表
     */
    public ListBaseAdapter(List<T> items)
    {
        // The list is held by reference, not copied.
        this.items = items;
    }

    /**
     * 列表长度
     * @return 列表长度
     */
    @Override
    public int getCount()
    {
        // The count comes straight from the list, and a null list throws NullPointerException
        // here.
        return items.size();
    }

    /**
     * 获取item
     * @param position 位置
     * @return 所在列表项
     */
    @Override
    public Object getItem(int position)
    {
        return items.get(position);
    }

    /**
     * 获取item的id
     * @param position 位置
     * @return id
     */
    @Override
    public long getItemId(int position)
    {
        // The id is the position, so ids are not stable when items are inserted or reordered.
        return position;
    }

    /*
     * 设置布局
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // The parent is not passed on. Subclasses inflate their rows with a null root.
        return bindView(position, convertView);
    }

    // 需要子类去实现
    protected abstract View bindView(int position, View convertView);
}

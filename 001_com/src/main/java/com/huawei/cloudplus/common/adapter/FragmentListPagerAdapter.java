package com.huawei.cloudplus.common.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Fragment列表的分页适配器
 */
public final class FragmentListPagerAdapter extends FragmentPagerAdapter
{
    /**
     * Fragment列表
     */

    private ArrayList items;

    /**
     * 构造函数
     * @param fm fragmentmanager
     * @param fragments 片段布局
     */
    public FragmentListPagerAdapter(FragmentManager fm, ArrayList fragments)
    {
        super(fm);
        // The list is stored as given, not copied. Every element must be a Fragment, because
        // getItem casts to it.
        items = fragments;
    }

    /**
     * 获取Fragment列表大小
     * @return 返回Fragment列表大小
     */
    @Override
    public int getCount()
    {
        return items.size();
    }

    /**
     * 获取相应位置的Fragment
     * @param position 位置
     * @return Fragment
     */
    @Override
    public Fragment getItem(int position)
    {
        return (Fragment) items.get(position);
    }

    /**
     * 获取item的位置
     * @param object 标签
     * @return item的位置
     */
    @Override
    public int getItemPosition(Object object)
    {
        // Keeps the default POSITION_UNCHANGED, so notifyDataSetChanged does not replace pages
        // that already exist.
        return super.getItemPosition(object);
    }
}

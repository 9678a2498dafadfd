package com.britevik.llj.wheel.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * 控件生成adapter
 * 
 */
public interface WheelViewAdapter {

    /**
     * 获得view的数量
     * 
     * @return the count of wheel items
     */
    public int getItemsCount();

    /**
     * 生成可见的view
     * 
     * @param index the item index
     * @param cachedView the old view for reusing if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the wheel item View
     */
    public View getItem(int index, View cachedView, ViewGroup parent);
    
    /**
     * 生成滚筒控件上、下不可见的View
     * 
     * @param cachedView the old view for reusing if possible
     * @param parent the parent that this view will eventually be attached to
     * @return the empty item View
     */
    public View getEmptyItem(View cachedView, ViewGroup parent);

    /**
     * 注册一个observer来监听ADAPTER的变更
     * Register an observer that is called when changes happen to the data used by this adapter.
     * 
     * @param observer the object that gets notified when the view's data changes
     */
    public void registerDataSetObserver(DataSetObserver observer);

    /**
     * 解除observer
     * Unregister an observer that has previously been registered
     * 
     * @param observer the previously registered object
     */
    public void unregisterDataSetObserver(DataSetObserver observer);
}

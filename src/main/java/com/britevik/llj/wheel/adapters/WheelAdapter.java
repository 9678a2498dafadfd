package com.britevik.llj.wheel.adapters;

/**
 * Text wheel adapter
 */
public interface WheelAdapter {

	/**
	 * 获取数量
	 * Gets items count
	 * 
	 * @return the count of wheel items
	 */
    int getItemsCount();

    /**
     * 获取当前item
     * Gets a wheel item by index.
     * 
     * @param index the item index
     * @return the wheel item text
     */
    String getItem(int index);
    
    /**
     * 获取item的最大长度
     * Gets maximum item length.
     * 
     * @return the maximum item length
     */
    int getMaximumLength();
}

package com.ixvator.baselibrary.base;

/**
 * Click on a BaseRvAdapter row, by position in the adapter's data.
 */
public interface OnItemClickListener {
    /**
     * Gets the position the row had when it was last bound.
     */
    void onItemClick(int position);
}

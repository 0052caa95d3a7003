/*
 * Callback that reports a clicked list item by its index.
 */
package com.elvatra.mvpframework.view.recyclerView;

public interface OnItemClickListener {
    void onItemClick(int index);
}

/*
 * Callback reporting a clicked item's position together with an integer type.
 */
package com.altetro.moyou.listener;

public interface OnItemClickListener {
    void onItemClick(int position, int type);
}

/*
 * Contract a table view uses to get its row and column counts, per-column widths, per-row heights
 * and recycled cell views by view type, and to register observers for data changes.
 */
package com.altetro.moyou.view.tableView;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface TableAdapter {

    int IGNORE_ITEM_VIEW_TYPE = -1;

    int getRowCount();

    int getColumnCount();

    View getView(int row, int column, View convertView, ViewGroup parent);

    int getWidth(int column);

    int getHeight(int row);

    public int getItemViewType(int row, int column);

    public int getViewTypeCount();

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}

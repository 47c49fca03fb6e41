// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh:SmartRefreshLayout), not served on
// Maven Central: marks a view as the layout's footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
    /**
     * Shows or clears the "everything loaded" state.
     * @return true when the footer handled it
     */
    boolean setLoadmoreFinished(boolean finished);
}

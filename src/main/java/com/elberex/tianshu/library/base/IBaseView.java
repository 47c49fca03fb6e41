/*
 * Hooks a screen supplies: a layout id, then view setup, listeners and data loading, which
 * BaseActivity calls in that order.
 */
package com.elberex.tianshu.library.base;

import android.os.Bundle;

public interface IBaseView {
    /**
     * 初始化布局图形化数据
     * @param savedInstanceState
     */
    void initView(Bundle savedInstanceState);
    /**
     * 获取布局文件ID
     * @return
     */
    int getLayoutResId();

    void initListener();

    void initData();
}

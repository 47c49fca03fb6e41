/*
 * Base presenter that keeps the Context and EmptyView handed to its constructor; it defines no
 * other behavior.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.elberex.tianshu.library.view.EmptyView;

public class EmptyPresenter {
    private Context context;
    private EmptyView aboutView;

    public EmptyPresenter(Context context, EmptyView aboutView){
        this.context = context;
        this.aboutView = aboutView;
    }
}

/*
 * Keeps the Context and MyRidingView it is given and passes them to EmptyPresenter; it adds no
 * other behavior.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.elberex.tianshu.library.view.MyRidingView;

public class MyRidingPresenter extends EmptyPresenter {
    private Context context;
    private MyRidingView aboutView;

    public MyRidingPresenter(Context context, MyRidingView aboutView){
        super(context,aboutView);
        this.context = context;
        this.aboutView = aboutView;
    }
}

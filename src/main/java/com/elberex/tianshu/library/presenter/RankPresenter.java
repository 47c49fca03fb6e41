/*
 * Fetches the rank list and passes the parsed result to the view, or switches the view to its
 * no-data state when the request fails.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.elberex.tianshu.library.bean.res.RankBean;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.view.RankView;

public class RankPresenter extends EmptyPresenter {
    private Context context;
    private RankView aboutView;

    public RankPresenter(Context context, RankView view) {
        super(context, view);
        this.context = context;
        this.aboutView = view;
    }


    public void getData() {
        aboutView.showProgress();
        // The request is sent with an empty string as its argument.
        HttpUtils.getRank("", new BaseCallback(context) {
            @Override
            public void onSuccess(String s) {
                RankBean rankBean = GsonUtils.getBean(s, RankBean.class);
                // Whatever GsonUtils.getBean returns for the body is passed straight to
                // updateRankData.
                aboutView.updateRankData(rankBean);
            }

            @Override
            public void onFailure(String e) {
                aboutView.noDataViewShow();
            }
        });
    }
}

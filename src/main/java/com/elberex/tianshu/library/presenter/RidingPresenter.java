/*
 * Asks the server for hot roads inside a map rectangle given by its south-west and north-east
 * corners, and hands the parsed result to the view.
 */
package com.elberex.tianshu.library.presenter;

import android.content.Context;

import com.elberex.tianshu.library.bean.req.HotRoadBeanReq;
import com.elberex.tianshu.library.bean.res.HotRoadBean;
import com.elberex.tianshu.library.okhttp.BaseCallback;
import com.elberex.tianshu.library.okhttp.HttpUtils;
import com.elberex.tianshu.library.utils.GsonUtils;
import com.elberex.tianshu.library.view.RidingView;

public class RidingPresenter extends EmptyPresenter {
    private Context context;
    private RidingView aboutView;

    public RidingPresenter(Context context, RidingView view) {
        super(context, view);
        this.context = context;
        this.aboutView = view;
    }

    public void getHotRoad(double southWestLat, double southwestLng, double northeastLat, double northEastLng) {
        // The request object takes the corners in the opposite order to this method: north-east
        // latitude and longitude first, then south-west.
        HotRoadBeanReq beanReq = new HotRoadBeanReq(northeastLat, northEastLng, southWestLat, southwestLng);
        HttpUtils.getHotRoad(GsonUtils.getJson(beanReq), new BaseCallback(context) {
            @Override
            public void onSuccess(String s) {
                HotRoadBean hotRoadBean = GsonUtils.getBean(s, HotRoadBean.class);
                aboutView.showRoadData(hotRoadBean);
            }

            // A failed request leaves the view as it is; no progress or error state is shown.
            @Override
            public void onFailure(String e) {

            }
        });
    }

}

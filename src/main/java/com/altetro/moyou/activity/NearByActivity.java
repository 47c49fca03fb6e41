/*
 * Offers a grid of nearby-place categories; tapping one opens POIActivity with that category's
 * label as the "name" extra. While this screen is alive, the Baidu Map SDK uses BD09LL
 * coordinates, and the earlier coordinate type is put back in onDestroy. startPoiNearbySearch
 * hands a keyword search around a point to the Baidu Map client app. If that hand-off throws,
 * showDialog offers to fetch the app.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.baidu.mapapi.utils.poi.BaiduMapPoiSearch;
import com.baidu.mapapi.utils.poi.PoiParaOption;
import com.altetro.moyou.R;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.widget.InfoDialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class NearByActivity extends BaseActivity {

    /**
     * The SDK's coordinate type as it was before this screen changed it; onDestroy restores it.
     */
    private CoordType mCoordType;

    @Override
    protected void setContentView() {
        setView(R.layout.activity_nearby, false, -1);
        // Saving the old type before overwriting it keeps the global SDK setting unchanged for
        // other screens once this one is gone.
        mCoordType = SDKInitializer.getCoordType();
        SDKInitializer.setCoordType(CoordType.BD09LL);

        // The close button is wired here by hand, not through the @OnClick list below.
        findViewById(R.id.image_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds a keyword search centred on latitude lati and longitude longti, with radius 2000, and
     * opens it in the map client. Any exception is printed and answered with the install prompt
     * from showDialog.
     */
    public void startPoiNearbySearch(double lati, double longti, String key) {
        LatLng latLng = new LatLng(lati, longti);
        PoiParaOption paraOption = new PoiParaOption().key(key).center(latLng).radius(2000);
        try {
            BaiduMapPoiSearch.openBaiduMapPoiNearbySearch(paraOption, this);
        } catch (Exception e) {
            e.printStackTrace();
            showDialog();
        }
    }

    /**
     * All eighteen category views share this handler. It switches on the clicked id and puts that
     * category's label in the "name" extra before starting POIActivity; a tap on llKtv, for
     * example, sends "KTV". An id not listed here starts nothing.
     */
    @OnClick({R.id.tvStopCar, R.id.tvAddOil, R.id.tvChongdian, R.id.tvWashCar,
            R.id.llMeishi, R.id.llJiudian, R.id.llChaoshi, R.id.llYaodian, R.id.llYinhang, R.id.llJingdian,
            R.id.llKtv, R.id.llAtm, R.id.llDianying, R.id.llMeifa, R.id.llGongjiao, R.id.llDitie, R.id.llHuoche, R.id.llFeiji})
    public void gds(View v) {
        Intent intent = new Intent(this, POIActivity.class);
        switch (v.getId()) {
            case R.id.tvStopCar:
                intent.putExtra("name", "停车场");
                startActivity(intent);
                break;
            case R.id.tvAddOil:
                intent.putExtra("name", "加油站");
                startActivity(intent);
                break;
            case R.id.tvChongdian:
                intent.putExtra("name", "充电桩");
                startActivity(intent);
                break;
            case R.id.tvWashCar:
                intent.putExtra("name", "洗车");
                startActivity(intent);
                break;
            case R.id.llMeishi:
                intent.putExtra("name", "美食");
                startActivity(intent);
                break;
            case R.id.llJiudian:
                intent.putExtra("name", "酒店");
                startActivity(intent);
                break;
            case R.id.llChaoshi:
                intent.putExtra("name", "超市");
                startActivity(intent);
                break;
            case R.id.llYaodian:
                intent.putExtra("name", "药店");
                startActivity(intent);
                break;
            case R.id.llYinhang:
                intent.putExtra("name", "银行");
                startActivity(intent);
                break;
            case R.id.llJingdian:
                intent.putExtra("name", "景点");
                startActivity(intent);
                break;
            case R.id.llKtv:
                intent.putExtra("name", "KTV");
                startActivity(intent);
                break;
            case R.id.llAtm:
                intent.putExtra("name", "ATM");
                startActivity(intent);
                break;
            case R.id.llDianying:
                intent.putExtra("name", "电影院");
                startActivity(intent);
                break;
            case R.id.llMeifa:
                intent.putExtra("name", "美容美发");
                startActivity(intent);
                break;
            case R.id.llGongjiao:
                intent.putExtra("name", "公交站");
                startActivity(intent);
                break;
            case R.id.llDitie:
                intent.putExtra("name", "地铁站");
                startActivity(intent);
                break;
            case R.id.llHuoche:
                intent.putExtra("name", "火车站");
                startActivity(intent);
                break;
            case R.id.llFeiji:
                intent.putExtra("name", "机场");
                startActivity(intent);
                break;
        }
    }

    public void showDialog() {
        InfoDialog infoDialog = new InfoDialog(mActivity);
        // Confirm fetches the latest map client; no cancel action is supplied.
        infoDialog.show("提示", "您尚未安装百度地图app或app版本过低，点击确认安装？", "取消", "确认", new Function0<Unit>() {
            @Override
            public Unit invoke() {
                OpenClientUtil.getLatestBaiduMapApp(NearByActivity.this);
                return null;
            }
        }, null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the POI search hand-off tied to this activity, then restores the saved coordinate
        // type.
        BaiduMapPoiSearch.finish(this);

        SDKInitializer.setCoordType(mCoordType);
    }
}

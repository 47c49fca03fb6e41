/*
 * Lets the user pick a vehicle in three sliding levels: a brand list indexed by pinyin initial, a
 * second panel of series grouped under headers, and a third panel of concrete models for one
 * series. Each level is filled from an HTTP GET whose JSON "Data" array is parsed into beans.
 * Clicking a brand loads its series, clicking a series loads its models, and clicking a model
 * hands the choice back to the caller through setResult and finishes. The panels slide in and out
 * with translationX animations, and the isClose2/isClose3 flags record their state so the back
 * key, the left image and swipe gestures close the topmost open panel first.
 */
package com.altetro.moyou.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import butterknife.BindView;

import com.altetro.moyou.R;
import com.altetro.moyou.adapter.CarAdapter;
import com.altetro.moyou.adapter.SelectBrandSecExpandAdapter;
import com.altetro.moyou.adapter.SelectBrandThirdAdapter;
import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.base.BaseOnGestureListener;
import com.altetro.moyou.bean.CarBrandSecChild;
import com.altetro.moyou.bean.CarInfoBean;
import com.altetro.moyou.bean.ChildCarBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.DisplayUtil;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.JsonUtil;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.view.CharacterParser;
import com.altetro.moyou.view.PinyinComparator;
import com.altetro.moyou.view.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own child-click listener for the series panel, section indexer for the brand list,
 * and letter listener for the side bar.
 */
public class CarModelActivity extends BaseActivity implements
        ExpandableListView.OnChildClickListener , SectionIndexer, SideBar.OnTouchingLetterChangedListener{

    private final String TAG = "CarModelActivity";
    ListView mListView;

    /* 汉字转换成拼音的类 */
    private CharacterParser mCharacterParser;
    /* 根据拼音来排列ListView里面的数据类 */
    private PinyinComparator mPinyinComparator;
    TextView mTitle;

    /**
     * Brand list, replaced whenever the first-level response arrives and sorted so entries sharing
     * an initial sit together; the section and scroll logic below index into it.
     */
    private List<CarInfoBean> mListFirst;
    private CarAdapter mAdaptetFirst;


    @BindView(R.id.imgLeftCarModel)
    ImageView imgLeftCarModel;

    //品牌LOGO
    @BindView(R.id.ivPinpai)
    ImageView imgPinpai;
    @BindView(R.id.ivPinpai2)
    ImageView imgPinpai2;

    //url 完整地址
    private String firstImgCarIcon;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvName2)
    TextView tvName2;
    @BindView(R.id.tvThreeCarName)
    TextView tvThreeCarName;

    /**
     * Series groups for the chosen brand, rebuilt on every second-level response.
     */
    public  List<CarBrandSecChild> mListSec;

    @BindView(R.id.title_layout)
    LinearLayout mTitleLayout;
    /**
     * Starts at -1 so the first scroll callback always counts as a change of first visible row and
     * sets the floating header.
     */
    private int mLastFirstVisibleItem = -1;

    private ExpandableListView mlvSecond;
    /**
     * Model list of the series last clicked; each click installs a new list, and a response only
     * fills it if it is still the installed one.
     */
    public List<ChildCarBean> mListThird;
    private ListView mLvThird;

    /**
     * Set on each series click and only logged when a model is chosen.
     */
    private String seriesId;
    private String seriesName;

    /**
     * Binds the three lists and their panels and starts the brand request; the second and third
     * panels begin in the closed state that the flags record.
     */
    @Override
    protected void setContentView() {
        setView(R.layout.activity_carmodel,false,-1,false,R.color.white);

        mListView = (ListView) findViewById(R.id.mLvFirst);
        mTitle = (TextView) findViewById(R.id.title_layout_catalog);

        // Closes one level per press: an open model panel closes and the series panel is reopened,
        // else an open series panel closes, else the screen finishes.
        imgLeftCarModel.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(!isClose3){
                            closeView3();
                            openView2();
                        }else if(!isClose2){
                            closeView2();
                        }else {
                            finish();
                        }
                    }
                }
        );


        // Read from the launching intent and only logged in this class.
        zero = getIntent().getStringExtra("zero");
        GlobalKt.log(TAG,"zero:"+zero);
        //初始化汉字转拼音类
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();

        SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
        //设置右侧触摸监听

        sideBar.setTextView((TextView) findViewById(R.id.dialog));
        sideBar.setOnTouchingLetterChangedListener(this);

        // The integer passed to each listener picks its branch: item type 1 is a brand and 3 a
        // model, while touch index 0, 1 and 2 mark the brand list, series panel and model panel
        // for the gesture listener.
        mListView.setOnItemClickListener(new MyOnItemClickListener(1));
        mListView.setOnTouchListener(new MyOnTouchListener(0));
        mListView.setOnScrollListener(new LvScrollerListener());
        getFirstLv();

        listener = new MyOnGestureListener();
        detector = new GestureDetector(getActivity(), listener);

        mlvSecond = (ExpandableListView) findViewById(R.id.mLvSecond);
        layoutSec = (ViewGroup) findViewById(R.id.slidView);
        layoutSec.setOnTouchListener(new MyOnTouchListener(1));
        mlvSecond.setOnChildClickListener(this);
        // A null indicator hides the default expand arrows; groups are expanded after loading
        // anyway.
        mlvSecond.setGroupIndicator(null);

        mLvThird = (ListView) findViewById(R.id.mLvThird);
        mLvThird.setOnItemClickListener(new MyOnItemClickListener(3));
        layoutThird = (ViewGroup) findViewById(R.id.slidView2);
        layoutThird.setOnTouchListener(new MyOnTouchListener(2));


        listener = new MyOnGestureListener();
        detector = new GestureDetector(getActivity(), listener);

    }


    /**
     * 获取一级列表
     */
    private void getFirstLv() {
        // Fetches the brands, assigns each its initial, sorts them and installs a new adapter on
        // the first list.
        String url = "https://dc-old-api.example/api/vehicle/Brand/TopBrandList?&type=0";
        Http3.httpGet(url, null, TAG+"车型", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String s, int statusCode) throws JSONException {
                super.onResponse(s, statusCode);
                GlobalKt.log(TAG,"第一层数据:"+s);
                mListFirst = JsonUtil.getJsonList(s,CarInfoBean.class,"Data");
                // A missing or unparsable list becomes empty so the adapter, the header text and
                // the indexer still work with zero rows.
                if (mListFirst == null) {
                    mListFirst = new ArrayList<>();
                }
                // Initials are assigned before sorting so every entry carries its letter when the
                // comparator runs and when the header reads it.
                filledData(mListFirst);
                Collections.sort(mListFirst, mPinyinComparator);
                mAdaptetFirst = new CarAdapter(CarModelActivity.this, mListFirst);
                mListView.setAdapter(mAdaptetFirst);
                mListView.setTextFilterEnabled(true);
                // The floating header shows the first brand's letter, or stays blank when the list
                // is empty.
                mTitle.setText(mListFirst.size() > 0 && mListFirst.get(0) != null &&Judge.p(mListFirst.get(0).getSortLetters()) ?
                        mListFirst.get(0).getSortLetters() : "");
            }
        });
    }

    private String oneId,oneName;
    private String zero;

    /**--------------------------------二级页面----------------------**/
    public SelectBrandSecExpandAdapter mSecAdapter;


    /**
     * Parses the brand's series response: each "Data" element becomes a header group with its name
     * and image, and each of its "Vehicle_Series" entries becomes a child with id and name.
     */
    private void getSecList(String s,String iD) {

        try {
            JSONObject object = new JSONObject(s);
            mListSec = new ArrayList<>();
            JSONArray jsonArray = object.getJSONArray("Data");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CarBrandSecChild carBrandSecChild = new CarBrandSecChild();

                String headName = jsonObject.optString("Name");
                carBrandSecChild.setHeadName(headName);
                carBrandSecChild.setImageUrl(jsonObject.optString("ImageUrl"));
                JSONArray array = jsonObject.getJSONArray("Vehicle_Series");
                List<ChildCarBean> list = new ArrayList<>();
                for (int j = 0; j < array.length(); j++) {
                    JSONObject object1 = array.getJSONObject(j);
                    ChildCarBean childCarBean = new ChildCarBean();
                    childCarBean.setId(object1.optString("Id"));
                    childCarBean.setName(object1.optString("Name"));
                    // Children take the group's ImageUrl, so a later series click can pass it on
                    // as the icon sent to the caller.
                    childCarBean.setImageUrl(jsonObject.optString("ImageUrl"));
                    list.add(childCarBean);
                }
                carBrandSecChild.setChildCarList(list);
                mListSec.add(carBrandSecChild);
            }
            mSecAdapter = new SelectBrandSecExpandAdapter(mListSec, CarModelActivity.this);

            mlvSecond.setAdapter(mSecAdapter);

            // Every group is expanded so all series are visible without tapping headers.
            for (int i = 0; i < mListSec.size(); i++) {

                mlvSecond.expandGroup(i);

            }

        } catch (Exception e) {
            e.printStackTrace();
        }


    }



    /**
     * 按名称拼音首字母为列表数据设置排序字母
     * @param date
     */
    private void filledData(List<CarInfoBean> date) {
        // For example, a name whose pinyin starts with "b" gets "B", and one starting with a digit
        // or symbol gets "#", which gathers all non-letter names under one section.
        for (int i = 0; i < date.size(); i++) {
            CarInfoBean mSortModel = date.get(i);
            String pinyin =  mCharacterParser.getSelling(date.get(i).getName());//主要逻辑
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                mSortModel.setSortLetters(sortString.toUpperCase());
            } else {
                mSortModel.setSortLetters("#");
            }
        }
    }


    /**----------------------------------三级页面------------------------**/


    private void thirdThree(String s) {
        // A null response leaves the model panel unchanged.
        if (s == null){
            return;
        }
        try {
            JSONObject object = new JSONObject(s);
            JSONArray jsonArray = object.getJSONArray("Data");
            // Flattens every "infolist" under every "Data" entry into one model list, appending to
            // the mListThird installed by the series click that started this request.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                JSONArray jsonArray1 = jsonObject.getJSONArray("infolist");
                for (int j = 0; j < jsonArray1.length(); j++) {
                    ChildCarBean childCarBean = new ChildCarBean();

                    JSONObject array = jsonArray1.getJSONObject(j);
                    childCarBean.setId(array.optString("Id"));

                    String aa = array.optString("VehicleName");
                    // An empty name or the literal text "null" is shown as an empty string.
                    if (!TextUtils.isEmpty(array.optString("VehicleName")) && !"null".equals(array.optString("VehicleName"))){
                        aa =  array.optString("VehicleName");
                    }else {
                        aa = "";
                    }

                    childCarBean.setName(aa);
                    childCarBean.setDisplacement(array.optString("Displacement"));
                    childCarBean.setYear(array.optString("Year"));
                    childCarBean.setBrandId(array.optString("BrandId"));
                    childCarBean.setBrandName(array.optString("BrandName"));
                    childCarBean.setSeriesId(array.optString("SeriesId"));
                    childCarBean.setSeriesName(array.optString("SeriesName"));
                    mListThird.add(childCarBean);
                }

            }

            SelectBrandThirdAdapter thirdAdapter =  new SelectBrandThirdAdapter(CarModelActivity.this, mListThird);
            mLvThird.setAdapter(thirdAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 二级展开页面点击事件
     * @param parent
     * @param v
     * @param groupPosition
     * @param childPosition
     * @param id
     * @return
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Slides in the model panel at once, while its contents are still loading.
        openView3();

        // A fresh list per click serves as a token: if the user taps series A and then B before
        // A's reply arrives, A's callback finds mListThird no longer equal to its list and drops
        // its data, so only B's models appear.
        final List<ChildCarBean> thirdList = new ArrayList<>();
        mListThird = thirdList;

        ExpandableListAdapter listAdapter = parent.getExpandableListAdapter();
        ChildCarBean child = (ChildCarBean) listAdapter.getChild(groupPosition, childPosition);
        GlobalKt.log(TAG, "点击=2=" + child.getName() + "-=" + child.getImageUrl());
        GlobalKt.log(TAG, "点击=2=="+firstImgCarIcon);
        if (Judge.p(child.getImageUrl())) {
            firstImgCarIcon = child.getImageUrl();

        }

        tvThreeCarName.setText(child.getName());
        seriesId = child.getId();
        seriesName = child.getName();

        String thirdUrl = "https://dc-old-api.example/api/vehicle/Info/YearInfoListBySeriesID?seriesid="+ child.getId()+"&type=0";
        Http3.httpGet(thirdUrl, null, TAG + "三级页面", getActivity(), new HttpCallback() {
            @Override
            public void onResponse(String s, int statusCode) throws JSONException {
                super.onResponse(s, statusCode);
                // Also skips the update when the activity has been destroyed while waiting.
                if (isDestroyed() || thirdList != mListThird){
                    return;
                }
                thirdThree(s);

            }
        });
        return true;
    }


    @Override
    public int getPositionForSection(int paramInt) {
        if(mListFirst==null)
            return 0;
        for(int i=0;i<mListFirst.size();i++){
            if(mListFirst.get(i).getSortLetters().toUpperCase().charAt(0)== paramInt){
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getSectionForPosition(int paramInt) {
        if(mListFirst!=null&&mListFirst.size()==1) {
            return mListFirst.get(0).getSortLetters().charAt(0);
        }
        if(mListFirst!=null&&mListFirst.size()>1) {
            return mListFirst.get(paramInt).getSortLetters().charAt(0);
        }
        if(mListFirst!=null&&!mListFirst.isEmpty())
            return mListFirst.get(paramInt).getSortLetters().charAt(0);
        else
            return 0;
    }

    @Override
    public Object[] getSections() {
        return null;
    }



    @Override
    public void onTouchingLetterChanged(String s) {
        if(mAdaptetFirst==null)
            return;
        int position = mAdaptetFirst.getPositionForSection(s.charAt(0));
        if(position != -1){
            mListView.setSelection(position);
        }
    }



    private ViewGroup layoutSec,layoutThird ;
    private boolean isClose2 = true;
    /**
     * Moves the panel's left edge to the screen's right edge: with a 1080 px screen and a panel
     * laid out at left 0, translationX becomes 1080.
     */
    private void closeView2(){
        ObjectAnimator.ofFloat(layoutSec, "translationX", (float) (  DisplayUtil.getScreenWidth(getActivity()) - layoutSec.getLeft()))
                .setDuration(500)
                .start();
        isClose2 = true;
    }

    private void openView2(){
        // A panel that is not shown is made visible before it slides in.
        if(!layoutSec.isShown()){
            layoutSec.setVisibility(View.VISIBLE);
        }
        // Stops 230 px from its laid-out left edge, leaving part of the brand list uncovered,
        // whereas the model panel slides fully back to 0.
        ObjectAnimator.ofFloat(layoutSec, "translationX", (float)(230))
                .setDuration(500)
                .start();
        isClose2 = false;
    }

    private boolean isClose3 = true;
    private void closeView3(){
        ObjectAnimator.ofFloat(layoutThird, "translationX", (float) ( DisplayUtil.getScreenWidth(getActivity()) - layoutThird.getLeft()))
                .setDuration(500)
                .start();
        isClose3 = true;
    }

    private void openView3(){

        if(!layoutThird.isShown()){
            layoutThird.setVisibility(View.VISIBLE);
        }
        ObjectAnimator.ofFloat(layoutThird, "translationX", (float)(0))
                .setDuration(500)
                .start();

        isClose3 = false;
    }

    private GestureDetector detector;
    private MyOnGestureListener listener;
    /**
     * Feeds every touch on a list or panel to the shared gesture detector and tags which area the
     * touch came from.
     */
    class MyOnTouchListener implements View.OnTouchListener {

        private int mWhich;

        public MyOnTouchListener(int which) {
            this.mWhich = which;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            detector.onTouchEvent(event);
            listener.setWhich(mWhich);
            // While the series panel is open, returning true consumes the event so the view below
            // does not also handle it.
            if (!isClose2) {
                return true;
            }
            return false;
        }
    }

    /**
     * Closes panels on a horizontal swipe toward the right.
     */
    class MyOnGestureListener extends BaseOnGestureListener{
        private int mWhich = 0;

        public void setWhich(int which) {
            this.mWhich = which;
        }
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            boolean isScroll = false;
            // distanceX is the previous x minus the current x, so a negative value means the
            // finger moved right; requiring it to exceed the vertical distance ignores mostly
            // vertical scrolls.
            if (Math.abs(distanceX) > Math.abs(distanceY) && distanceX < 0){
                isScroll = true;
            }
            switch (mWhich) {
                case 0:
                case 1:
                    // While the model panel is open, swipes on the brand list or series panel do
                    // nothing, so panels close only from the top one down.
                    if(!isClose3){
                        return true;
                    }
                    if(!isClose2 && isScroll){
                        closeView2();
                    }
                    break;
                // A rightward swipe on the model panel closes only that panel.
                case 2:
                    if(isScroll){
                        closeView3();
                    }
                    break;
            }
            return true;
        }


    }

    class MyOnItemClickListener implements AdapterView.OnItemClickListener {

        private int type;
        public MyOnItemClickListener(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (type) {
                case 1:
                    final CarInfoBean brand = (CarInfoBean) parent.getAdapter().getItem(position);
                    GlobalKt.log(TAG, "点击=" + brand.getName());
                    if (Judge.p(brand.getImageUrl())) {
                        if (brand.getImageUrl().startsWith("http")) {
                            firstImgCarIcon = brand.getImageUrl();
                        } else {
                            firstImgCarIcon = "http:" + brand.getImageUrl();
                        }
                    } else {
                        firstImgCarIcon = "";
                    }
                    oneName = brand.getName();
                    oneId = brand.getId();

                    tvName.setVisibility(View.VISIBLE);
                    tvName.setText(oneName);


                    GlideUtils.showImageCircle2Holder(CarModelActivity.this, firstImgCarIcon, imgPinpai, R.mipmap.car_default_logo, R
                            .mipmap.car_default_logo);

                    tvName2.setText(oneName);
                    GlideUtils.showImageCircle2Holder(CarModelActivity.this, firstImgCarIcon, imgPinpai2, R.mipmap.car_default_logo, R
                            .mipmap.car_default_logo);

                    openView2();

                    // The previous brand's series are cleared before the request so they are not
                    // shown while the new brand loads.
                    if (mSecAdapter !=null){
                        mListSec.clear();
                        mSecAdapter.notifyDataSetChanged();
                        mlvSecond.setAdapter(mSecAdapter);
                    }

                    //二级详情
                    String secUrl = "https://dc-old-api.example/api/vehicle/Brand/GetChildListByParentId?&parentId=" + brand.getId() +"&type=0";
                    Http3.httpGet(secUrl, null, TAG + "二级页面", getActivity(), new HttpCallback() {
                        @Override
                        public void onResponse(String s, int statusCode) throws JSONException {
                            super.onResponse(s, statusCode);
                            // The response is parsed straight into the series panel; unlike the
                            // model request, there is no check for a later brand click.
                            getSecList(s, brand.getId());
                        }
                    });

                    break;

                case 3:
                    ChildCarBean childCarBean = (ChildCarBean) parent.getAdapter().getItem(position);
                    GlobalKt.log(TAG, "点击=3=" + childCarBean.getName());

                    String threeName = childCarBean.getName();
                    String threeId = childCarBean.getId();

                    Intent intent = new Intent();
                    intent.setClass(CarModelActivity.this,AddCarActivity.class);
                    intent.putExtra("carList",childCarBean);
                    // Brand and series values come from the model bean itself rather than from the
                    // fields set by the earlier clicks, which are only logged below.
                    intent.putExtra("oneId", childCarBean.getBrandId());
                    intent.putExtra("oneName", childCarBean.getBrandName());
                    intent.putExtra("carfirstIcon", firstImgCarIcon);
                    intent.putExtra("seriesId", childCarBean.getSeriesId());
                    intent.putExtra("seriesName", childCarBean.getSeriesName());
                    intent.putExtra("thirdId", threeId);
                    intent.putExtra("thirdName", threeName);
                    GlobalKt.log(TAG, "----------oneId--->" + oneId);
                    GlobalKt.log(TAG, "----------oneName--->" + oneName);
                    GlobalKt.log(TAG, "----------oneImg--->" + firstImgCarIcon);
                    GlobalKt.log(TAG, "----------twoId--->" + seriesId);
                    GlobalKt.log(TAG, "----------twoName--->" + seriesName);
                    GlobalKt.log(TAG, "----------threeId--->" + threeId);
                    GlobalKt.log(TAG, "----------threeName--->" + threeName);

                    // The caller receives everything through this result intent, and the activity
                    // ends right after.
                    setResult(RESULT_OK, intent);
                    finish();

                    break;
            }
        }
    }

    class LvScrollerListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
            int sectionForPosition = getSectionForPosition(firstVisibleItem);
            int nextSection = getSectionForPosition(firstVisibleItem + 1);
            int nextSecPosition = getPositionForSection(+nextSection);
            // When the first visible row changes, the header is reset to its resting position and
            // shows the letter of the current section.
            if (firstVisibleItem != mLastFirstVisibleItem) {
                MarginLayoutParams params = (MarginLayoutParams) mTitleLayout
                        .getLayoutParams();
                params.topMargin = 0;
                mTitleLayout.setLayoutParams(params);
                if (mListFirst != null && !mListFirst.isEmpty()) {
                    GlobalKt.log(TAG,"-------->>>"+mListFirst.get(getPositionForSection(sectionForPosition)).getSortLetters());
                    mTitle.setText(mListFirst.get(getPositionForSection(sectionForPosition)).getSortLetters());
                }
            }
            // When the row after the first visible one starts a new section, the header moves up
            // by the amount the first row's bottom has crossed into it: with a 60 px header and a
            // row bottom at 40, topMargin becomes -20.
            if (nextSecPosition == firstVisibleItem + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    int titleHeight = mTitleLayout.getHeight();
                    int bottom = childView.getBottom();
                    MarginLayoutParams mlp = (MarginLayoutParams) mTitleLayout.getLayoutParams();
                    if (bottom < titleHeight) {
                        float pushedDistance = bottom - titleHeight;
                        mlp.topMargin = (int) pushedDistance;
                        mTitleLayout.setLayoutParams(mlp);
                    } else {
                        if (mlp.topMargin != 0) {
                            mlp.topMargin = 0;
                            mTitleLayout.setLayoutParams(mlp);
                        }
                    }
                }
            }
            mLastFirstVisibleItem = firstVisibleItem;
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if(!isClose3){
                closeView3();
                return true;
            }
            if(!isClose2){
                closeView2();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}

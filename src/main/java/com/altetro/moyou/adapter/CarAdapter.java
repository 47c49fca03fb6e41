/*
 * ListView adapter for car brand entries that shows a name, a logo and a letter catalog heading,
 * and implements SectionIndexer so the list can be indexed by letter. A row shows its letter
 * heading only when it is the first row whose sort letter matches its own section. The list must
 * therefore be sorted by sort letter to get one heading per letter group.
 */
package com.altetro.moyou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.CarInfoBean;
import com.altetro.moyou.utils.ImageLoaderUtils;

import java.util.List;

public class CarAdapter extends BasedAdapter implements SectionIndexer {

    public CarAdapter(Context context, List<? extends Object> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CarInfoBean vo = (CarInfoBean) getList().get(position);
        if (null == convertView) {
            convertView = inflate(R.layout.item_carlist);
        }
        TextView tv_carName = get(convertView, R.id.tv_carName);
        String name = vo.getName();
        tv_carName.setText(name);
        // 判断是否有图片显示
        ImageView img = get(convertView, R.id.item_car_logo);
        String images = vo.getImageUrl();
        // Values without an http prefix get "http:" in front, so a value starting with // becomes
        // a full http url.
        if (vo.getImageUrl() != null && !vo.getImageUrl().startsWith("http")) {
            images = "http:" + vo.getImageUrl();
        }
        ImageLoaderUtils.showImage(img, images, R.mipmap.car_default_logo, R.mipmap.car_default_logo);
        // 根据position获取分类的首字母的Char ascii值
        int section = getSectionForPosition(position);
        TextView tv = get(convertView, R.id.tv_selectBrand_catalog);
        // 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
        if (position == getPositionForSection(section)) {
            tv.setVisibility(View.VISIBLE);
            tv.setText(vo.getSortLetters());
        } else {
            tv.setVisibility(View.GONE);
        }

        return convertView;

    }

    /**
     * Scans from the top for the first row whose upper-cased first sort letter equals the section
     * code, and returns -1 when none matches. getView calls this for every row, so its cost grows
     * with list length.
     */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            // 在i位置上的汉字的拼音,如果和我们遍历到的首字母相同,就返回它所在的位置
            if (((CarInfoBean) getList().get(i)).getSortLetters().toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Takes the first character as it is, without upper-casing, and needs a non-empty sort
        // letter string.
        return ((CarInfoBean) getList().get(position)).getSortLetters().charAt(0);
    }

}

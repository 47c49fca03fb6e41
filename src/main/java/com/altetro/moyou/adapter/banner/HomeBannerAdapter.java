/*
 * Shows BannerBean.DataBean items as banner pages. Each page has a rounded image, a checkbox, a
 * close button and, when there is more than one item, page dots. All three controls report through
 * one OnClickListener with an action code: 1 for the image, 2 for the checkbox and 3 for close.
 * Before reporting a close, the handler writes the ids of checked banners to the "closeHomeAds"
 * preference as a JSON array string. delDatas removes a page and rebinds the whole banner.
 */
package com.altetro.moyou.adapter.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.banner.BannerBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.SharePreferenceUtils;
import com.altetro.moyou.viewholder.CustomBannerLayoutHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class HomeBannerAdapter extends BannerAdapter<BannerBean.DataBean, CustomBannerLayoutHolder> {
    private Context mContext;
    /**
     * Taps and checkbox changes are ignored while this is null, and the item's checked flag is
     * then not updated either.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public HomeBannerAdapter(Context context, List<BannerBean.DataBean> data) {
        super(data);
        this.mContext = context;
    }

    /**
     * 删除Banner
     */
    public void delDatas(int pos) {
        // An index outside 0..size-1 is ignored, so a stale position cannot throw.
        if (pos < mDatas.size() && pos >= 0) {
            mDatas.remove(pos);
            notifyDataSetChanged();
        }
    }

    @Override
    public CustomBannerLayoutHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new CustomBannerLayoutHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_banner, parent, false));
    }

    @Override
    public void onBindView(CustomBannerLayoutHolder holder, final BannerBean.DataBean data, int position, int size) {
        GlideUtils.showImageCircleCorners(mContext, data.getPicture(), holder.ivHomeBanner, 6);
       // The old listener is removed first so that setting the recycled checkbox to this item's
       // state does not fire a change event for the previous item.
       holder.cbHomeBanner.setOnCheckedChangeListener(null);
        holder.cbHomeBanner.setChecked(data.getChecked());
        // With zero or one item there is nothing to page through, so the dots are hidden.
        if (mDatas.size() <= 1) {
            holder.circleDot.setVisibility(View.GONE);
        } else {
            // The dot count equals the item count and the selected dot is this page; with 3 items
            // at position 1 the second dot is highlighted.
            holder.circleDot.getIndicatorConfig().setIndicatorSize(mDatas.size());
            holder.circleDot.getIndicatorConfig().setCurrentPosition(position);
            holder.circleDot.getIndicatorConfig().setSelectedWidth(BannerUtils.dp2px(5));
            holder.circleDot.getIndicatorConfig().setSelectedColor(mContext.getResources().getColor(R.color.white));
        }

        holder.cbHomeBanner.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                if (onClickListener != null) {
                    // The new state is stored on the item before the callback, so the close
                    // handler below reads the current value through getChecked.
                    data.setChecked(isChecked);
                    onClickListener.onClick(button, 2, position, isChecked);
                }
            }
        });

        holder.ivHomeBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    GlobalKt.log("tag","1");
                    onClickListener.onClick(holder.ivHomeBanner, 1, position, true);
                }
            }
        });
        holder.bannerClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    try {
                        String closeAds = SharePreferenceUtils.getString(mContext, "closeHomeAds", "");
                        JSONArray array;
                        // Only when Judge.p accepts the stored string is it parsed and updated;
                        // otherwise a new array is started that holds this id only if the banner
                        // is checked.
                        if (Judge.p(closeAds)) {
                            array = new JSONArray(closeAds);
                            // A matching id is removed when this banner is unchecked, and either
                            // way the search stops there. Reaching the last entry without a match
                            // appends the id when it is checked.
                            for (int i = 0; i < array.length(); i++) {
                                if (array.get(i).equals(data.getId())) {
                                    if (!data.getChecked()) {
                                        array.remove(i);
                                    }
                                    break;
                                } else {
                                    if (i == array.length() - 1) {
                                        if (data.getChecked()) {
                                            array.put(data.getId());
                                            break;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            }
                        } else {
                            array = new JSONArray();
                            if (data.getChecked()) {
                                array.put(data.getId());
                            }
                        }
                        GlobalKt.log("tag","关闭=="+array.toString());
                        // The array is saved as its JSON text when Judge.p accepts it, otherwise
                        // as an empty string. For example, stored [A] with banner B checked
                        // becomes [A,B].
                        SharePreferenceUtils.setString(mContext, "closeHomeAds", Judge.p(array) ? array.toString() : "");
                    } catch (JSONException e) {
                        // A parse failure is only logged, and the listener below is still called.
                        e.printStackTrace();
                        GlobalKt.log("tag","关闭异常="+e.getMessage());
                    }
                    // This runs after the preference is written, so the listener sees the updated
                    // list.
                    onClickListener.onClick(holder.bannerClose, 3, position, true);
                }
            }
        });
    }

    /**
     * act is 1, 2 or 3 as passed above; chk carries the checkbox state for act 2 and is true for
     * the others.
     */
    public interface OnClickListener {
        void onClick(View v, int act, int pos, boolean chk);
    }
}

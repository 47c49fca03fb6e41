/*
 * Shows a list of image references as full-screen, swipeable pages in a transparent dialog, with
 * optional delete and download buttons. A caller passes the list, a starting position and a
 * callback to one of the show overloads; the dialog keeps that same list object and the current
 * position as shared state. Swiping updates the position, which the delete and download buttons
 * read. Deleting removes entries from the caller's list and rebuilds the pager. On every dismissal
 * the callback receives the possibly shortened list.
 */
package com.altetro.moyou.widget.ninepicture;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.R;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.widget.CusViewPager;
import com.altetro.moyou.widget.PinchImageView;

import java.util.List;

/**
 * 图片大图点击展示
 */
public class NinePictureDetailDialog extends Dialog {
    private Context context;
    private IndexView indexView;
    private CusViewPager vp;
    private ImageView ivDel;
    private ImageView ivBack;
    private ImageView iv_down;
    /**
     * The caller's list itself, not a copy, so deletions made here are visible to the caller as
     * well as to the dismiss callback.
     */
    private List<String> mImgList;
    private boolean canDel;
    private NinePictureWidget.AfterDel afterDel;
    /**
     * Position of the page on screen; kept in step by the page-change listener and clamped after
     * deletions.
     */
    private int index;

    public NinePictureDetailDialog(Context context) {
        super(context);
        init(context);
    }


    /**
     * Runs once from the constructor, so views and listeners exist before either show overload
     * fills in the data.
     */
    private void init(Context context) {
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_nine_picture_detail_dialog);
        indexView = findViewById(R.id.indexView);
        iv_down = findViewById(R.id.iv_down);
        iv_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VdsAgent.onClick(this, view);
                // Downloads whichever image the pager currently shows, using the index kept by the
                // page-change listener.
                String pause = mImgList.get(index);
                GlideUtils.getDownloadImg(context, pause);
            }
        });

        vp = findViewById(R.id.vp);
        ivDel = findViewById(R.id.ivDel);
        ivBack = findViewById(cn.com.obdarix.mooc.component.imageviewe.R.id.ivBack);
        // A transparent window background with no dimming lets the layout itself supply the
        // full-screen backdrop.
        getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        Window window = getWindow();
        if (null != window) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Making the window match the parent in both directions is what turns the dialog into
            // a full-screen viewer instead of a centered box.
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ivDel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            // Removes the current entry from the shared list, e.g. with three images and index 2
            // the list drops to two entries.
            mImgList.remove(index);
            // With nothing left to show, the dialog closes, and the dismiss listener hands the now
            // empty list to the callback.
            if (mImgList.size() == 0) {
                dismiss();
                return;
            }
            // Deleting the last page leaves the index past the end; in the example above, index 2
            // becomes 1, the new last image.
            if (index >= mImgList.size()) {
                index = mImgList.size() - 1;
            }
            indexView.show(index, mImgList.size());
            // A fresh adapter is set so the pager rebuilds its pages from the shortened list
            // instead of keeping pages for removed entries.
            vp.setAdapter(new MyPageAdapter(context, mImgList));
            vp.setCurrentItem(index);
            vp.getAdapter().notifyDataSetChanged();
        });
        ivBack.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            dismiss();
        });
        vp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the shared index in step with swipes so delete and download act on the
                // visible image.
                index = i;
                indexView.select(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        // Fires on every dismissal, whether from back, tapping an image or deleting the last one,
        // so the callback always sees the final list.
        setOnDismissListener(dialog -> {
            if (null != afterDel) {
                afterDel.result(mImgList);
            }
        });
    }

    public void show(List<String> img, int index, boolean canDel, NinePictureWidget.AfterDel afterDel) {
        // A null or empty list or a start index at or past the end returns without showing
        // anything.
        if (null == img || img.size() <= 0 || index >= img.size()) {
            return;
        }
        mImgList = img;
        this.canDel = canDel;
        this.afterDel = afterDel;
        this.index = index;
        indexView.show(index, img.size());
        vp.setAdapter(new MyPageAdapter(context, img));
        vp.setCurrentItem(index);
        // Invisible rather than gone keeps the button's space in the layout when deletion is off.
        if (canDel) {
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.INVISIBLE);
        }
        super.show();
        VdsAgent.showDialog((Dialog) this);
    }

    /**
     * Same setup as the four-argument show, and additionally hides the index view and shows the
     * download button only when downloading is allowed.
     */
    public void show(List<String> img, int index, boolean canDel, NinePictureWidget.AfterDel afterDel, boolean isCanDownLoad) {
        if (null == img || img.size() <= 0 || index >= img.size()) {
            return;
        }
        mImgList = img;
        this.canDel = canDel;
        this.afterDel = afterDel;
        this.index = index;
        indexView.show(index, img.size());
        vp.setAdapter(new MyPageAdapter(context, img));
        vp.setCurrentItem(index);
        if (canDel) {
            ivDel.setVisibility(View.VISIBLE);
        } else {
            ivDel.setVisibility(View.INVISIBLE);
        }
        if(isCanDownLoad){
            indexView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) indexView, View.GONE);
            iv_down.setVisibility(View.VISIBLE);
        }else{
            indexView.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility((View) indexView, View.GONE);
            iv_down.setVisibility(View.GONE);
        }
        super.show();
        VdsAgent.showDialog((Dialog) this);
    }

    /**
     * Builds one zoomable image page per list entry; each page object is the view itself, which is
     * why isViewFromObject compares by identity.
     */
    public class MyPageAdapter extends PagerAdapter {
        private Context mContext;
        private List<String> stringList;

        public MyPageAdapter(Context mContext, List<String> stringList) {
            this.mContext = mContext;
            this.stringList = stringList;
        }

        @Override
        public int getCount() {
            return stringList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PinchImageView imageView = new PinchImageView(mContext);
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setBackgroundColor(mContext.getResources().getColor(R.color.main_one_bg));
            // Tapping any page closes the whole dialog.
            imageView.setOnClickListener(v -> {
                VdsAgent.lambdaOnClick(v);
                dismiss();
            });
            // The string's prefix picks the loader: "http" loads remotely, "R." names a mipmap
            // resource, and anything else is treated as a local path.
            if (stringList.get(position).startsWith("http")) {
                GlideUtils.showImageCacheLoding(mContext, stringList.get(position), imageView);
            } else if (stringList.get(position).startsWith("R.")) {
                // Strips the prefix so "R.mipmap.ic_head" becomes "ic_head", then looks up the
                // mipmap id by that name; a name that matches no resource yields 0.
                String name = stringList.get(position).replace("R.mipmap.", "");
                int imageId = context.getResources().getIdentifier(name, "mipmap", context.getPackageName());
                GlideUtils.showImageHead(mContext, imageId, imageView);
            } else {
                GlideUtils.showImageLocal(mContext, stringList.get(position), imageView);
            }
            container.addView(imageView);
            return imageView;
        }
    }
}

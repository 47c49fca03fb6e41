/*
 * A LinearLayout holding one inflated row with a loading image, a title and a background that
 * shows one of three looks: loading (gray with the image), open (blue) or closed (black). isOpen
 * gates start, so after setIsOpen has run, start does nothing until setIsClose clears the flag.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.altetro.moyou.R;
import com.altetro.moyou.utils.StringUtil;

/**
 * <p>文件描述：自定义loading的tv
 */
public class CusLoadingText extends LinearLayout {

    private ImageView ivLoading;
    private Context context;
    private TextView tvTitle;
    private View view;
    private LinearLayout rootView;
    private boolean isOpen = false;


    /**
     * Inflates nothing, so every view field stays null and start, setIsOpen and setIsClose have no
     * effect.
     */
    public CusLoadingText(Context context) {
        super(context);
    }

    public CusLoadingText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public CusLoadingText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context, AttributeSet attribute) {
        this.context = context;
        //关联xml布局文件

        view = LayoutInflater.from(context).inflate(R.layout.cus_item_loading_text, (ViewGroup) getRootView(), false);
        // The row is inflated against the root view for layout params but not attached; addView at
        // the end adds it to this layout.
        ivLoading = view.findViewById(R.id.iv_loading);
        rootView = view.findViewById(R.id.root_view);
        tvTitle = view.findViewById(R.id.tv_title);
        //获取自定义的属性
        TypedArray typedArray = context.obtainStyledAttributes(attribute, R.styleable.CusLoadingText);
        // Index 0 of the CusLoadingText styleable is the initial title; an empty value keeps the
        // layout's own text.
        String onNumber = typedArray.getString(0);
        typedArray.recycle();
        if (!StringUtil.isEmpty(onNumber)) {
            tvTitle.setText(onNumber);
        }

        addView(view);
    }

    public void start() {

        if (isOpen) {
            return;
        }

        if (context != null && ivLoading != null) {
            ivLoading.setVisibility(View.VISIBLE);
            // Glide loads the loading_small drawable into the now visible image, and the
            // background switches to gray.
            Glide.with(context).load(R.drawable.loading_small).into(ivLoading);
            if (rootView != null)
                rootView.setBackground(getResources().getDrawable(R.drawable.bg_loading_gray_corner2));
        }
    }


    public void setIsOpen() {
        if (context != null && ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
        if (rootView != null) {
            // isOpen changes only when rootView exists.
            isOpen = true;
            rootView.setBackground(getResources().getDrawable(R.drawable.bg_loading_blue_corner2));

        }
    }

    public void setIsClose() {
        if (context != null && ivLoading != null) {
            ivLoading.setVisibility(View.GONE);
        }
        if (rootView != null) {
            isOpen = false;
            rootView.setBackground(getResources().getDrawable(R.drawable.bg_loading_black_corner2));
        }
    }
}

/*
 * Builds a title bar by inflating layout_top into this LinearLayout and binding three child views,
 * and setTitle writes to the title text.
 */
package com.altetro.moyou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.altetro.moyou.R;

/**
 * Title bar that inflates layout_top into itself and binds the fields to its views.
 */
public class TitleLayout extends LinearLayout {
    private static final String TAGCODE = "1";

    @BindView(R.id.image_left)
    ImageView imageLeft;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    TextView tvRight;

    public TitleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Passing this as the root attaches the inflated children here, which is what lets the
        // following bind call find them under this view.
        LayoutInflater.from(context).inflate(R.layout.layout_top, this);
        ButterKnife.bind(this);
    }

    public void setTitle(String stringTitle) {
        tvTitle.setText(stringTitle);
    }
}

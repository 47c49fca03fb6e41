/*
 * Shows an avatar with a small badge icon over its bottom-right corner, both added in code as
 * children of this RelativeLayout. initViews creates the two image views and their layout params.
 * The attribute-set constructor then reads sizes and margins from the CommonAvatarView styled
 * attributes by numeric index and overwrites those same params, so initViews must run first.
 * setUserAvatar later decides whether the badge shows.
 */
package com.altetro.moyou.widget.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.app.hubert.guide.util.ScreenUtils;
import com.altetro.moyou.R;

public class HeadImageView extends RelativeLayout implements View.OnClickListener {

    private Context mContext;
    private ImageView avatar, icon;


    public HeadImageView(Context context) {
        super(context);
        initViews(context);
    }

    public HeadImageView(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context);
        // Attributes are read by raw index into the CommonAvatarView styleable rather than by
        // generated constant, so the order of that styleable must match the indices used below.
        TypedArray attributes = context.obtainStyledAttributes(attr, R.styleable.CommonAvatarView);
        int iconWidth = (int) attributes.getDimension(6, ScreenUtils.dp2px(context,
                10));
        int iconHeight = (int) attributes.getDimension(4, ScreenUtils.dp2px(context,
                10));
        int iconMargin = (int) attributes.getDimension(5, 0);

        int avatarWidth = (int) attributes.getDimension(2, ScreenUtils.dp2px(context,
                22));
        int avatarHeight = (int) attributes.getDimension(0, ScreenUtils.dp2px(context,
                22));
        // Index 5 is read for both margins, so one attribute sets both. Only the defaults differ:
        // with index 5 absent, the icon margin is 0 and the avatar margin is 2dp.
        int avatarMargin = (int) attributes.getDimension(5,
                ScreenUtils.dp2px(context, 2));

        Boolean iconOnclick = attributes.getBoolean(3, false);
        // These casts hold because initViews added both children with RelativeLayout.LayoutParams,
        // and the edits below change those attached objects in place.
        RelativeLayout.LayoutParams avatarParams = (RelativeLayout.LayoutParams) avatar.getLayoutParams();
        RelativeLayout.LayoutParams iconParams = (RelativeLayout.LayoutParams) icon.getLayoutParams();

        avatarParams.setMargins(0, 0, avatarMargin, 0);
        avatarParams.width = avatarWidth;
        avatarParams.height = avatarHeight;

        iconParams.setMargins(0, 0, iconMargin, 0);
        iconParams.width = iconWidth;
        iconParams.height = iconHeight;

        // The view registers itself as its own click listener only when boolean attribute 3 is
        // true.
        if (iconOnclick) {
            setOnClickListener(this);
        }
    }

    private void initViews(Context context) {
        avatar = new ImageView(context);
        LayoutParams avatarParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        avatarParams.addRule(CENTER_IN_PARENT);
        addView(avatar, avatarParams);


        icon = new ImageView(context);
        LayoutParams iconParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        iconParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        addView(icon, iconParams);
    }

    @Override
    public void onClick(View view) {

    }

    public ImageView getAvatar() {
        return avatar;
    }

    /**
     * Types 1 and 2 both show the same badge image; any other value hides the badge with GONE.
     */
    public void setUserAvatar(int hasAuthType) {
        icon.setVisibility(View.VISIBLE);
        if (hasAuthType == 1) {
            icon.setImageResource(R.mipmap.icon_v);
        } else if (hasAuthType == 2) {
            icon.setImageResource(R.mipmap.icon_v);
        } else {
            icon.setVisibility(View.GONE);
        }
    }
}

/*
 * Binds one tile of a three-column picture grid: either a picture loaded from a URL or local path,
 * or an add tile when the text is the literal 添加. The constructor sizes the views once from the
 * screen width. bind, called for each position, shows the picture and installs click handlers that
 * forward delete, add, tap and long press to the OperateListener. In display-only mode the delete,
 * add and long-press handlers forward nothing, while taps are always forwarded.
 */
package com.altetro.moyou.widget.ninepicture;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.altetro.moyou.R;
import com.altetro.moyou.utils.GlideUtils;
import com.altetro.moyou.utils.StringUtil;

public class NinePictureHolder extends RecyclerView.ViewHolder {

    private RelativeLayout frameLayoutImgs;
    private ImageView ivAdd;//添加按钮
    private ImageView ivDel;//删除按钮
    private ImageView ivImg;//图片
    private Context mContext;//上下文
    private OperateListener listener;// 添加、删除事件监听
    /**
     * Position from the latest bind, read by the delete handler.
     */
    private int mPosition;
    private boolean onlyDisplay;//是否只是用来显示

    public NinePictureHolder(View itemView, Context context, boolean onlyDisplay, OperateListener listener) {
        super(itemView);
        mContext = context;
        this.onlyDisplay = onlyDisplay;
        this.listener = listener;
        ivAdd = itemView.findViewById(R.id.ivAdd);
        ivDel = itemView.findViewById(R.id.ivDel);
        ivImg = itemView.findViewById(R.id.ivImg);
        frameLayoutImgs = itemView.findViewById(R.id.frameLayoutImgs);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The tile side is a third of the screen width less 34dp, then less 8dp; for example,
        // 1080px at density 3 gives (1080 - 102) / 3 - 24 = 302px.
        int width = dm.widthPixels - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 34, dm);
        int imgWidth = width / 3 - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imgWidth, imgWidth);
        params.topMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm);
        ivAdd.setLayoutParams(params);
        ivImg.setLayoutParams(params);
        RelativeLayout.LayoutParams delParams = new RelativeLayout.LayoutParams((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, dm), (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, dm));
        ivDel.setPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm), 0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, dm));
        // Places the 26dp delete icon near the tile's right edge; with a 302px tile at density 3
        // the left margin is 302 - 54 = 248px.
        delParams.leftMargin = imgWidth - (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm);
        ivDel.setLayoutParams(delParams);
        // INVISIBLE keeps the buttons' space, and showPicture later sets the add button's
        // visibility again for each item.
        if (onlyDisplay) {
            ivAdd.setVisibility(View.INVISIBLE);
            ivDel.setVisibility(View.INVISIBLE);
        } else {
            ivAdd.setVisibility(View.VISIBLE);
            ivDel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Runs on every rebind, so each listener below replaces the previous one; delete reports
     * mPosition, while tap reports the position captured in this call.
     */
    public void bind(final String txt, final int position) {
        showPicture(txt);
        mPosition = position;
        ivDel.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (!onlyDisplay) {
                if (listener != null) {
                    listener.delPicture(txt, mPosition);
                }
            }
        });
        ivAdd.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (!onlyDisplay) {
                if (listener != null) {
                    listener.addPicture();
                }
            }
        });
        frameLayoutImgs.setOnLongClickListener(view -> {
            if (!onlyDisplay) {
                if (listener != null) {
                    listener.longPress(this);
                }
            }
            // Returns false, so the long press is not reported as consumed.
            return false;
        });
        frameLayoutImgs.setOnClickListener(view -> {
            VdsAgent.lambdaOnClick(view);
            if (listener != null) {
                listener.click(position);
            }
        });
    }

    /**
     * Decides between the add tile and a picture by comparing the text with the add sentinel after
     * StringUtil.ifEmp.
     */
    private void showPicture(String txt) {
        txt = StringUtil.ifEmp(txt);
        if ("添加".equals(txt)) {
            ivImg.setVisibility(View.GONE);
            ivAdd.setVisibility(View.VISIBLE);
            frameLayoutImgs.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(frameLayoutImgs, View.GONE);
        } else {
            ivImg.setVisibility(View.VISIBLE);
            ivAdd.setVisibility(View.GONE);
            frameLayoutImgs.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(frameLayoutImgs, View.VISIBLE);
            // Clears the old picture first so a recycled holder does not show its previous image
            // while the new load runs.
            ivImg.setImageResource(android.R.color.transparent);
            // Any text starting with http, https included, goes to the cached remote loader;
            // anything else goes to the local loader.
            if (txt.startsWith("http")) {
                GlideUtils.showImageCircle2Cache(mContext, txt,ivImg);
            } else {
                GlideUtils.showImageLocalCircle2(mContext, txt, ivImg);
            }
        }
    }

    /**
     * Callbacks the holder forwards its clicks to; delPicture receives the tile text and its bound
     * position.
     */
    public interface OperateListener {
        void delPicture(String img, int position);

        void addPicture();

        void click(int position);

        void longPress(NinePictureHolder holder);
    }
}

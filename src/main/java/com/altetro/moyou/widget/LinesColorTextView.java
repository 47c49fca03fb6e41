/*
 * Shows coloured, clickable text segments in a ColorTextView inflated from a layout, limited to
 * two lines with an end ellipsis. setText strips line breaks and skips the refresh when nothing
 * changed. Otherwise it passes the segments and the text list from KotlinMethodKt.getTxtList to
 * the ColorTextView. After layout, a posted task checks the line count. When the text exceeds two
 * lines, showFold replaces the data with a character-truncated version ending in "...".
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.utils.Judge;

import java.util.ArrayList;
import java.util.List;

/**
 * 支持部点击，部分高亮文字
 * 超过两行文字会折叠
 */

public class LinesColorTextView extends LinearLayout {
    private final String tag = LinesColorTextView.class.getSimpleName();
    private List<ColorTextViewDataBean> mDataList;//设置数据，textview
    private String mContent;//文本显示内容
    private List<String> mTxtList;//设置数据，文字数组
    private View.OnClickListener mTxtLsn;//文字下标点击监听事件
    private Context context;
    private ColorTextView ctv;
    private TextView tvToggle;
    private boolean foldenable = true;  //是否显示折叠
    private final int lineNum = 2;  //默认2行
    /**
     * Estimated characters per line: the view width divided by the text size in pixels, set in the
     * posted task after layout.
     */
    private int wordNum; //二行的文字数
    /**
     * Characters dropped from the cut before "..." is appended.
     */
    private final int offset = 1; //屏幕适配偏移量


    private boolean isFolded = true; //是否折叠标记

    public LinesColorTextView(Context context) {
        super(context);
        init(context);
    }

    public LinesColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public LinesColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Inflated without a parent and then added, so this layout holds the inflated root as its
        // only child.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toggle_textview, null, false);
        ctv = view.findViewById(R.id.ctv);
        tvToggle = view.findViewById(R.id.tvToggle);
        tvToggle.setVisibility(View.GONE);
        ctv.setLines(2);
        ctv.setEllipsize(TextUtils.TruncateAt.END);
        addView(view);

    }


    /**
     * 添加内容
     *
     * @param dataList 内容
     * @param content  文本显示内容
     * @param txtLsn   颜色文本点击监听
     */
    public void setText(List<ColorTextViewDataBean> dataList, String content, View.OnClickListener txtLsn) {
        // When Judge.n(content) holds, the cached content is cleared so the next call compares
        // unequal and refreshes. The displayed text is left as it was.
        if (Judge.n(content)) {
            mContent = null;
            return;
        }
        // The caller's beans are changed in place, and comparison happens after stripping. So
        // "a\nb" and "ab" count as the same content.
        content = content.replace("\n", "").replace("\r", "");

        for (ColorTextViewDataBean bean : dataList) {
            if (Judge.p(bean.getTxt())) {
                bean.setTxt(bean.getTxt().replace("\n", "").replace("\r", ""));
            }
        }
        // Stays true only when the content matches and every segment text matches the previous one
        // at the same position. A different segment count forces a refresh.
        boolean result = true;
        if (content.equals(mContent)) {//内容未发生改变
            if (Judge.p(mDataList) && mDataList.size() == dataList.size()) {//数据信息集合内容未改变
                for (int i = 0; i < mDataList.size(); i++) {
                    if (!mDataList.get(i).getTxt().equals(dataList.get(i).getTxt())) {
                        result = false;
                    }
                }
            } else {
                result = false;
            }
        } else {
            result = false;
        }

        if (result) {
            GlobalKt.log(tag, "相同数据，不刷新");
            return;
        }


        //内容发生了改变，刷新数据
        mDataList = dataList;
        mContent = content;
        mTxtLsn = txtLsn;

        mTxtList = KotlinMethodKt.getTxtList(mContent, dataList);
        ctv.setData(mDataList, mTxtList, mTxtLsn, mContent);
        // Posted so that getLineCount and getWidth reflect a finished layout.
        ctv.post(() -> {
            //有两行及两行以上，处理展开折叠
            if (ctv.getLineCount() > lineNum) {
                foldenable = true;
            } else {
                foldenable = false;
            }
            // For example, a width of 1080 px and a text size of 36 px give 30 characters per
            // line, so the fold limit is 60.
            wordNum = (int) Math.floor(getWidth() / ctv.getTextSize());

            if (foldenable) {
                showFold();
            }
        });

    }

    private void showFold() {
        // Content that fits within wordNum * lineNum characters is left as set.
        if (mContent == null || mContent.length() <= wordNum * lineNum) {
            return;
        }
        // With wordNum 30, this keeps 59 characters and appends "...", for 62 in all.
        String foldContent = mContent.substring(0, wordNum * lineNum - offset) + "...";
        // If the first segment covers the whole truncated text, only that segment is shown, with
        // its colour and listener. Otherwise all segments are matched against the truncated text.
        if (Judge.p(mDataList) && mDataList.get(0).getTxt().length() >= (foldContent.length() - 3)) {//文本大于折叠缩略展示
            List<ColorTextViewDataBean> list = new ArrayList<>();//折叠展示列表
            list.add(new ColorTextViewDataBean(foldContent, mDataList.get(0).getTxtColor(), mDataList.get(0).getClickLsn()));
            ctv.setData(list, KotlinMethodKt.getTxtList(foldContent, list), mTxtLsn, foldContent);
        } else {
            ctv.setData(mDataList, KotlinMethodKt.getTxtList(foldContent, mDataList), mTxtLsn, foldContent);
        }

    }


}

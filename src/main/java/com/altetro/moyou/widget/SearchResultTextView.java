/*
 * Shows a search result in at most two estimated lines, cropped so that the matched term stays in
 * view, coloured #0AB782 and given a click listener. setText removes line breaks, skips input it
 * has already shown, and leaves the cropping to a posted task that runs once the view has a width.
 * The result goes to ColorTextView's setData together with the single-entry highlight list.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.common.KotlinMethodKt;
import com.altetro.moyou.utils.Judge;

import java.util.ArrayList;
import java.util.List;

public class SearchResultTextView extends ColorTextView {

    public SearchResultTextView(Context context) {
        super(context);
    }

    public SearchResultTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SearchResultTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private final String tag = "SearchResultTextView";

    private String mContent;
    private String mSpecialTxt;
    private List<ColorTextViewDataBean> mDataList;

    private View.OnClickListener mTxtLsn;
    /**
     * This is the line budget: the visible capacity is wordNum * lineNum characters.
     */
    private final int lineNum = 2;
    private int wordNum;

    public void setText(String str, String special, View.OnClickListener lsn) {
        if (Judge.n(str)) return;
        String s = str.replace("\n", "").replace("\r", "");
        // The term is stripped without a null check, so callers must pass a non-null special.
        String s1 = special.replace("\n", "").replace("\r", "");

        // Identical text and term return early, so a new listener passed with unchanged text is
        // not stored.
        boolean b = s.equals(mContent) && s1.equals(mSpecialTxt);
        if (b) {
            GlobalKt.log(tag, "相同数据，不刷新");
            return;
        }
        mContent = s;
        mSpecialTxt = s1;
        mTxtLsn = lsn;
        mDataList = new ArrayList<>();
        mDataList.add(new ColorTextViewDataBean(mSpecialTxt, "#0AB782", mTxtLsn));

        // The crop needs the measured width, so it is computed in a posted task rather than at
        // once.
        post(() -> {
            //计算每一行最多显示几个字
            wordNum = (int) Math.floor(this.getWidth() / this.getTextSize());
            GlobalKt.log(tag, "wordNum=" + wordNum);
            if (mContent.length() > wordNum * lineNum) {
                int indexOf = mContent.indexOf(mSpecialTxt);
                // A term inside the first 30 characters, or one that is absent (indexOf -1), keeps
                // the head of the text: 27 characters plus "..." fill exactly 30.
                if (indexOf < wordNum * lineNum) {
                    String substring = mContent.substring(0, wordNum * lineNum - 3) + "...";
                    setData(mDataList, KotlinMethodKt.getTxtList(substring, mDataList), mTxtLsn, substring);
                } else {
                    String substring;
                    // Otherwise the window opens five characters before the term; with capacity
                    // 30, a term at 40 in a 50-character text needs 15, so "..." plus
                    // substring(35) fits, while a term at 31 in 80 characters needs 54 and is cut
                    // to 27 characters between two "...".
                    if (mContent.length() - indexOf + 5 > wordNum * lineNum) {
                        substring = "..." + mContent.substring(indexOf - 5, indexOf - 5 + wordNum * lineNum - 3) + "...";
                    } else {
                        substring = "..." + mContent.substring(indexOf - 5);
                    }
                    setData(mDataList, KotlinMethodKt.getTxtList(substring, mDataList), mTxtLsn, substring);
                }
            } else {
                // Text within the capacity is shown whole.
                setData(mDataList, KotlinMethodKt.getTxtList(mContent, mDataList), mTxtLsn, mContent);
            }
        });
    }
}

/*
 * Renders a string into this TextView with chosen substrings colored and optionally clickable,
 * using SpannableBuilder. Each setData overload registers one ChangeItem per substring to color,
 * then one text click listener that maps the clicked substring back to a View.OnClickListener.
 * build then applies the result to this view. The first overload takes beans with their own color
 * and listener, plus a shared list colored main_txt. The second colors one tag and the rest of the
 * text separately.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dc.spannablehelper.ChangeItem;
import com.dc.spannablehelper.SpannableBuilder;
import com.altetro.moyou.R;
import com.altetro.moyou.bean.ColorTextViewDataBean;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.StringUtil;

import java.util.List;
import java.util.regex.Pattern;

/**
 * <p>文件描述：多个带有点击及颜色的tv
 */
public class ColorTextView extends TextView {
    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setData(List<ColorTextViewDataBean> list, List<String> colorList, View.OnClickListener onClickListener,String content) {

        content = StringUtil.ifEmp(content);

        SpannableBuilder builder = new SpannableBuilder()
                .setTextView(this)
                .setContent(content);

        if (Judge.p(colorList)){
            for (String s : colorList) {
                if (Judge.p(s)) {
                    // The last argument is true only when a shared listener was passed, so these
                    // substrings become clickable only in that case.
                    builder.addChangeItem(new ChangeItem(s, ChangeItem.Type.COLOR,
                            getResources().getColor(R.color.main_txt), onClickListener != null));
                }
            }
        }

        if (Judge.p(list)){
            for (ColorTextViewDataBean bean : list) {
                // Bean colors are strings parsed by Color.parseColor, for example "#FF0000"; a
                // bean's text is clickable only if the bean has its own listener.
                if (Judge.p(bean.getTxt())&&Judge.p(bean.getTxtColor())) {
                    builder.addChangeItem(new ChangeItem(bean.getTxt(), ChangeItem.Type.COLOR,
                            Color.parseColor(bean.getTxtColor()), bean.getClickLsn() != null));
                }
            }
        }

        builder.setTextClickListener(text -> {
            // Beans are checked first, so a text that appears in both lists goes to the bean's
            // listener, and the first match ends the search.
            if (Judge.p(list)) {
                for (ColorTextViewDataBean bean : list) {
                    if (text.equals(bean.getTxt()) && bean.getClickLsn() != null) {
                        bean.getClickLsn().onClick(ColorTextView.this);
                        return;
                    }
                }
            }
            if (Judge.p(colorList) && Judge.p(onClickListener)) {
                for (String s : colorList) {
                    if (text.equals(s)) {
                        onClickListener.onClick(ColorTextView.this);
                        return;
                    }
                }
            }

        });
        builder.build();
    }

    public void setData(String content, String color, View.OnClickListener onClickListener,
                        String tag,String tagColor,View.OnClickListener onClickListener1) {
        SpannableBuilder builder = new SpannableBuilder()
                .setTextView(this)
                .setContent(content);

        // Example: content "aTbT" with tag "T" gives a tag item "T" in tagColor and the pieces "a"
        // and "b" in color.
        if (content.contains(tag)) {
            builder.addChangeItem(new ChangeItem(tag, ChangeItem.Type.COLOR,
                    Color.parseColor(tagColor), onClickListener1 != null));
            // split treats tag as literal text and drops trailing empty strings. The empty
            // pieces left next to a tag are skipped below.
            String[] split = content.split(Pattern.quote(tag));
            for (String s : split) {
                if (!TextUtils.isEmpty(s)) {
                    builder.addChangeItem(new ChangeItem(s, ChangeItem.Type.COLOR,
                            Color.parseColor(color), onClickListener != null));
                }
            }
        } else {
            // When content does not contain the tag, the whole text is a single item in color.
            builder.addChangeItem(new ChangeItem(content, ChangeItem.Type.COLOR,
                    Color.parseColor(color), onClickListener != null ? true : false));
        }


        builder.setTextClickListener(text -> {
            // A click on the tag goes to onClickListener1. Any other click goes to onClickListener
            // if it matches a split piece, or always when content lacks the tag.
            if (onClickListener1 != null && text.equals(tag)) {
                onClickListener1.onClick(ColorTextView.this);
            } else {
                if (onClickListener != null) {
                    if (content.contains(tag)) {
                        String[] split = content.split(Pattern.quote(tag));
                        if (split != null) {
                            for (String s : split) {
                                if (text.equals(s)) {
                                    onClickListener.onClick(ColorTextView.this);
                                    return;
                                }
                            }

                        }
                    } else {
                        onClickListener.onClick(ColorTextView.this);
                    }
                }
            }
        });
        builder.build();
    }
}

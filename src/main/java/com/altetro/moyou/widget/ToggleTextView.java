/*
 * Shows post text through a ColorTextView and, after the text has been laid out in full, decides
 * whether it needs folding: only text longer than FOLD_LINES lines shows the toggle. The toggle
 * flips folded, and applyFold turns that flag into a line limit and an end ellipsis. setText gives
 * ColorTextView both the coloured parts and the plain pieces between them, which plainParts cuts
 * out of the content.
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
import com.altetro.moyou.utils.Judge;

import java.util.ArrayList;
import java.util.List;

/**
 * A post's text with coloured, clickable parts (ColorTextView) that folds to a few lines, with a
 * "全文"/"收起" switch under it when the text is longer (layout_toggle_textview: ctv, tvToggle).
 * Taps on the plain text go to the given listener.
 */
public class ToggleTextView extends LinearLayout {

    private static final int FOLD_LINES = 5;

    private ColorTextView ctv;
    private TextView tvToggle;
    /**
     * True shows the short form; it is kept across setText calls with the same content, so a
     * rebind does not collapse text the user opened.
     */
    private boolean folded = true;
    private String mContent;

    public ToggleTextView(Context context) {
        super(context);
        init(context);
    }

    public ToggleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_toggle_textview, this, false);
        ctv = view.findViewById(R.id.ctv);
        tvToggle = view.findViewById(R.id.tvToggle);
        tvToggle.setVisibility(GONE);
        tvToggle.setOnClickListener(v -> {
            folded = !folded;
            applyFold();
        });
        addView(view);
    }

    /**
     * @param dataList coloured parts (each with its own colour and click)
     * @param content  the whole text
     * @param txtLsn   taps on the rest of the text
     */
    public void setText(List<ColorTextViewDataBean> dataList, String content, View.OnClickListener txtLsn) {
        // Empty content clears the text and hides the toggle; mContent is reset so the next real
        // text counts as changed.
        if (Judge.n(content)) {
            mContent = null;
            ctv.setText("");
            tvToggle.setVisibility(GONE);
            return;
        }
        boolean changed = !content.equals(mContent);
        mContent = content;
        ctv.setData(dataList, plainParts(content, dataList), txtLsn, content);
        if (changed) {
            folded = true;
        }
        // The line limit is lifted first so getLineCount reports the full length; the posted check
        // runs later, once the new text has been laid out, and applyFold then puts the limit back
        // if it is needed.
        ctv.setMaxLines(Integer.MAX_VALUE);
        ctv.post(() -> {
            boolean long_ = ctv.getLineCount() > FOLD_LINES;
            tvToggle.setVisibility(long_ ? VISIBLE : GONE);
            applyFold();
        });
    }

    /** The pieces of content between the coloured parts (content split at each part's text). */
    private static List<String> plainParts(String content, List<ColorTextViewDataBean> dataList) {
        // Repeatedly takes the earliest match of any part text from start, with ties going to the
        // earlier bean; e.g. "hi @a and @b!" with parts "@a" and "@b" gives ["hi ", " and ", "!"].
        // The list always holds one more piece than there were matches, with empty pieces where
        // parts touch or open the text.
        List<String> parts = new ArrayList<>();
        int start = 0;
        while (true) {
            int next = -1;
            int length = 0;
            if (dataList != null) {
                for (ColorTextViewDataBean bean : dataList) {
                    String txt = bean == null ? null : bean.getTxt();
                    if (txt == null || txt.isEmpty()) {
                        continue;
                    }
                    int index = content.indexOf(txt, start);
                    if (index >= 0 && (next < 0 || index < next)) {
                        next = index;
                        length = txt.length();
                    }
                }
            }
            if (next < 0) {
                parts.add(content.substring(start));
                return parts;
            }
            parts.add(content.substring(start, next));
            start = next + length;
        }
    }

    private void applyFold() {
        // Short text is always shown whole, whatever folded says.
        if (tvToggle.getVisibility() != VISIBLE) {
            ctv.setMaxLines(Integer.MAX_VALUE);
            ctv.setEllipsize(null);
            return;
        }
        if (folded) {
            ctv.setMaxLines(FOLD_LINES);
            ctv.setEllipsize(TextUtils.TruncateAt.END);
            tvToggle.setText("全文");
        } else {
            ctv.setMaxLines(Integer.MAX_VALUE);
            ctv.setEllipsize(null);
            tvToggle.setText("收起");
        }
    }
}

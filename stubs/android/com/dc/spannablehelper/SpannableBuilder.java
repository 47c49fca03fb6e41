// Stand-in for SpannableHelper (com.dc.spannablehelper), not served on Maven Central. build() colours
// every occurrence of each ChangeItem's text in the content and, for clickable items, makes it a
// link whose tap hands that text to the text click listener; the result is set on the TextView.
package com.dc.spannablehelper;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SpannableBuilder {
    public interface OnTextClickListener {
        void onTextClick(String text);
    }

    private TextView textView;
    private String content = "";
    private final List<ChangeItem> items = new ArrayList<>();
    private OnTextClickListener textClickListener;

    public SpannableBuilder setTextView(TextView textView) {
        this.textView = textView;
        return this;
    }

    public SpannableBuilder setContent(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public SpannableBuilder addChangeItem(ChangeItem item) {
        items.add(item);
        return this;
    }

    public SpannableBuilder setTextClickListener(OnTextClickListener listener) {
        this.textClickListener = listener;
        return this;
    }

    public SpannableString build() {
        SpannableString spannable = new SpannableString(content);
        boolean anyClickable = false;
        for (final ChangeItem item : items) {
            String text = item.getText();
            if (text == null || text.isEmpty()) continue;
            int from = 0;
            int start;
            while ((start = content.indexOf(text, from)) >= 0) {
                int end = start + text.length();
                final int color = item.getColor();
                spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                if (item.isClickable()) {
                    anyClickable = true;
                    spannable.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            if (textClickListener != null) textClickListener.onTextClick(item.getText());
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(color);
                            ds.setUnderlineText(false);
                        }
                    }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                from = end;
            }
        }
        if (textView != null) {
            textView.setText(spannable);
            if (anyClickable) {
                textView.setMovementMethod(LinkMovementMethod.getInstance());
                textView.setHighlightColor(Color.TRANSPARENT);
            }
        }
        return spannable;
    }
}

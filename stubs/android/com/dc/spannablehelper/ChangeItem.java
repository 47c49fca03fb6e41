// Stand-in for SpannableHelper (com.dc.spannablehelper), not served on Maven Central: one piece of
// text to restyle (every place it occurs in the content), and whether it is clickable.
package com.dc.spannablehelper;

public class ChangeItem {
    public enum Type {
        COLOR
    }

    private final String text;
    private final Type type;
    private final int color;
    private final boolean clickable;

    public ChangeItem(String text, Type type, int color, boolean clickable) {
        this.text = text;
        this.type = type;
        this.color = color;
        this.clickable = clickable;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }

    public int getColor() {
        return color;
    }

    public boolean isClickable() {
        return clickable;
    }
}

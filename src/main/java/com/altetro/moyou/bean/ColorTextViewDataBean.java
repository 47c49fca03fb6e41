/*
 * Bundles a piece of text, its colour given as a String, and a click listener, so one object can
 * describe a styled, clickable text item.
 */
package com.altetro.moyou.bean;

import android.view.View;

public class ColorTextViewDataBean {
    private String txt;
    /**
     * The colour is stored as raw text and never parsed here; turning it into a colour is left to
     * whoever reads it.
     */
    private String txtColor;
    private View.OnClickListener clickLsn;

    public ColorTextViewDataBean(String txt, String txtColor, View.OnClickListener clickLsn) {
        this.txt = txt;
        this.txtColor = txtColor;
        this.clickLsn = clickLsn;
    }


    public String getTxt() {
        return txt;
    }

    public void setTxt(String txt) {
        this.txt = txt;
    }

    public String getTxtColor() {
        return txtColor;
    }

    public void setTxtColor(String txtColor) {
        this.txtColor = txtColor;
    }

    public View.OnClickListener getClickLsn() {
        return clickLsn;
    }

    public void setClickLsn(View.OnClickListener clickLsn) {
        this.clickLsn = clickLsn;
    }
}

/*
 * Wraps one VerifyDialogEvent so the same review data can be handed on to the detail screen; the
 * wrapped object is set once and returned as is.
 */
package com.altetro.moyou.bean;

/**
 * Opens the review detail of a post (posted to VerifyDetailActivity).
 */
public class VerifyDetailEvent {

    private VerifyDialogEvent dialogEvent;

    public VerifyDetailEvent(VerifyDialogEvent dialogEvent) {
        this.dialogEvent = dialogEvent;
    }

    public VerifyDialogEvent getDialogEvent() {
        return dialogEvent;
    }
}

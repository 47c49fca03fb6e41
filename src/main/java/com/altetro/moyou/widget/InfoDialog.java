/*
 * Every public show overload fills in defaults and passes to the private show, which builds a
 * fresh AlertDialog on each call. The only state is the context and the dialog last built.
 * isShowing and dismiss act on that last dialog only, so a second show replaces the reference the
 * first one had.
 */
package com.altetro.moyou.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.Button;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The app's confirm dialog: a question (title, optional content), an optional cancel button and a
 * confirm button; each button closes the dialog and then runs its callback (null = just close).
 * An empty cancel text leaves only the confirm button. With empty content the title is shown as
 * the message.
 */
public class InfoDialog {

    /**
     * Checked on each show: when it is an Activity, showing is skipped if that Activity is
     * finishing or destroyed.
     */
    private final Context context;
    /**
     * Null until a dialog has actually been shown; an earlier dialog is kept if a later show
     * returns early.
     */
    private AlertDialog dialog;

    public InfoDialog(Context context) {
        this.context = context;
    }

    /** A message with a single "确定" button. */
    public void show(String message) {
        // With empty content the message becomes the dialog's message, and the empty cancel text
        // leaves only the "确定" button.
        show(message, "", "", "确定", true, null, null, null);
    }

    public void show(String title, String content, String cancelText, String confirmText,
                     Function0<Unit> confirm, Function0<Unit> cancel) {
        show(title, content, cancelText, confirmText, true, null, confirm, cancel);
    }

    /** cancelable false: the back key and outside touches don't close it. */
    public void show(String title, String content, String cancelText, String confirmText, boolean cancelable,
                     Function0<Unit> confirm, Function0<Unit> cancel) {
        show(title, content, cancelText, confirmText, cancelable, null, confirm, cancel);
    }

    /** A single button: title, content, the confirm text and its callback. */
    public void show(String title, String content, String confirmText, Function0<Unit> confirm) {
        // The empty cancel text means no negative button is added.
        show(title, content, "", confirmText, true, null, confirm, null);
    }

    /** confirmColor: colour of the confirm button text, e.g. "#FF2DDB7A". */
    public void show(String title, String content, String cancelText, String confirmText, String confirmColor,
                     Function0<Unit> confirm, Function0<Unit> cancel) {
        show(title, content, cancelText, confirmText, true, confirmColor, confirm, cancel);
    }

    /**
     * Builds, shows and then styles the dialog; colouring the confirm button has to wait until
     * after show, when the button can be looked up.
     */
    private void show(String title, String content, String cancelText, String confirmText, boolean cancelable,
                      String confirmColor, final Function0<Unit> confirm, final Function0<Unit> cancel) {
        // A dialog window cannot be added for an Activity that is going away, so nothing is shown
        // and the field keeps its old dialog.
        if (context instanceof Activity && (((Activity) context).isFinishing() || ((Activity) context).isDestroyed())) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // When content is null or empty, the title moves into the message area and no title bar is
        // set; a title alone is shown as the message.
        if (isEmpty(content)) {
            builder.setMessage(title);
        } else {
            if (!isEmpty(title)) {
                builder.setTitle(title);
            }
            builder.setMessage(content);
        }
        // Null or empty confirm text falls back to "确定", so a confirm button always exists.
        builder.setPositiveButton(isEmpty(confirmText) ? "确定" : confirmText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface d, int which) {
                // The dialog closes first, so the callback runs with it already gone and may open
                // another dialog.
                d.dismiss();
                if (confirm != null) {
                    confirm.invoke();
                }
            }
        });
        if (!isEmpty(cancelText)) {
            builder.setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    d.dismiss();
                    if (cancel != null) {
                        cancel.invoke();
                    }
                }
            });
        }
        // The same flag governs both the back key and outside taps.
        builder.setCancelable(cancelable);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.show();
        // A null or empty colour keeps the platform's default button colour.
        if (!isEmpty(confirmColor)) {
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (button != null) {
                try {
                    // Color.parseColor takes forms such as "#RRGGBB", "#AARRGGBB" or a colour
                    // name, and throws IllegalArgumentException for anything else.
                    button.setTextColor(Color.parseColor(confirmColor));
                } catch (IllegalArgumentException ignored) {
                    // not a colour: keep the default
                }
            }
        }
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Only null and "" count as empty; a string of spaces still yields a title, message or button.
     */
    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}

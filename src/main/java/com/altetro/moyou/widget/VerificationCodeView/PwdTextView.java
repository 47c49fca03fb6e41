/*
 * A single-digit numeric edit cell that can draw a black dot over itself and passes clipboard
 * pastes to a listener. drawPwd sets the dot flag and radius, and invalidate() makes onDraw paint
 * the dot; clearPwd turns the flag off. On the paste menu action, the first clip item's text is
 * checked with DataUtil and then either goes to OnPasteListener as chars or triggers onPasteError,
 * before the default paste runs.
 */
package com.altetro.moyou.widget.VerificationCodeView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import com.altetro.moyou.utils.DataUtil;

/**
 * 密码输入View
 *
 */
public class PwdTextView extends AppCompatEditText {
    public static final String TAG = "PwdTextView";
    private float radius;
    private boolean hasPwd;
    private OnPasteListener onPasteListener;

    public PwdTextView(Context context) {
        this(context, null);
    }

    public PwdTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PwdTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter limits the cell to one character, including anything inserted by the
        // default paste.
        InputFilter[] filters = {new InputFilter.LengthFilter(1)};
        setFilters(filters);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasPwd) {
            //有密码画黑点
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            // Because this runs after super.onDraw, the dot is painted on top of the text, centred
            // in the view.
            canvas.drawCircle(getWidth() / 2, getHeight() / 2, radius, paint);
        }
    }

    /**
     * 清除密码点
     */
    public void clearPwd() {
        // The radius is kept, so the next drawPwd(0) recomputes it from the current width.
        hasPwd = false;
        invalidate();
    }

    /**
     * 输入后画点
     */
    public void drawPwd(float r) {
        hasPwd = true;
        // Zero means use a quarter of the width: a width of 80 gives a radius of 20, with integer
        // division before the float assignment.
        if (r == 0) {
            radius = getWidth() / 4;
        } else {
            radius = r;
        }
        invalidate();
    }

    /**
     * 黏贴监听
     */
    public interface OnPasteListener {
        void onPaste(char[] charSequence);

        void onPasteError();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager systemService = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // With no listener or clipboard service, nothing is notified and only the default
            // handling below runs.
            if (onPasteListener == null || systemService == null) {
            } else {
                ClipData clip = systemService.getPrimaryClip();
                if (clip != null && clip.getItemCount() > 0) {
                    CharSequence text = clip.getItemAt(0).getText();
                    if (text != null) {
                        // Text that fails the DataUtil check triggers onPasteError instead of
                        // onPaste.
                        if (DataUtil.Companion.isNum6(text.toString())) {
                            Log.e(TAG, "onTextContextMenuItem: if");
                            char[] chars = text.toString().toCharArray();
                            onPasteListener.onPaste(chars);
                        } else {
                            Log.e(TAG, "onTextContextMenuItem: else");
                            onPasteListener.onPasteError();
                        }
                    }
                }
            }
        }

        // The default paste always runs, whether or not the listener was notified.
        return super.onTextContextMenuItem(id);
    }

    public void setPasteListener(OnPasteListener onPasteListener) {
        this.onPasteListener = onPasteListener;
    }
}

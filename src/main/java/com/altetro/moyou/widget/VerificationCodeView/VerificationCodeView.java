/*
 * Builds a row of single-character boxes for entering a verification code inside a RelativeLayout.
 * The constructor reads the styled attributes and fills in default drawables, then initUI creates
 * the PwdTextView boxes, adds them to the container, attaches delete-key listeners and focuses the
 * first box. MyTextWatcher handles each typed character: it moves focus to the first empty box and
 * notifies the InputCompleteListener, while the delete key clears the last filled box. The first
 * box has a second watcher that reads the clipboard into the shared content field, which
 * MyTextWatcher also checks. The clipboard is cleared each time the boxes are built and during
 * paste.
 */
package com.altetro.moyou.widget.VerificationCodeView;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.ToastUtils;

import java.lang.reflect.Field;

public class VerificationCodeView extends RelativeLayout {
    /**
     * Log tag used by clearClipBoard when clearing the clipboard throws.
     */
    public static final String TAG = VerificationCodeView.class.getSimpleName();

    /**
     * 输入框个数
     */
    private int mEtNumber;
    /**
     * 输入框宽度
     */
    private int mEtWidth;
    /**
     * 输入框分割线
     */
    private Drawable mEtDividerDrawable;
    /**
     * 输入框文字大小
     */
    private float mEtTextSize;

    /**
     * 输入框文字颜色
     */
    private int mEtTextColor;

    /**
     * 输入框光标样式
     */
    private Drawable mEtCursorDrawable;
    /**
     * 输入框选中背景
     */
    private Drawable mEtBackgroundDrawableFocus;

    /**
     * 输入框正常背景
     */
    private Drawable mEtBackgroundDrawableNormal;

    /**
     * 默认明文显示，是否设置为密码输入框
     */
    private boolean mEtPwd;

    /**
     * 密码输入框的黑点大小
     */
    private float mEtPwdRadius;

    /**
     * LinearLayout from the inflated layout that holds every box and carries the divider drawable.
     */
    private LinearLayout containerEt;

    /**
     * 输入框数组
     */
    private PwdTextView[] mPwdTextViews;

    /**
     * 文本内容改变监听
     */
    private MyTextWatcher myTextWatcher = new MyTextWatcher();


    /**
     * May be null; every callback site checks it before calling.
     */
    private InputCompleteListener inputCompleteListener;

    private ClipboardManager clipboardManager;
    /**
     * Last clipboard text read by the first box's watcher. It is kept after the read, so
     * MyTextWatcher later sees that same text for changes in any box.
     */
    private CharSequence content;
    private boolean isClipPasted = false;

    public VerificationCodeView(Context context) {
        this(context, null);
    }

    public VerificationCodeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerificationCodeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // Inflates with this view as the root, so container_et must be found after this call and
        // before initUI uses containerEt.
        LayoutInflater.from(context).inflate(R.layout.layout_identifying_code, this);
        containerEt = (LinearLayout) findViewById(R.id.container_et);

        //init self attrs
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VerificationCodeView, defStyleAttr, 0);
        // Styled attributes are read by index with fallbacks: one box, 42 pixels wide, black text,
        // plain text rather than password dots, and a zero dot radius.
        mEtNumber = ta.getInteger(3, 1);
        mEtWidth = ta.getDimensionPixelSize(8, 42);
        mEtDividerDrawable = ta.getDrawable(2);
        // The 16sp default is converted to pixels and truncated to int, matching the pixel unit
        // used when the size is applied in initTextViews.
        mEtTextSize = ta.getDimensionPixelSize(7, (int) sp2px(16, context));
        mEtTextColor = ta.getColor(6, Color.BLACK);
        mEtBackgroundDrawableFocus = ta.getDrawable(0);
        mEtBackgroundDrawableNormal = ta.getDrawable(1);
        mEtPwd = ta.getBoolean(4, false);
        mEtPwdRadius = ta.getDimensionPixelSize(5, 0);
        // The TypedArray must not be used after recycle, so every value is copied into a field
        // first.
        ta.recycle();

        if (mEtDividerDrawable == null) {
            //设置默认输入框分割线
            mEtDividerDrawable = context.getResources().getDrawable(R.drawable.shape_divider_identifying);
        }

        if (mEtBackgroundDrawableFocus == null) {
            //设置默认输入框选中背景
            mEtBackgroundDrawableFocus = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_focus);
        }

        if (mEtBackgroundDrawableNormal == null) {
            //设置默认输入框正常背景
            mEtBackgroundDrawableNormal = context.getResources().getDrawable(R.drawable.shape_icv_et_bg_normal);
        }

        // The fields above must be set before this call, because initUI passes them into box
        // creation.
        initUI();
    }

    /**
     * Order matters: boxes must exist before they are added to the container, get listeners or
     * take focus. setEtNumber repeats the same sequence to rebuild.
     */
    private void initUI() {

        //初始化输入框
        initTextViews(getContext(), mEtNumber, mEtWidth, mEtDividerDrawable, mEtTextSize, mEtTextColor);
        //将EditText添加进父容器
        initEtContainer(mPwdTextViews);
        //给所有输入框设置按键监听
        setListener();
        //第一个输入框获取焦点
        initFocus();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int height;

        // A height left to the view (AT_MOST) is replaced by an exact 50dp, for example 100 pixels
        // at density 2.0. EXACTLY and UNSPECIFIED specs pass through unchanged.
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            height = (int) dp2px(50, getContext());
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 初始化输入框
     * @param context
     * @param etNumber
     * @param etWidth
     * @param etDividerDrawable
     * @param etTextSize
     * @param etTextColor
     */
    private void initTextViews(Context context, int etNumber, int etWidth,
                               Drawable etDividerDrawable, float etTextSize, int etTextColor) {
        // The clipboard is cleared on every build, including rebuilds from setEtNumber, so text
        // copied earlier is not found by the first box's watcher.
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clearClipBoard();
        if (etDividerDrawable != null) {
            //设置分割线
            etDividerDrawable.setBounds(0, 0, etDividerDrawable.getMinimumWidth(), etDividerDrawable.getMinimumHeight());
            containerEt.setDividerDrawable(etDividerDrawable);
        }

        // A new array replaces any earlier one, so setEtNumber drops the old boxes together with
        // their text.
        mPwdTextViews = new PwdTextView[etNumber];
        for (int i = 0; i < mPwdTextViews.length; i++) {
            PwdTextView textView = new PwdTextView(context);
            //设置字体大小
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, etTextSize);
            textView.setTextColor(etTextColor);
            // Width and height both use etWidth, so each box is square.
            textView.setWidth(etWidth);
            textView.setHeight(etWidth);
            textView.setText("");
            textView.setPasteListener(new PwdTextView.OnPasteListener() {
                @Override
                public void onPaste(char[] content1) {
                    // Writes content1[i] into box i for every box, so it reads as many characters
                    // as there are boxes. The clipboard is cleared on each pass, and each setText
                    // also runs the box's watchers.
                    for(int i = 0; i < mPwdTextViews.length; i++){
                        clearClipBoard();
                        mPwdTextViews[i].setText(""+content1[i]);
                    }
                }

                @Override
                public void onPasteError() {
                    ToastUtils.showToasts("请检查复制的验证码是否为6位数字");
                }
            });
            // Only the first box is focusable at the start and gets the focus background and the
            // clipboard watcher. The other boxes are unfocusable with long-click off until
            // MyTextWatcher focuses them.
            if (i == 0) {
                textView.setFocusable(true);
                textView.setFocusableInTouchMode(true);
                textView.setBackgroundDrawable(mEtBackgroundDrawableFocus);
                textView.addTextChangedListener(myTextWatcher);
                textView.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // Runs only when the first box has text. The same change also runs
                        // myTextWatcher, which was added to this box before this watcher.
                        if (charSequence.length() > 0) {
                            //判断剪贴板有没有内容
                            if (clipboardManager.getPrimaryClip() != null && clipboardManager.hasPrimaryClip()
                                    && clipboardManager.getPrimaryClip().getItemCount() > 0) {
                                //获取剪贴板的内容
                                if (clipboardManager != null && clipboardManager.getPrimaryClip() != null) {
                                    ClipData data = clipboardManager.getPrimaryClip();
                                    ClipData.Item item = data.getItemAt(0);
                                    // Storing into the shared field is what lets MyTextWatcher
                                    // branch on the clip's length.
                                    content = item.getText();
                                    if (content != null) {
                                        char[] value = content.toString().toCharArray();
                                        if (value.length == 6) {
                                            // The clip fills the rest only when it has exactly six
                                            // characters and its first one matches box 0. For
                                            // example, with clip "123456" and box 0 showing "1",
                                            // boxes 1 to 5 get "2" through "6". It indexes value
                                            // by box position, one character per box.
                                            if (("" + value[0]).equals(mPwdTextViews[0].getText().toString())) {
                                                for (int i3 = 1; i3 < mPwdTextViews.length; i3++) {
                                                    mPwdTextViews[i3].setText("" + value[i3]);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {

                    }
                });
            } else {
                // Later boxes get only the shared watcher. With long-click off, a long press on
                // them does nothing.
                textView.setLongClickable(false);
                textView.setFocusable(false);
                textView.setBackgroundDrawable(mEtBackgroundDrawableNormal);
                textView.addTextChangedListener(myTextWatcher);
            }
            textView.setGravity(Gravity.CENTER);
            textView.setCursorVisible(true);
            //设置光标
            setCursorDrawableColor(textView, Color.parseColor("#007AFF"));
            mPwdTextViews[i] = textView;

        }


    }

    /**
     * Reads the cursor drawable resource id and the Editor object from TextView's private fields
     * through reflection. It tints the drawable and stores it in both slots of Editor's cursor
     * drawable array. Any Throwable, such as a missing field on some platform version, is caught,
     * and the cursor keeps its default look.
     */
    public static void setCursorDrawableColor(EditText editText, int color) {
        try {
            // 获取光标图片的引用field
            Field cursorDrawableResField = TextView.class.getDeclaredField("mCursorDrawableRes");
            cursorDrawableResField.setAccessible(true);
            // 光标引用id
            int mCursorDrawableRes = cursorDrawableResField.getInt(editText);

            // 获取Editor对象
            Field editorField = TextView.class.getDeclaredField("mEditor");
            editorField.setAccessible(true);
            Object editor = editorField.get(editText);

            // 根据id获取光标对象
            Field cursorDrawableField = Class.forName("android.widget.Editor").getDeclaredField("mCursorDrawable");
            cursorDrawableField.setAccessible(true);
            Drawable cursorDrawable = editText.getContext().getResources().getDrawable(mCursorDrawableRes);
            // If there is no cursor drawable, the method returns before anything is written.
            if (cursorDrawable == null) {
                return;
            }

            Drawable[] drawables = new Drawable[2];
            ColorStateList colorStateList = ColorStateList.valueOf(color);
            Drawable tintedDrawable = tintDrawable(cursorDrawable, colorStateList);
            drawables[0] = tintedDrawable;
            drawables[1] = tintedDrawable;
            // Both array slots hold the same tinted instance, so both cursor positions draw alike.
            cursorDrawableField.set(editor, drawables);
        } catch (Throwable ignored) {
            ignored.getMessage();
        }
    }

    /**
     * DrawableCompat.wrap may return a different object than the one passed in. Callers must use
     * the returned drawable, because the tint is set on that wrapper.
     */
    public static Drawable tintDrawable(Drawable drawable, ColorStateList colors) {
        final Drawable wrappedDrawable = DrawableCompat.wrap(drawable);
        DrawableCompat.setTintList(wrappedDrawable, colors);
        return wrappedDrawable;
    }

    /**
     * 将输入框添加如容器中
     * @param mTextViews
     */
    private void initEtContainer(TextView[] mTextViews) {
        for (TextView textView : mTextViews) {
            // Boxes are added in array order, so the array index is also the on-screen position
            // from the start of the row.
            containerEt.addView(textView);
        }
    }

    /**
     * 给输入框添加按键监听，用来监听退格键的点击
     */
    private void setListener() {
        for (int i = 0; i < mPwdTextViews.length; i++) {
            mPwdTextViews[i].setOnKeyListener((v, keyCode, event) -> {
                // Only DEL on key-down is consumed. Returning true stops the box's own delete
                // handling, and onKeyDelete clears the last filled box whichever box got the key.
                // The up event and all other keys pass through.
                if (keyCode == KeyEvent.KEYCODE_DEL &&
                        event.getAction() == KeyEvent.ACTION_DOWN) {
                    onKeyDelete();
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * 设置输入框的内容
     * @param inputContent
     */
    private void setText(String inputContent) {
        // Fills the first empty box, so characters go in order. For example, with four boxes where
        // the first two are filled, the input goes to box 2, box 2 gets the normal background and
        // box 3 gets the focus background. inputComplete runs for every character placed, not only
        // the last. If every box is full, nothing changes.
        for (int index = 0; index < mPwdTextViews.length; index++) {
            PwdTextView textView = mPwdTextViews[index];
            if (textView.getText().toString().trim().equals("")) {
                if (mEtPwd) {
                    textView.drawPwd(mEtPwdRadius);
                }
                textView.setText(inputContent);
                //回调输入完成的函数
                if (inputCompleteListener != null) {
                    inputCompleteListener.inputComplete();
                }
                //将该输入框的焦点清除
                textView.setBackgroundDrawable(mEtBackgroundDrawableNormal);
                // The bound check keeps the last box from indexing one past the array.
                if (index < mEtNumber - 1) {
                    //将下一个输入框获取焦点
                    mPwdTextViews[index + 1].setBackgroundDrawable(mEtBackgroundDrawableFocus);
                }
                break;
            }
        }
    }

    /**
     * 删除输入框的内容
     */
    private void onKeyDelete() {
        // Scans from the last box toward the first and clears the last filled box. For example,
        // with "1","2","","" box 1 is cleared, focused and given the focus background, and box 2
        // returns to the normal background. If all boxes are empty, nothing happens.
        for (int index = mPwdTextViews.length - 1; index >= 0; index--) {
            PwdTextView textView = mPwdTextViews[index];
            if (textView.getText().toString().trim().equals("")) {
                continue;
            }
            if (mEtPwd) {
                textView.clearPwd();
            }
            // The box must be made focusable again before requestFocus, because MyTextWatcher made
            // it unfocusable when focus moved past it.
            textView.setFocusable(true);
            textView.setFocusableInTouchMode(true);
            textView.requestFocus();
            // The empty text passes through MyTextWatcher, which acts only on non-empty text.
            textView.setText("");
            if (inputCompleteListener != null) {
                inputCompleteListener.deleteContent();
            }
            textView.setBackgroundDrawable(mEtBackgroundDrawableFocus);
            if (index < mEtNumber - 1) {
                //将下一个输入框恢复正常背景
                mPwdTextViews[index + 1].setBackgroundDrawable(mEtBackgroundDrawableNormal);
            }
            break;
        }
    }

    /**
     * 设置第一个输入框获取焦点
     */
    public void initFocus() {
        // Needs at least one box. Focusable must be set before requestFocus for the request to
        // take.
        mPwdTextViews[0].setFocusable(true);
        mPwdTextViews[0].setFocusableInTouchMode(true);
        mPwdTextViews[0].requestFocus();
    }

    /**
     * 获取输入框的内容
     * @return
     */
    public String getInputContent() {
        StringBuffer result = new StringBuffer();
        for (TextView et : mPwdTextViews) {
            // Trimmed text is joined in box order, so empty boxes add nothing. For example,
            // "1","","3" gives "13".
            result.append(et.getText().toString().trim());
        }
        return result.toString();
    }

    /**
     * 清除输入框所有的内容
     */
    public void clearInputContent() {
        // Restores the starting state: box 0 gets the focus background, the rest get the normal
        // background, dots are cleared in password mode and all text is emptied.
        for (int i = 0; i < mPwdTextViews.length; i++) {
            if (i == 0) {
                mPwdTextViews[i].setBackgroundDrawable(mEtBackgroundDrawableFocus);
            } else {
                mPwdTextViews[i].setBackgroundDrawable(mEtBackgroundDrawableNormal);
            }
            if (mEtPwd) {
                mPwdTextViews[i].clearPwd();
            }
            mPwdTextViews[i].setText("");
        }
        //初始化焦点
        initFocus();
    }

    /**
     * 输入框个数
     * @param etNumber
     */
    public void setEtNumber(int etNumber) {
        // Rebuilds the whole row. Existing boxes and their text are dropped, and the clipboard is
        // cleared again.
        this.mEtNumber = etNumber;
        containerEt.removeAllViews();
        initUI();
    }

    public int getEtNumber() {
        return mEtNumber;
    }

    /**
     * 是否输入框为密码模式
     * @param isPwdMode
     */
    public void setPwdMode(boolean isPwdMode) {
        // Only changes the flag, which is read the next time a box is filled, deleted or cleared.
        // Boxes already shown are not redrawn.
        this.mEtPwd = isPwdMode;
    }

    /**
     * 输入监听回调
     * @param inputCompleteListener
     */
    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public void clearClipBoard() {
        // Does nothing until initTextViews has set clipboardManager. Below Android P there is no
        // clear method, so an empty plain-text clip is set instead.
        if (clipboardManager != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    clipboardManager.clearPrimaryClip();
                } else {
                    ClipData clipData = ClipData.newPlainText(null, null);
                    clipboardManager.setPrimaryClip(clipData);
                }
            } catch (Exception e) {
                // Failures are logged only, so a clipboard error never stops box creation.
                Log.e(TAG, "clearClipBoard: " + e.getCause());
            }
        }
    }

    /**
     * 输入结果回调接口
     */
    public interface InputCompleteListener {
        /**
         * 输入完成回调
         */
        void inputComplete();

        /**
         * 删除内容回调
         */
        void deleteContent();
    }


    /**
     * 输入框文字内容变化监听
     */
    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        /**
         * Runs for every box. On a non-empty change it moves focus to the first empty box and
         * makes the box before it unfocusable, so only one box takes input. This happens whatever
         * length the last clip read had.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String inputText = s.toString();
            if (!TextUtils.isEmpty(inputText) && s.length() > 0) {
                // Both branches run the same focus-advancing loop. The branch depends only on
                // whether the last clip read had six characters.
                if (content != null && content.length() == 6) {
                    if (content.length() != 6) {
                        mPwdTextViews[0].setText("");
                    } else {
                        for (int index = 0; index < mPwdTextViews.length; index++) {
                            // This check is reached only when every earlier box is filled. If the
                            // last box holds focus, inputComplete fires. For example, with four
                            // boxes, typing into box 3 after boxes 0 to 2 are filled fires it
                            // once.
                            if (index == mPwdTextViews.length - 1) {
                                if (mPwdTextViews[mPwdTextViews.length - 1].hasFocus()
                                        && inputCompleteListener != null) {
                                    inputCompleteListener.inputComplete();
                                }
                            }
                            if (TextUtils.isEmpty(mPwdTextViews[index].getText().toString().trim())) {
                                mPwdTextViews[index].setFocusable(true);
                                mPwdTextViews[index].setFocusableInTouchMode(true);
                                mPwdTextViews[index].requestFocus();
                                // Making the previous box unfocusable keeps input on the newly
                                // focused empty box.
                                if (index == 0) {
                                    mPwdTextViews[index].setFocusable(false);
                                } else {
                                    mPwdTextViews[index - 1].setFocusable(false);
                                }
                                break;
                            }
                        }
                    }
                } else {
                    //首次输入一个字符的时候
                    for (int index = 0; index < mPwdTextViews.length; index++) {
                        // Same completion check as above. It fires only while the last box holds
                        // focus after every earlier box was found filled.
                        if (index == mPwdTextViews.length - 1) {
                            if (mPwdTextViews[mPwdTextViews.length - 1].hasFocus()
                                    && inputCompleteListener != null) {
                                inputCompleteListener.inputComplete();
                            }
                        }
                        // Focus goes to the first empty box from the left, whichever box's change
                        // triggered this watcher.
                        if (TextUtils.isEmpty(mPwdTextViews[index].getText().toString().trim())) {
                            mPwdTextViews[index].setFocusable(true);
                            mPwdTextViews[index].setFocusableInTouchMode(true);
                            mPwdTextViews[index].requestFocus();
                            if (index == 0) {
                                mPwdTextViews[index].setFocusable(false);
                            } else {
                                mPwdTextViews[index - 1].setFocusable(false);
                            }
                            break;
                        }
                    }
                }


            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    /**
     * Multiplies dp by the display density. For example, 50dp at density 3.0 gives 150 pixels.
     */
    public float dp2px(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Multiplies sp by the scaled density, which includes the user's font scale. For example, 16sp
     * at 1.5 gives 24 pixels.
     */
    public float sp2px(float sp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics());
    }
}

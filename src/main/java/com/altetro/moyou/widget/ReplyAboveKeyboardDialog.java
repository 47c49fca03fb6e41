/*
 * Shows a comment input dialog pinned to the bottom of the screen that keeps the soft keyboard
 * open and hands the typed text to listeners the caller sets. onCreateDialog reads the NICK_NAME
 * argument, inflates the layout and calls findInitViews, which wires the length counter, the send
 * action, any cached draft and the reply label. Text leaves by three routes: the tv_issue button
 * (ISSusListener), the keyboard send key (KeyboardKeyListener) and dismissal (DialogEvent first,
 * then KeyboardDismissListener). A caller can pass the dismissed text back in through the
 * three-argument show to restore it as a draft.
 */
package com.altetro.moyou.widget;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.emoji.widget.EmojiEditText;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.altetro.moyou.R;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.KeyboardUtils;
import com.altetro.moyou.utils.ToastUtils;

/**
 * 输入法在软键盘的上面
 */
public class ReplyAboveKeyboardDialog extends DialogFragment {

    public static final String TAG = ReplyAboveKeyboardDialog.class.getSimpleName();

    private int maxHeight = 0;

    private int minHeight = 0;

    private int count = 0;

    private TextView tv_issue;

    private LinearLayout rlCommentInput;

    /**
     * 输入框
     */
    private EmojiEditText etReply;

    private TextView tvReply;

    private TextView tv_note_text_number;

    /**
     * 监听键盘发送键
     */
    KeyboardKeyListener mKeyboardKeyListener;

    /**
     * Receives the trimmed text when tv_issue is tapped; it is called without a null check, so it
     * must be set before the button can be used.
     */
    ISSusListener iSSusListener;

    /**
     * 设置发送键监听
     *
     * @param listener
     */
    public void setKeyboardKeyListener(KeyboardKeyListener listener) {
        this.mKeyboardKeyListener = listener;
    }

    public void setIssueOnclickListener(ISSusListener ISSusListener) {
        this.iSSusListener = ISSusListener;
    }
    /**
     * 监听软键盘关闭
     */
    KeyboardDismissListener mKeyboardDismissListener;

    /**
     * 设置软键盘关闭监听
     *
     * @param listener
     */
    public void setKeyboardDismissListener(KeyboardDismissListener listener) {
        this.mKeyboardDismissListener = listener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.d(TAG, "onStart: ");
        Window dialogWindow = getDialog().getWindow();
        // Asks for the keyboard to be shown whenever this window gets input focus, so it opens
        // together with the dialog.
        dialogWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        //使dialog充满整个屏幕
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        //获取dialogWindow的属性
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;      //宽度为屏宽
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;     //高度为包裹内容
        params.gravity = Gravity.BOTTOM;                         //显示位置为底部
        // The changed width, height and gravity take effect only once they are written back with
        // setAttributes, and they are applied again on every start.
        dialogWindow.setAttributes(params);
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "onResume: ");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Log.d(TAG, "onCreateDialog: ");
        //这里初始化dialog及其布局效果
        Dialog dialog = new Dialog(getActivity(), R.style.ReplayDialogAboveKeyBoard);
        View editView = View.inflate(getActivity(), R.layout.dialog_reply_above_keyboard, null);
        // getArguments() is used directly, so the fragment needs an arguments Bundle before it is
        // shown; a Bundle without NICK_NAME leaves mNickname null.
        Bundle arguments = getArguments();
        mNickname = arguments.getString("NICK_NAME");
        // mNickname must be set before this call, because findInitViews decides from it whether
        // the reply label is shown.
        findInitViews(editView);

        dialog.setContentView(editView);
        dialog.setCanceledOnTouchOutside(true);//背景点击区域可以取消
        dialog.setCancelable(true);
        tv_issue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the trimmed text is checked and sent, so input made only of spaces counts
                // as empty and just raises the toast.
                String tvContent = etReply.getText().toString().trim();
                if (TextUtils.isEmpty(tvContent)){
                    ToastUtils.showToasts("请输入评论内容");
                }else{
                    iSSusListener.onIssusSendKeyClick(tvContent);
                }
            }
        });

        //设置实体返回键监听
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                //4：BACK返回键  --- 自定义监听
                if (keyCode == KeyEvent.KEYCODE_BACK ) {
                    dismissAllowingStateLoss();
                    return true;
                } else {
                    return false; //默认返回 false
                }
            }
        });

        return dialog;
    }

    private void findInitViews(View view) {
        Log.d(TAG, "findInitViews: ");
        tv_issue = view.findViewById(R.id.tv_issue);
        tvReply = view.findViewById(R.id.tvReply);
        tv_note_text_number = view.findViewById(R.id.tv_note_text_number);
        etReply = view.findViewById(R.id.etReply);
        rlCommentInput = view.findViewById(R.id.rlCommentInput);
        etReply.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Each change rewrites the counter with the full length, which is not capped here;
                // 149 characters show in color_FFA3A3A3 and 150 or more switch to color_FE3456.
                int length = editable.length();
                //当前输入的数量
                if (length>=150){
                    tv_note_text_number.setText(String.valueOf(length));
                    tv_note_text_number.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FE3456));
                }else{
                    tv_note_text_number.setText(String.valueOf(length));
                    tv_note_text_number.setTextColor(ContextCompat.getColor(getContext(),R.color.color_FFA3A3A3));
                }
            }
        });

//        发送按钮回调
        etReply.setOnEditorActionListener((v, actionId, event) -> {
            //发送键触发
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                //触发回调
                if (null != mKeyboardKeyListener) {
                    // The send key reports text only when a KeyboardKeyListener is set; the text
                    // is trimmed but, unlike the tv_issue path, not checked for being empty.
                    String content = etReply.getText().toString().trim();
                    Log.d(TAG, TAG + "即将要发送的内容是 ：" + content);
                    mKeyboardKeyListener.onkeyboardSendKeyClick(content);
                }
            }
            // Returning true for every action, send or not, means the EditText performs no default
            // handling for any IME action.
            return true;
        });

        //缓存数据
        if (!TextUtils.isEmpty(cacheMsg)) {
            // cacheMsg is stored by the three-argument show right after it commits the show
            // transaction; that transaction runs later, so the draft is in place when this view is
            // built.
            etReply.setText(cacheMsg);
        }

        // Focusing the field, together with the always-visible soft input mode set in onStart,
        // brings up the keyboard that the dialog sits above.
        etReply.requestFocus();
        etReply.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                Log.d(TAG, "onFocusChange: hasFocus: " + hasFocus);
            }
        });
        // When Judge.p accepts the nickname, the label reads 回复： followed by it; otherwise GONE
        // removes the label from the layout.
        if(Judge.p(mNickname)){
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText("回复："+mNickname);
        }else{
            tvReply.setVisibility(View.GONE);
        }

    }

    /**
     * 隐藏
     */
    public void hide() {
        // Acts only while the dialog is on screen; the keyboard is hidden through etReply after
        // the dismissal is requested.
        if (isShowing()) {
            dismissAllowingStateLoss();
            KeyboardUtils.hideKeyboard(etReply);
        }
    }

    public boolean isShowing() {
        // Before onCreateDialog has run, getDialog() is null and this reports false.
        Dialog dialog = getDialog();
        if (null != dialog) {
            return dialog.isShowing();
        } else {
            return false;
        }
    }

    public String mNickname;
    @Override
    public void show(@NonNull FragmentManager manager, @Nullable String tag) {
        super.show(manager, tag);
        Log.d(TAG, "show: ");
    }

    private String cacheMsg;

    /**
     * Shows the dialog with msg as the starting text; a null or empty msg leaves the field empty
     * because findInitViews skips it.
     */
    public void show(@NonNull FragmentManager manager, @Nullable String tag,String msg) {
        super.show(manager, tag);
        cacheMsg = msg;
        Log.d(TAG, "show: ");
    }

    @Override
    public void dismiss() {
        // Focus is cleared before the dialog goes so the cursor is removed; this reads etReply, so
        // the view must already have been built.
        etReply.clearFocus(); //隐藏、移除光标
        super.dismiss();
    }

    @Override
    public void dismissAllowingStateLoss() {
        Log.d(TAG, "dismissAllowingStateLoss: ");
        etReply.clearFocus();
        super.dismissAllowingStateLoss();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        Log.d(TAG, "onDismiss: ");
        etReply.clearFocus();
        // DialogEvent is told first; then the dismiss listener gets the trimmed text still in the
        // field, possibly empty, which a caller can keep and pass back through the three-argument
        // show.
        if (null != mDialogEvent)
            mDialogEvent.onDialogDismiss();
        if (null != mKeyboardDismissListener) {
            String content = etReply.getText().toString().trim();
            Log.d(TAG, TAG + "刚刚输入的内容 ：" + content);
            mKeyboardDismissListener.onkeyboardDismissed(content);
        }
        super.onDismiss(dialog);
    }

    public DialogEvent mDialogEvent;

    public void setDialogEvent(DialogEvent event) {
        mDialogEvent = event;
    }

    /**
     * 隐藏dialog,事件回调
     */
    public interface DialogEvent {
        void onDialogDismiss();
    }

    public interface KeyboardKeyListener {
        /**
         * Called with the trimmed text when the IME send action fires.
         */
        void onkeyboardSendKeyClick(String content);
    }

    public interface ISSusListener {
        /**
         * Called with the trimmed, non-empty text when tv_issue is tapped.
         */
        void onIssusSendKeyClick(String content);
    }


    public interface KeyboardDismissListener {
        /**
         * Called from onDismiss with whatever trimmed text is left in the field.
         */
        void onkeyboardDismissed(String content);
    }
}

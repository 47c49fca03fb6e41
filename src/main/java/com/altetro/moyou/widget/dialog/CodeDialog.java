/*
 * Wires the dialog's buttons once in the constructor and fetches a captcha each time the dialog is
 * shown or its picture is tapped; loadCaptcha sends the phone number as phoneNumber and hands the
 * text reply to decode. Before the dialog closes and reports it, the typed code is only checked
 * for being non-empty after trimming.
 */
package com.altetro.moyou.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;
import com.altetro.moyou.widget.CenterDialog;
import com.altetro.moyou.listener.HttpCallback;
import com.altetro.moyou.utils.Http3;
import com.altetro.moyou.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picture captcha asked before an SMS code is sent (layout_code_dialog: ivImageCode,
 * edImageCode, tvCancel, tvOk). The picture for the phone number comes from
 * v3/user/getImageCaptcha as Base64 text (with or without a data: prefix); tapping it loads a
 * new one. OK reports (1, code), cancel (0, "").
 */
public class CodeDialog extends CenterDialog {

    private static final String TAG = "CodeDialog";
    private static final String URL_CAPTCHA = "https://app-gw.example/api/v3/user/getImageCaptcha";

    /**
     * Kept so the Activity can be passed to Http3.httpGet when the dialog was built with one; any
     * other context passes null.
     */
    private final Context mContext;
    private final String mPhone;
    private final OnClickListener mListener;
    private final ImageView ivImageCode;
    private final EditText edImageCode;

    public CodeDialog(@NonNull Context context, String phone, OnClickListener listener) {
        super(context, R.layout.layout_code_dialog, 0.8f);
        mContext = context;
        mPhone = phone;
        mListener = listener;
        ivImageCode = findViewById(R.id.ivImageCode);
        edImageCode = findViewById(R.id.edImageCode);
        TextView tvCancel = findViewById(R.id.tvCancel);
        TextView tvOk = findViewById(R.id.tvOk);
        setCanceledOnTouchOutside(false);
        ivImageCode.setOnClickListener(v -> loadCaptcha());
        tvCancel.setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(0, "");
            }
        });
        tvOk.setOnClickListener(v -> {
            // Trimmed first, so a code made only of spaces is refused with a toast and the dialog
            // stays open.
            String code = edImageCode.getText().toString().trim();
            if (code.isEmpty()) {
                ToastUtils.showToasts("请输入图形验证码");
                return;
            }
            // Dismissed before the listener runs, on both buttons.
            dismiss();
            if (mListener != null) {
                mListener.onItemClick(1, code);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Loads after super.show, so every reopening asks for a fresh picture.
        loadCaptcha();
    }

    private void loadCaptcha() {
        JSONObject params = new JSONObject();
        try {
            params.put("phoneNumber", mPhone);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Activity activity = mContext instanceof Activity ? (Activity) mContext : null;
        // Each call starts a new request; a failed reply or undecodable text leaves the old
        // picture in place and asks the user to tap for another.
        Http3.httpGet(URL_CAPTCHA, params, TAG + "图形验证码", activity, new HttpCallback() {
            @Override
            public void onResponse(String response, int id) {
                Bitmap bitmap = decode(response);
                if (bitmap != null) {
                    ivImageCode.setImageBitmap(bitmap);
                } else {
                    ToastUtils.showToasts("图形验证码获取失败，请点击图片重试");
                }
            }

            @Override
            public void onError(String code, String errorMessage, int id) {
                ToastUtils.showToasts("图形验证码获取失败，请点击图片重试");
            }
        });
    }

    /** Base64 picture text, optionally "data:image/...;base64," prefixed or JSON-quoted. */
    static Bitmap decode(String text) {
        // Null text gives null; otherwise surrounding double quotes go first, then everything up
        // to and including "base64,", so "\"data:image/png;base64,<payload>\"" leaves just
        // <payload> for Base64.
        if (text == null) {
            return null;
        }
        String s = text.trim();
        // The length check keeps a lone quote, which both starts and ends with a quote, from
        // reaching substring(1, 0).
        if (s.startsWith("\"") && s.endsWith("\"") && s.length() >= 2) {
            s = s.substring(1, s.length() - 1);
        }
        int comma = s.indexOf("base64,");
        if (comma >= 0) {
            s = s.substring(comma + "base64,".length());
        }
        try {
            // Malformed Base64 throws and yields null, and bytes that are not a picture make
            // BitmapFactory return null too, so callers check only for null.
            byte[] bytes = Base64.decode(s, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public interface OnClickListener {
        void onItemClick(int flag, String strCode);
    }
}

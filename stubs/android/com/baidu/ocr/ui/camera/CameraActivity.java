// Stand-in for the Baidu OCR SDK (com.baidu.ocr, ocr-sdk / ocr_ui AARs), which Maven Central does not serve.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The OCR camera screen (a plain Activity). There is no camera here: it says so and returns
 * RESULT_CANCELED (its button or Back), so the caller writes nothing and recognises nothing.
 * Extras it takes, as the real one: "outputFilePath" and "contentType".
 */
public class CameraActivity extends Activity {
    public static final String KEY_OUTPUT_FILE_PATH = "outputFilePath";
    public static final String KEY_CONTENT_TYPE = "contentType";
    public static final String CONTENT_TYPE_GENERAL = "general";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView message = new TextView(this);
        message.setText("相机不可用 (no camera available)");
        message.setGravity(Gravity.CENTER);
        Button cancel = new Button(this);
        cancel.setText("取消");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        root.addView(message);
        root.addView(cancel);
        setContentView(root);
        setResult(RESULT_CANCELED);
    }
}

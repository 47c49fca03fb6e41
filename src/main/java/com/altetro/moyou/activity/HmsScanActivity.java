/*
 * Hosts a barcode scanner from HMS Scan Kit and returns the first code it decodes to the calling
 * screen. Live scanning runs in a RemoteView that is limited to a square box centred on the
 * display. A gallery button decodes a picked image instead. Both paths end with RESULT_OK and the
 * HmsScan under the "scanResult" extra, and then the activity finishes. The RemoteView is built in
 * onCreate, and each lifecycle override forwards its call to it, so it must exist before any of
 * them run.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.altetro.moyou.R;
import com.altetro.moyou.databinding.ActivityHmsscanBinding;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.Judge;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;

import java.io.IOException;

public class HmsScanActivity extends AppCompatActivity {
    private static final String TAG = "HmsScanActivity";

    private RemoteView remoteView;
    private ActivityHmsscanBinding binding;
    /**
     * Set the width and height of the scan frame;
     */
    final int SCAN_FRAME_SIZE = 240;

    /**
     * Raw display size in pixels, used only to centre the scan frame.
     */
    int mScreenHeight ;
    int mScreenWidth ;

    /**
     * Set the request code;
     */
    public static final int REQUEST_CODE_PHOTO = 0X1113;

    /**
     * Icons for the flash button. Index 0 is shown after the light is switched on and index 1
     * after it is switched off, matching the two branches in setFlashOperation.
     */
    private int[] img= {
            R.mipmap.flashlight_on, R.mipmap.flashlight_off
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Window features have to be requested before content is attached, so this call stays
        // ahead of the data-binding setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_hmsscan);

        // An optional title from the caller. When it passes the check, the title is shown with the
        // tips row. Otherwise a default title is used and the tips row is INVISIBLE, so it still
        // keeps its layout space.
        String scan_title = getIntent().getStringExtra("ScanTitle");
        // 传入标题时显示标题和提示，否则显示默认标题
        if (Judge.p(scan_title)){
            binding.titleTv.setText(scan_title);
            binding.llTips.setVisibility(View.VISIBLE);
        }else {
            binding.titleTv.setText("扫码");
            binding.llTips.setVisibility(View.INVISIBLE);
        }

        float density = getResources().getDisplayMetrics().density;
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        /**
         * Calculate the scanning frame;
         */
        Rect rect = new Rect();
        // The frame is SCAN_FRAME_SIZE dp converted to pixels and centred on the screen. Example:
        // density 3 on a 1080x2340 screen gives 720 px, so left 540-360=180, right 900, top
        // 1170-360=810 and bottom 1530.
        rect.left = mScreenWidth/2-(int)(SCAN_FRAME_SIZE*density)/2;
        rect.right = mScreenWidth/2+(int)(SCAN_FRAME_SIZE*density)/2;
        rect.top = mScreenHeight/2 - (int)(SCAN_FRAME_SIZE*density)/2;
        rect.bottom = mScreenHeight/2 + (int)(SCAN_FRAME_SIZE*density)/2;
        /**
         * To build RemoteView;
         */
        remoteView = new RemoteView.Builder().setContext(this).setBoundingBox(rect).setFormat(0).build();

        /**
         * Set light visibility changes;
         */
        remoteView.setOnLightVisibleCallback(visible -> {
            // This callback only reveals the flash button; nothing here hides it again once it is
            // shown.
            if (visible) {
                binding.flushBtn.setVisibility(View.VISIBLE);
            }
        });

        /**
         * Process scan results;
         */
        remoteView.setOnResultCallback(result -> {
            //check result;
            if (result != null && result.length > 0 && result[0] != null && !TextUtils.isEmpty(result[0].getOriginalValue())) {
                // Only the first result is returned, and only when it has a non-empty original
                // value. Null or empty callbacks leave the scanner running. The whole HmsScan
                // object is put in the extra.
                Intent intent = new Intent();
                intent.putExtra("scanResult", result[0]);
                setResult(RESULT_OK, intent);
                HmsScanActivity.this.finish();
            }
        });


        /**
         * To lifecycle;
         */
        remoteView.onCreate(savedInstanceState);
        /**
         * Build a layout parameter;
         */
        FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        /**
         * add remoteView;
         */
        binding.rim.addView(remoteView, params);

        // Listeners are wired after the RemoteView exists, because the flash handler calls into
        // remoteView.
        setBack();
        setPictureScanOperation();
        setFlashOperation();

    }


    /**
     * Scan pictures
     */
    private void setPictureScanOperation() {
        binding.imgBtn.setOnClickListener(v -> {

            // Rationale text for the permission dialog. The gallery picker opens only when the
            // check reports true; a denial does nothing further.
            String per =getResources().getString(R.string.app_name)+"访问你的文件存储权限，用于条码扫描";
            PermissionDialogUtils.checkPermission(HmsScanActivity.this,true,per,-1,new ResultInfoListener(){
                @Override
                public void onResult(boolean result, Object object) {
                    if (result){
                        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                        // The picked image comes back through onActivityResult under
                        // REQUEST_CODE_PHOTO.
                        startActivityForResult(pickIntent, REQUEST_CODE_PHOTO);
                    }
                }
            });

        });
    }

    /**
     * Turn on the flash
     */
    private void setFlashOperation() {
        binding.flushBtn.setOnClickListener(v -> {
            //To determine the light status;
            if (remoteView.getLightStatus()) {
                //Close the flashlight;
                remoteView.switchLight();
                // switchLight toggles the light, so the status is read before toggling. A lit
                // flash is turned off and shows the off icon; an unlit one is turned on and shows
                // the on icon.
                binding.flushBtn.setImageResource(img[1]);
            }else {
                //Turn on the flashlight;
                remoteView.switchLight();
                binding.flushBtn.setImageResource(img[0]);
            }

        });
    }

    private void setBack(){
        binding.backImg.setOnClickListener(v -> finish());
    }


    @Override
    protected void onStart() {
        // Each lifecycle override calls remoteView after super, so the scanner's camera follows
        // the activity's state.
        super.onStart();
        /**
         * To lifecycle;
         */
        remoteView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**
         * To lifecycle;
         */
        remoteView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * To lifecycle;
         */
        remoteView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        /**
         * To lifecycle;
         */
        remoteView.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        /**
         * To lifecycle;
         */
        remoteView.onStop();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick is ignored and the live scanner keeps running.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_PHOTO) {
                try {
                    // Loads the full bitmap from the returned content URI, then decodes it with
                    // photo mode enabled, a setting meant for still images rather than camera
                    // frames.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), data.getData());
                    /**
                     * Call the interface to analyze the picture scanning code;
                     */
                    HmsScan[] hmsScans = ScanUtil.decodeWithBitmap(
                            this,
                            bitmap,
                            new HmsScanAnalyzerOptions.Creator()
                                    .setPhotoMode(true)
                                    .create()
                    );

                    /**
                     * Process the result of the analysis;
                     */
                    if (hmsScans != null && hmsScans.length > 0 && hmsScans[0] != null && !TextUtils.isEmpty(hmsScans[0].getOriginalValue())) {
                        // Same success rule as live scanning: the first result with a non-empty
                        // value is returned as scanResult. If nothing decodes, the activity stays
                        // open.
                        Intent intent = new Intent();
                        intent.putExtra("scanResult", hmsScans[0]);
                        this.setResult(RESULT_OK, intent);
                        this.finish();
                    }
                } catch (IOException e) {
                    // A failed image load is only logged, and the scanner stays open.
                    e.printStackTrace();
                }
            }
        }
    }
}

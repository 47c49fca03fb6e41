/*
 * Shows short and long toasts, plain or with the custom_toast layout, through one shared instance
 * and a static Context. getInstance or init must run before the string-based methods, since they
 * all read that static Context; getInstance stores a Context only while none is set, while init
 * always replaces it. show(String) and show(String, String) post to the main thread before
 * building the custom toast; the other methods build it on the calling thread.
 */
package com.elberex.tianshu.library.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elberex.tianshu.library.R;

public class ToastUtil {
    
    private static ToastUtil mInstance;
    
    public static ToastUtil getInstance(Context context) {
        if (mInstance == null)
            mInstance = new ToastUtil();
        
        if (ToastUtil.context == null)
            ToastUtil.init(context);
        
        return mInstance;
    }
    
    public static void init(Context context) {
        ToastUtil.context = context;
    }
    
    /**
     * Uses the Context passed in, not the stored one, so it works without init.
     */
    public void show(Context context, int resource_id) {
        Toast toast = Toast.makeText(context, resource_id, Toast.LENGTH_SHORT);
        toast.setText(resource_id);
        toast.show();
    }
    
    private static Context context;
    
    public void showToast(String str) {
        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
    }
    
    public void show(String str) {
        show("toast_info", str);
    }
    
    //tag Unused now
    public void show(final String tag, final String str) {
        // A Toast needs a Looper on the creating thread, so the toast is posted to the main
        // thread's Looper before showing. The 0 means no drawable.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                show( 0, str);
            }
        });
    }
    
    public void show( int resources, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.BOTTOM|Gravity.CENTER, 0, 200);
        View view = LayoutInflater.from(context).inflate(R.layout.custom_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(str);
        // The drawable id goes in the top slot, above the text.
        tv.setCompoundDrawablesWithIntrinsicBounds(0, resources, 0, 0);
        toast.setView(view);
        toast.show();
    }
    
    public void showMsg(int resources, String str) {
        Toast toast = Toast.makeText(context, str, Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, -200);
        // Here the int is a layout id, not a drawable, and that layout must contain a TextView
        // with id text.
        View view = LayoutInflater.from(context).inflate(resources, null);
        TextView tv = (TextView) view.findViewById(R.id.text);
        tv.setText(str);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        toast.setView(view);
        toast.show();
    }
    
    
    
    
}

// Stand-in for MultiImageSelector (com.github.lovetuzitong:MultiImageSelector, JitPack only), not
// served on Maven Central. start() opens the system image picker (ACTION_GET_CONTENT, image/*,
// several images unless single()); the picked image(s) come back to the activity's onActivityResult
// under the request code, as content URIs in the Intent's data / clip data. The camera option has
// no counterpart in the system picker and is only kept.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.Intent;

public class MultiImageSelector {
    private boolean mShowCamera = true;
    private boolean mSingle;

    private MultiImageSelector() {
    }

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        mShowCamera = show;
        return this;
    }

    public MultiImageSelector single() {
        mSingle = true;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Any number of images can be picked here; the library's selector caps a multiple pick at
        // nine by default.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !mSingle);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}

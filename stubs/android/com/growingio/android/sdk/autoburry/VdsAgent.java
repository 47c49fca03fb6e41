// Stand-in for the GrowingIO analytics SDK (com.growingio.android: vds-android-agent), which Maven Central does not serve. Collects nothing.
package com.growingio.android.sdk.autoburry;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

/** The hooks GrowingIO's build plugin inserts into click/visibility/dialog code; all do nothing. */
public class VdsAgent {
    /**
     * Both arguments are ignored, whereas GrowingIO's agent records the click on the view for its
     * automatic event tracking.
     */
    public static void onClick(Object listener, View view) {
    }

    public static void lambdaOnClick(View view) {
    }

    public static void lambdaOnDialogClick(DialogInterface dialog, int which) {
    }

    public static void onSetViewVisibility(View view, int visibility) {
    }

    public static void showDialog(Dialog dialog) {
    }

    public static void showDialogFragment(Object dialogFragment, Object fragmentManager, String tag) {
    }

    public static void showAlertDialogBuilder(Object builder, Object dialog) {
    }

    public static void onLocationChanged(Object listener, Object location) {
    }
}

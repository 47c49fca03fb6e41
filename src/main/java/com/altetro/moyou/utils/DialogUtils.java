/*
 * Shows a notice that the account cannot comment, offering cancel or a call; the first callback
 * opens the phone dialer with a fixed number, and both callbacks close the dialog.
 */
package com.altetro.moyou.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.altetro.moyou.widget.InfoDialog;

public class DialogUtils {

    public static void showBlackListDialog(Activity activity){
        InfoDialog infoDialog = new InfoDialog(activity);
        infoDialog.show("当前账号暂无评论权限，可联系客服开通。", "", "取消", "拨打电话", () -> {
            Intent dialAble = new Intent("android.intent.action.DIAL");
            dialAble.setData(Uri.parse("tel:4000000000"));
            activity.startActivity(dialAble);
            infoDialog.dismiss();
            return null;
        }, () -> {
            infoDialog.dismiss();
            return null;
        });
    }


}

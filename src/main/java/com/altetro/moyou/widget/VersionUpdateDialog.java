/*
 * Each show call resets the dialog to its first state and registers it on the default EventBus,
 * and dismiss unregisters it, so progress events reach it only while it is open. Taps on the
 * update button go through onUpdateClick, which starts the download or, once a progress event has
 * set downloaded, runs the install action instead. Progress events only change the view for forced
 * updates.
 */
package com.altetro.moyou.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.altetro.moyou.R;
import com.altetro.moyou.bean.VersionUpdateProgressEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * New-version prompt (layout_dialog_version_update: tvVersion, tvVersionDes, tv_version_updata,
 * tv_progress, ivCancel).
 * Optional update: "update" starts the download and closes; the cancel icon runs cancel.
 * Forced update: it cannot be closed; after "update" it shows the download progress
 * (VersionUpdateProgressEvent: 0..100, 1000 = failed) and, once done, offers "install".
 */
public class VersionUpdateDialog extends CenterDialog {

    private final TextView tvVersion;
    private final TextView tvVersionDes;
    private final TextView tvUpdate;
    private final TextView tvProgress;
    private final ImageView ivCancel;
    private boolean force;
    /**
     * Set only by a progress of 100 or more that is not 1000; it switches the update button to
     * install.
     */
    private boolean downloaded;
    private Function0<Unit> updateAction;
    private Function0<Unit> installAction;

    public VersionUpdateDialog(@NonNull Context context) {
        super(context, R.layout.layout_dialog_version_update, 0.8f);
        tvVersion = findViewById(R.id.tvVersion);
        tvVersionDes = findViewById(R.id.tvVersionDes);
        tvUpdate = findViewById(R.id.tv_version_updata);
        tvProgress = findViewById(R.id.tv_progress);
        ivCancel = findViewById(R.id.ivCancel);
    }

    /**
     * @param update  starts the download
     * @param cancel  the user declined (optional updates only); may be null
     * @param install installs the downloaded package (forced updates)
     */
    public void show(String version, String desc, boolean force, Function0<Unit> update,
                     final Function0<Unit> cancel, Function0<Unit> install) {
        this.force = force;
        this.updateAction = update;
        this.installAction = install;
        this.downloaded = false;
        tvVersion.setText(version);
        tvVersionDes.setText(desc == null ? "" : desc);
        tvProgress.setVisibility(View.GONE);
        tvUpdate.setText("立即更新");
        tvUpdate.setEnabled(true);
        // Forced updates also block the back key; outside taps never close either kind.
        setCancelable(!force);
        setCanceledOnTouchOutside(false);
        ivCancel.setVisibility(force ? View.GONE : View.VISIBLE);
        ivCancel.setOnClickListener(v -> {
            dismiss();
            if (cancel != null) {
                cancel.invoke();
            }
        });
        tvUpdate.setOnClickListener(v -> onUpdateClick());
        // Guarded because show may be called again on an open dialog, and EventBus rejects a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        show();
    }

    private void onUpdateClick() {
        if (downloaded) {
            if (installAction != null) {
                installAction.invoke();
            }
            return;
        }
        if (updateAction != null) {
            updateAction.invoke();
        }
        // An optional update closes at once; a forced one stays open and waits for progress events
        // with the button disabled, so it cannot start a second download.
        if (!force) {
            dismiss();
            return;
        }
        tvUpdate.setEnabled(false);
        tvUpdate.setText("正在下载…");
        tvProgress.setVisibility(View.VISIBLE);
        tvProgress.setText("0%");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onProgress(VersionUpdateProgressEvent event) {
        // Ignored when not showing, or for optional updates, which close as soon as update is
        // tapped.
        if (!isShowing() || !force) {
            return;
        }
        int progress = event.getProgress();
        // Checked before the >= 100 branch, since 1000 would otherwise count as finished. After a
        // failure downloaded stays false, so the next tap starts the download again.
        if (progress == 1000) {
            // download failed: offer it again
            tvProgress.setText("下载失败");
            tvUpdate.setEnabled(true);
            tvUpdate.setText("立即更新");
        } else if (progress >= 100) {
            downloaded = true;
            tvProgress.setText("100%");
            tvUpdate.setEnabled(true);
            tvUpdate.setText("立即安装");
        } else {
            tvProgress.setVisibility(View.VISIBLE);
            // Negative values show as 0%; the text is made visible again in case an event comes
            // before the update tap.
            tvProgress.setText(Math.max(0, progress) + "%");
        }
    }

    @Override
    public void dismiss() {
        // Unregistering here covers every close path that goes through dismiss, including the
        // cancel icon and the update tap.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.dismiss();
    }
}

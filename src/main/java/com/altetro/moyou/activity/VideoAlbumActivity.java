/*
 * Shows the device's local videos in a four-column grid and routes taps onward. setContentView
 * registers with EventBus, builds the grid and adapter over the shared mLocalVideoModels list,
 * reads the optional "pageFrom" extra, then loads videos. initData must run after initView,
 * because its callback calls mAdapter. A tap on position 0 checks a permission and opens the
 * camera screen, other positions open the editor for mp4 paths, pageFrom is forwarded to both, and
 * a VedioFinishEvent closes this screen.
 */
package com.altetro.moyou.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.obdarix.mooc.component.imageviewe.R;

import com.altetro.moyou.base.BaseActivity;
import com.altetro.moyou.bean.VedioFinishEvent;
import com.altetro.moyou.common.GlobalKt;
import com.altetro.moyou.listener.ResultInfoListener;
import com.altetro.moyou.utils.PermissionUtils;
import com.altetro.moyou.utils.permission.PermissionDialogUtils;
import com.altetro.moyou.utils.vedio.adapter.VideoGridAdapter;
import com.altetro.moyou.utils.vedio.model.LocalVideoModel;
import com.altetro.moyou.utils.vedio.utils.VideoUtil;
import com.altetro.moyou.utils.vedio.view.DividerGridItemDecoration;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoAlbumActivity extends BaseActivity implements VideoGridAdapter.OnItemClickListener {
    private final String tag = VideoAlbumActivity.class.getSimpleName();
    @BindView(com.altetro.moyou.R.id.recyclerView)
    RecyclerView mRecyclerView;
    private VideoGridAdapter mAdapter;
    /**
     * The adapter gets this list by reference; onNext appends to it and hands the same list back
     * through setData.
     */
    private List<LocalVideoModel> mLocalVideoModels = new ArrayList<>();
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Stays null when the launching intent has no "pageFrom" extra, and is forwarded as is.
     */
    private String pageFrom;

    @Override
    protected void setContentView() {
        GlobalKt.log(tag, "setContentView");
        setView(com.altetro.moyou.R.layout.activity_video_album, false, -1, false, com.altetro.moyou.R.color.main_one_bg);
        // Registration must happen before a VedioFinishEvent is posted for onEvent to fire;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
        if (getIntent() != null && getIntent().getStringExtra("pageFrom") != null) {
            pageFrom = getIntent().getStringExtra("pageFrom");

        }
        initData();
    }

    protected void initView() {
        // Four columns, so position 0 is the top-left cell.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));//创建布局管理
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.addItemDecoration(new DividerGridItemDecoration(this));
        mAdapter = new VideoGridAdapter(this, mLocalVideoModels);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);

    }

    protected void initData() {
        // Results arrive in onNext; errors are only printed, which leaves the grid unchanged.
        VideoUtil.getLocalVideoFiles(this).subscribe(new Observer<ArrayList<LocalVideoModel>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ArrayList<LocalVideoModel> localVideoModels) {
                if (localVideoModels != null && !localVideoModels.isEmpty()) {
                    for (int i = 0; i < localVideoModels.size(); i++) {
                        // Keeps only videos with a duration of at least 3 * 1000: a duration of
                        // 2999 is skipped and 3000 is kept. Matches are appended after any entries
                        // already in the list.
                        if (localVideoModels.get(i).getDuration() >= 3 * 1000) {
                            mLocalVideoModels.add(localVideoModels.get(i));
                        }
                    }
                }
                // Runs even for a null or empty result, so the adapter is refreshed in every case.
                mAdapter.setData(mLocalVideoModels);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void onItemClick(int position, LocalVideoModel model) {
        // Position 0 is not opened as a video and its model is ignored; the camera screen starts
        // only when the permission callback reports isOk.
        if (position == 0) {
            PermissionDialogUtils.checkPermission(this, true, "", 4, new ResultInfoListener() {
                @Override
                public void onResult(boolean isOk, Object obj) {
                    if (isOk) {
                        Intent intent = new Intent(getActivity(), VedioCameraActivity.class);
                        intent.putExtra("pageFrom", pageFrom);
                        startActivity(intent);
                    }
                }
            });

        } else {
            String videoUlr = model.getVideoPath();
            // The suffix check is case-sensitive, so a path ending in "MP4" gets the toast instead
            // of the editor.
            if (videoUlr.endsWith("mp4")) {
                VedioEditActivity.startActivity(mContext, videoUlr, true, pageFrom, false);
            } else {
                showToast("不支持当前格式");
            }
        }


    }

    @Override
    public void onDestroy() {
        mLocalVideoModels = null;
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 2:
                // A value of 0 equals PackageManager.PERMISSION_GRANTED; on a grant for request
                // code 2 the video list is loaded again.
                if (grantResults[0] == 0) {
                    initData();
                } else if (Build.VERSION.SDK_INT >= 23
                        && !shouldShowRequestPermissionRationale(permissions[0])) {

                    PermissionUtils.popPermissionDenied(getActivity(), "相机");

                }
                break;
        }
    }

    @OnClick(R.id.ivBack)
    public void OnClick(View view) {
        // Only ivBack is bound to this handler, so the id check always matches here.
        if (view.getId() == R.id.ivBack) {
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VedioFinishEvent event) {
        // Any VedioFinishEvent, delivered on the main thread, finishes this screen.
        finish();
    }

}

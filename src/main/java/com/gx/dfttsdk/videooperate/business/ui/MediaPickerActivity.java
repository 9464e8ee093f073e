/*
 * Lets the user pick a local video. open() starts the screen with a MediaOptions parcel, and
 * initData hands those options to the presenter and to a MediaPickerFragment placed in
 * fl_media_picker. The fragment reports selection through the MediaSelectedListener callbacks, and
 * a selection sends its first video to the presenter for preview in the upper player area.
 * Play/pause, finish, back and configuration changes are all delegated to the presenter. The click
 * listeners use the views bound in initView, so initView has to run before setViewListener.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.BaseActivity;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.presenter.MediaOptions;
import com.gx.dfttsdk.videooperate.business.presenter.MediaPickerPresenter;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.MediaSelectedListener;

import java.util.List;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;

/**
 * 本地视频选择：上方预览所选视频，下方列表
 */
@RequiresPresenter(MediaPickerPresenter.class)
public class MediaPickerActivity extends BaseActivity<MediaPickerPresenter> implements MediaSelectedListener {

    /**
     * Intent extra key under which open() stores the MediaOptions and initData reads them back.
     */
    private static final String EXTRA_MEDIA_OPTIONS = "extra_media_options";

    private TextView tvTitleBack;
    private TextView tvFinish;
    private ImageView ivPlay;
    private View playerBox;
    private MediaPickerFragment mediaPickerFragment;

    /**
     * MediaOptions travels as a Parcelable extra, and the calling activity serves both as the
     * context and as the starter of the screen.
     */
    public static void open(Activity activity, MediaOptions options) {
        activity.startActivity(new Intent(activity, MediaPickerActivity.class)
                .putExtra(EXTRA_MEDIA_OPTIONS, options));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shvow_activity_mediapicker;
    }

    @Override
    protected void initView() {
        tvTitleBack = $(R.id.tv_title_back);
        tvFinish = $(R.id.tv_finish);
        ivPlay = $(R.id.iv_play);
        playerBox = $(R.id.player_box);
    }

    @Override
    protected void initData() {
        // This is null when the screen was started without the extra, and the value goes unchanged
        // to the presenter and to the new fragment.
        MediaOptions options = getIntent().getParcelableExtra(EXTRA_MEDIA_OPTIONS);
        getPresenter().init(options);
        // A recreated activity gets its fragment back from the manager.
        if (savedInstanceState == null) {
            mediaPickerFragment = MediaPickerFragment.newInstance(options);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_media_picker, mediaPickerFragment).commit();
        } else {
            mediaPickerFragment = (MediaPickerFragment) getSupportFragmentManager().findFragmentById(R.id.fl_media_picker);
        }
    }

    @Override
    protected void setViewListener() {
        tvTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The finish tap hands the fragment to the presenter, so initData must have set
                // mediaPickerFragment before the user can tap.
                getPresenter().finishSelected(mediaPickerFragment);
            }
        });
        // The play button hides while playing, so a tap on the preview pauses too.
        View.OnClickListener playOrPause = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().playOrPause(ivPlay);
            }
        };
        ivPlay.setOnClickListener(playOrPause);
        playerBox.setOnClickListener(playOrPause);
    }

    /**
     * 显示或隐藏播放按钮，选中态表示暂停中
     */
    public void initPlay(boolean isShow) {
        // The selected state follows visibility: a shown button is also selected, and a hidden one
        // is unselected and removed from layout.
        ivPlay.setSelected(isShow);
        ivPlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onMediaList(List<MediaItemVideo> mediaList) {
        // The fragment shows the list, or its no-items text for null.
    }

    @Override
    public void onHasSelected(List<MediaItemVideo> mediaSelectedList) {
        // Only the first selected video is previewed, which relies on the list holding at least
        // one item, since get(0) throws on an empty list.
        getPresenter().initPlayVideo(mediaSelectedList.get(0));
    }

    @Override
    public void onHasNoSelected() {
        // The preview keeps the last video until another is chosen.
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the screen by itself; the presenter
        // decides, and the title back button takes the same path.
        getPresenter().onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The base class handles the change first, then the presenter adjusts to the new
        // configuration.
        getPresenter().onConfigurationChanged(newConfig);
    }
}

/*
 * Shows the publish screen for one recorded video passed in the launching intent, and hands each
 * user action to SmallVideoPublishPresenter. initData reads the video, then has the presenter load
 * thumbnails, set up the player, fetch tags and start playback. The activity fills in the size and
 * duration labels itself. The tag list is owned here and shared by reference with
 * PublishTagsAdapter, so new tags arrive through notifyDataSetChanged and are read back through
 * getTagList. initPlay and setVideoThumb let callers toggle the play overlay and load the cover
 * image.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.BaseActivity;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.adapter.PublishTagsAdapter;
import com.gx.dfttsdk.videooperate.business.presenter.SmallVideoPublishPresenter;
import com.gx.dfttsdk.videooperate.common.utils.TimeUtils;
import com.gx.dfttsdk.videooperate.common.weidget.HorizontalListView;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.utils.FileSizeUtil;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

@RequiresPresenter(SmallVideoPublishPresenter.class)
public class SmallVideoPublishActivity extends BaseActivity<SmallVideoPublishPresenter> {
    /**
     * The adapter is built over this same instance, so the list must be changed in place (added
     * to, never reassigned) for the adapter to see the changes.
     */
    private ArrayList<Type> tagList = new ArrayList<>();
    private Intent fatherIntent;
    private MediaItemVideo mediaItemVideo;
    private ImageView ivTitleBack;
    private TextView tvPublish;
    private EditText etTitle;
    private HorizontalListView hlvTags;
    private PublishTagsAdapter publishTagsAdapter;
    private TextView tvDuring;
    private TextView tvSize;
    private TextView tvThumbSelected;
    private ImageView ivThumb;
    private ImageView ivPlay;


    @Override
    protected int getLayoutId() {
        return R.layout.shvo_record_activity_small_video_publish;
    }

    @Override
    protected void initView() {
        ivTitleBack = $(R.id.iv_title_back);
        tvPublish = $(R.id.tv_publish);
        etTitle = $(R.id.et_title);
        hlvTags = $(R.id.hlv_tags);
        tvDuring = $(R.id.tv_during);
        tvSize = $(R.id.tv_size);
        tvThumbSelected = $(R.id.tv_thumb_selected);
        ivThumb = $(R.id.iv_thumb);
        ivPlay = $(R.id.iv_play);
    }

    @Override
    protected void initData() {
        fatherIntent = getIntent();
        // Stays null when the extra is missing, and the branch below then skips all presenter
        // setup.
        mediaItemVideo = fatherIntent.getParcelableExtra("video_item");
        if (Utils.isEmpty(mediaItemVideo)) {
            //异常处理关闭
            onTitleBackClick(true);
        } else {
            LogUtils.w(mediaItemVideo);
            getPresenter().getVideoThumbnailList();
            getPresenter().initPlayerView();
            // The adapter has to exist before getTags runs, because notifyDataSetChanged refreshes
            // publishTagsAdapter directly and would fail on a null adapter.
            publishTagsAdapter = new PublishTagsAdapter(SmallVideoPublishActivity.this, tagList);
            hlvTags.setAdapter(publishTagsAdapter);
            getPresenter().getTags();
            getPresenter().initPlayVideo();
            initViewData();
        }
    }

    private void initViewData() {
        // getSize is a numeric string, and Long.parseLong throws NumberFormatException if it is
        // not; the formatted result gets an "M" suffix, so a formatted "2.5" is shown as "2.5M".
        String size = FileSizeUtil.FormetFileSize(Long.parseLong(mediaItemVideo.getSize()), 3);
        size = size + "M";
        String during = TimeUtils.numMSToTimeDuringLong(mediaItemVideo.getDuring());
        initTextViewData(tvSize, size);
        initTextViewData(tvDuring, during);
    }


    @Override
    protected void setViewListener() {
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String title = etTitle.getText().toString();
                // The title is passed exactly as typed, including empty text; any checking of it
                // is left to the presenter.
                getPresenter().publishVideo(title);
            }
        });

        hlvTags.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Uses the row id rather than the position; ids at or past the end of the tag list
                // are dropped before they reach the presenter.
                int pos = (int) id;
                if (pos < tagList.size()) {
                    getPresenter().changeItemStatus(pos);

                }
            }
        });
        tvThumbSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().selectedThumb();
            }
        });
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().playOrPause(ivPlay);
            }
        });

    }


    public ArrayList<Type> getTagList() {
        return tagList;
    }

    /**
     * Appends rather than replaces, so passing the same tags twice shows them twice; the adapter
     * is refreshed even when list is empty.
     */
    public void notifyDataSetChanged(ArrayList<Type> list) {
        if (!Utils.isEmpty(list))
            tagList.addAll(list);
        publishTagsAdapter.notifyDataSetChanged();
    }

    /**
     * One flag drives both views: true selects and shows the play button and shows the thumbnail,
     * while false hides both.
     */
    public void initPlay(boolean isShow) {
        ivPlay.setSelected(isShow);
        ivPlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
        ivThumb.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    public void setVideoThumb() {
        if (!Utils.isEmpty(mediaItemVideo)) {
            LogUtils.e(mediaItemVideo);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeFile fills only outWidth and outHeight and
            // allocates no pixels; those sizes are then given to Glide's override so the cover
            // loads at the file's own dimensions.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mediaItemVideo.getPicUrl(), options);
            Glide.with(ctx).load(mediaItemVideo.getPicUrl()).override(options.outWidth, options.outHeight).into(ivThumb);
        }
    }

    public MediaItemVideo getMediaItemVideo() {
        return mediaItemVideo;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Forwarded after the framework has handled the change, so any reaction to the new
        // configuration lives in the presenter.
        getPresenter().onConfigurationChanged(newConfig);
    }


}

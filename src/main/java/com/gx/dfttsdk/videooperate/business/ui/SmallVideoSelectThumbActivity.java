/*
 * Lets the user pick a cover image for a video from thumbnails passed in the intent, and shows the
 * chosen one in a large preview. Selection logic lives in SmallVideoSelectThumbPresenter. initData
 * copies the thumbnail list into thumbList and lets the presenter mark the earlier choice. Only
 * after that does it bind the adapter over that same list. Row clicks and the publish button go to
 * the presenter, which reads the list through getThumbList and refreshes it through
 * notifyDataSetChanged; setThumb loads a path into the preview.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.BaseActivity;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.business.adapter.PublishSelectedThumbAdapter;
import com.gx.dfttsdk.videooperate.business.presenter.SmallVideoSelectThumbPresenter;
import com.gx.dfttsdk.videooperate.common.weidget.HorizontalListView;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import org.apache.commons.lang3.StringUtils;

@RequiresPresenter(SmallVideoSelectThumbPresenter.class)
public class SmallVideoSelectThumbActivity extends BaseActivity<SmallVideoSelectThumbPresenter> {
    private ArrayList<Type> thumbList = new ArrayList<>();
    private Intent fatherIntent;

    private ImageView ivTitleBack;
    private HorizontalListView hlvThumb;
    private TextView tvPublish;
    private ImageView ivThumb;


    private PublishSelectedThumbAdapter publishSelectedThumbAdapter;

    /**
     * Intent extra keys: VIDEO_URI must be present and non-empty, while the thumbnail list and the
     * earlier selected thumbnail are optional.
     */
    public static final String VIDEO_URI = "video_uri";
    public static final String VIDEO_THUMB_URI_LIST = "video_thumb_uri_list";
    public static final String VIDEO_THUMB_URI = "video_thumb_uri";
    private String videoPath;

    @Override
    protected int getLayoutId() {
        return R.layout.shvo_record_activity_small_video_select_thumb;
    }

    @Override
    protected void initView() {
        ivTitleBack = $(R.id.iv_title_back);
        tvPublish = $(R.id.tv_publish);
        ivThumb = $(R.id.iv_thumb);
        hlvThumb = $(R.id.hlv_thumb);
    }

    @Override
    protected void initData() {
        fatherIntent = getIntent();
        videoPath = fatherIntent.getStringExtra(VIDEO_URI);
        ArrayList<Type> tempThumbList = fatherIntent.getParcelableArrayListExtra(VIDEO_THUMB_URI_LIST);
        // Only the video path is checked; a missing or empty thumbnail list still opens the
        // screen, just with no rows.
        if (Utils.isEmpty(videoPath)) {
            //异常处理关闭
            onTitleBackClick(true);
        } else {
            // Cleared before copying, so thumbList holds exactly the intent's thumbnails each time
            // initData runs.
            thumbList.clear();
            if (!Utils.isEmpty(tempThumbList))
                thumbList.addAll(tempThumbList);
            //根据当前选择的图片更新列表
            String originSelectedThumb = fatherIntent.getStringExtra(VIDEO_THUMB_URI);
            if (!StringUtils.isEmpty(originSelectedThumb)) {
                // Runs before the adapter is created, so the first render already reflects the
                // earlier selection.
                getPresenter().updateThumbList(originSelectedThumb);
            }
            LogUtils.w(thumbList);
            publishSelectedThumbAdapter = new PublishSelectedThumbAdapter(SmallVideoSelectThumbActivity.this, thumbList);
            hlvThumb.setAdapter(publishSelectedThumbAdapter);
        }
    }

    @Override
    protected void setViewListener() {
        ivTitleBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        hlvThumb.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                int pos = (int) id;
                // Both bounds are checked, so negative ids and ids past the end never reach the
                // presenter.
                if ((pos >= 0 && pos < thumbList.size())) {
                    getPresenter().updateThumbList(pos);
                }
            }
        });
        tvPublish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getPresenter().selectedVideoThumb();
            }
        });
    }


    public ArrayList<Type> getThumbList() {
        return thumbList;
    }

    public void notifyDataSetChanged(ArrayList<Type> list) {
        // Both branches refresh the adapter; only a non-empty list is appended, and existing rows
        // are kept.
        if (Utils.isEmpty(list))
            publishSelectedThumbAdapter.notifyDataSetChanged();
        else {
            thumbList.addAll(list);
            publishSelectedThumbAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Loads the path into the preview with Glide's default sizing.
     */
    public void setThumb(String path) {
        Glide.with(ctx).load(path).into(ivThumb);
    }

}

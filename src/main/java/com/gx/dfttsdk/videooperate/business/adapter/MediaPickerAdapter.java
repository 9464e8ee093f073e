/*
 * Grid adapter for the media picker that binds each MediaItemVideo to a square thumbnail row and
 * keeps two parallel lists: the selected items and the thumbnail views now drawn as selected.
 * Selection changes go through setMediaSelected or updateMediaSelected, which both apply the
 * MediaOptions rule that videos may be single-select, clearing earlier picks first. The
 * row-binding code in ViewHolder writes the media type used by that rule and registers selected
 * views. The RecyclerListener hook and onDestroyView remove stale view references so that clearing
 * never touches a view reused for another item.
 */
package com.gx.dfttsdk.videooperate.business.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.CustomerBaseAdapter;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.presenter.MediaOptions;
import com.gx.dfttsdk.videooperate.common.utils.TimeUtils;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.utils.FileSizeUtil;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.widget.HeaderGridView;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.widget.PickerImageView;

import java.util.ArrayList;
import java.util.List;

import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

public class MediaPickerAdapter extends CustomerBaseAdapter<MediaItemVideo, HeaderGridView> implements
        AbsListView.RecyclerListener {

    /**
     * Overwritten by every row bind, so it holds the type of the most recently bound item; the
     * single-select rule reads this value.
     */
    private int mMediaType;
    private List<MediaItemVideo> mMediaListSelected = new ArrayList<MediaItemVideo>();
    private MediaOptions mMediaOptions;
    private RelativeLayout.LayoutParams mImageViewLayoutParams;

    private int mItemHeight = 0;
    private int mNumColumns = 0;

    /**
     * Views currently showing the selected state, kept so that a single-select change can turn
     * them off without rebinding the grid.
     */
    private List<PickerImageView> mPickerImageViewSelected = new ArrayList<PickerImageView>();

    public MediaPickerAdapter(Context context, List<MediaItemVideo> list, MediaOptions mediaOptions) {
        super(context, list);
        mMediaOptions = mediaOptions;
        // Every row shares this one instance, so setItemHeight resizes them all.
        mImageViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.shvow_item_mediapicker, null);
            holder = new ViewHolder(convertView);
            holder.imageView.setLayoutParams(mImageViewLayoutParams);
            if (holder.imageView.getLayoutParams().height != mItemHeight) {
                holder.imageView.setLayoutParams(mImageViewLayoutParams);
            }
            // The holder is stored on the row so that recycled rows skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        MediaItemVideo mediaItem = list.get(position);
        holder.initData(ctx, mediaItem);
        return convertView;
    }

    public boolean hasSelected() {
        return mMediaListSelected.size() > 0;
    }

    /**
     * Matches by Uri only, so a fresh item object for the same media still counts as selected; an
     * empty Uri is never selected.
     */
    public boolean isSelected(Uri keyUri) {
        boolean value = false;
        if (Utils.isEmpty(keyUri)) {
            return false;
        }

        for (MediaItemVideo mediaItemVideo : mMediaListSelected) {
            if (keyUri.equals(mediaItemVideo.getUri())) {
                value = true;
                break;
            }
        }

        return value;
    }

    /**
     * Relies on MediaItemVideo.equals, so every field, including the superclass ones, must match.
     */
    public boolean isSelected(MediaItemVideo mediaItem) {
        return mMediaListSelected.contains(mediaItem);
    }

    /**
     * In single-video mode earlier picks are dropped first, so the list holds at most one item;
     * duplicates are ignored. Views are not refreshed here.
     */
    public void setMediaSelected(MediaItemVideo mediaItem) {
        syncMediaSelectedAsOptions();

        if (!mMediaListSelected.contains(mediaItem)) {
            mMediaListSelected.add(mediaItem);
        }
    }

    /**
     * Toggles one item. Example in single-video mode with A selected and B tapped: the list [A] is
     * cleared, A's tracked view is unselected, then the list becomes [B] and B's view is marked
     * and tracked.
     */
    public void updateMediaSelected(MediaItemVideo mediaItem, PickerImageView pickerImageView) {
        if (mMediaListSelected.contains(mediaItem)) {
            mMediaListSelected.remove(mediaItem);
            pickerImageView.setSelected(false);
            mPickerImageViewSelected.remove(pickerImageView);
        } else {
            boolean value = syncMediaSelectedAsOptions();
            if (value) {
                // 已选列表被清空，同步取消之前选中视图的状态
                for (PickerImageView imageView : mPickerImageViewSelected) {
                    imageView.setSelected(false);
                }
                mPickerImageViewSelected.clear();
            }

            mMediaListSelected.add(mediaItem);
            pickerImageView.setSelected(true);
            mPickerImageViewSelected.add(pickerImageView);
        }
    }

    public List<MediaItemVideo> getMediaSelectedList() {
        return mMediaListSelected;
    }

    /**
     * Replaces the reference, so the caller's list is the one this adapter then adds to and
     * clears.
     */
    public void setMediaSelectedList(List<MediaItemVideo> mediaListSelected) {
        this.mMediaListSelected = mediaListSelected;
    }

    /**
     * 视频不允许多选时清空已选列表
     *
     * @return 是否清空了已选列表
     */
    private boolean syncMediaSelectedAsOptions() {
        boolean value = false;

        switch (mMediaType) {
            case MediaItemVideo.VIDEO:
                if (!mMediaOptions.canSelectMultiVideo()) {
                    mMediaListSelected.clear();
                    value = true;
                }
                break;

            default:
                break;
        }

        return value;
    }

    public void setMediaType(int mediaType) {
        mMediaType = mediaType;
    }

    public void setNumColumns(int numColumns) {
        mNumColumns = numColumns;
    }

    public int getNumColumns() {
        return mNumColumns;
    }

    /**
     * The same height is ignored to avoid a needless refresh; width is set equal to height so
     * thumbnails are square, and notifyDataSetChanged rebinds rows so they pick up the shared
     * params.
     */
    public void setItemHeight(int height) {
        if (height == mItemHeight) {
            return;
        }
        mItemHeight = height;
        mImageViewLayoutParams.height = height;
        mImageViewLayoutParams.width = height;
        notifyDataSetChanged();
    }

    /**
     * A row leaving the screen is dropped from the tracked views so a later clear cannot unselect
     * a view now showing another item.
     */
    @Override
    public void onMovedToScrapHeap(View view) {
        PickerImageView imageView = (PickerImageView) view.findViewById(R.id.thumbnail);
        mPickerImageViewSelected.remove(imageView);
    }

    /**
     * Releases the tracked view references when the hosting view goes away.
     */
    public void onDestroyView() {
        mPickerImageViewSelected.clear();
    }

    /**
     * view控件复用的封装
     * <ul>
     * <li>图片选中
     * <li>视图初始化
     */
    private class ViewHolder {
        PickerImageView imageView;
        View overlay;
        TextView tvSize;
        TextView tvDate;
        TextView tvDuring;

        public ViewHolder(View convertView) {
            imageView = (PickerImageView) convertView.findViewById(R.id.thumbnail);
            overlay = convertView.findViewById(R.id.overlay);
            tvSize = (TextView) convertView.findViewById(R.id.tv_size);
            tvDate = (TextView) convertView.findViewById(R.id.tv_date);
            tvDuring = (TextView) convertView.findViewById(R.id.tv_during);
        }

        /**
         * Besides filling the row, this sets the adapter-wide media type and registers the view if
         * its item is selected.
         */
        public void initData(Context ctx, MediaItemVideo mediaItemVideo) {
            Uri keyUri = mediaItemVideo.getUri();
            // 以当前条目的类型更新媒体类型
            mMediaType = mediaItemVideo.getMediaType();
            /**
             * 视图设置
             */
            if (mMediaType == MediaItemVideo.PHOTO) {
                overlay.setVisibility(View.GONE);
                tvSize.setVisibility(View.GONE);
            } else {
                // Video rows need a numeric size string; a null or non-numeric value throws
                // NumberFormatException here.
                String sizeStr = FileSizeUtil.FormetFileSize(Long.parseLong(mediaItemVideo.getSize()), 3) + "M";
                String dateStr = TimeUtils.getDateToString(mediaItemVideo.getCreateTime(),
                        "yyyy-MM-dd");
                overlay.setVisibility(View.GONE);
                tvSize.setVisibility(View.VISIBLE);
                tvSize.setText(sizeStr);
                tvDate.setText(dateStr);

                String duringStr = TimeUtils.numMSToTimeDuringLong(mediaItemVideo.getDuring());
                tvDuring.setText(duringStr);

            }

            // Selection is looked up by Uri, and a selected view is tracked so that a later
            // single-select change can clear it.
            boolean isSelected = isSelected(keyUri);

            imageView.setSelected(isSelected);

            if (isSelected) {
                mPickerImageViewSelected.add(imageView);
            }
            // The thumbnail loads straight from the item's Uri, with the placeholder colour shown
            // until the image arrives.
            Glide.with(ctx)
                    .load(keyUri)
                    .placeholder(R.color.shvow_picker_imageloading)
                    .into(imageView);
        }
    }

}

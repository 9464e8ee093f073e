/*
 * Adapter for a horizontal strip of publish-page thumbnails; each row loads the item's picture URL
 * with Glide. The selected state is read from each Type item rather than kept in the adapter, so
 * the status icon and the background image follow the item's flag. To change what is shown, a
 * caller updates the items and refreshes the list.
 */
package com.gx.dfttsdk.videooperate.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.CustomerBaseAdapter;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.common.weidget.HorizontalListView;

import java.util.List;

import net.jalvavan.easttv.framework.utils.DensityUtil;

/**
 * Description: 发布页缩略图 Adapter
 */
public class PublishSelectedThumbAdapter extends CustomerBaseAdapter<Type, HorizontalListView> {

    private int dp70;
    private int dp78;

    public PublishSelectedThumbAdapter(Context context, List<Type> list) {
        super(context, list);
        // Converts 70 and 78 dp into pixels for the current screen density once, when the adapter
        // is created.
        dp70 = DensityUtil.dip2px(ctx, 70);
        dp78 = DensityUtil.dip2px(ctx, 78);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.shvo_item_record_edit_publish_thumb, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Type pic = list.get(position);
        holder.initData(ctx, pic);
        return convertView;
    }

    /**
     * Static, so holders keep no reference to the adapter; the context is passed in on each bind.
     */
    private static class ViewHolder {
        FrameLayout flThumb;
        ImageView ivThumb;
        ImageView ivStatus;
        ImageView ivThumbBg;

        ViewHolder(View view) {
            flThumb = (FrameLayout) view.findViewById(R.id.fl_thumb);
            ivThumb = (ImageView) view.findViewById(R.id.iv_thumb);
            ivStatus = (ImageView) view.findViewById(R.id.iv_status);
            ivThumbBg = (ImageView) view.findViewById(R.id.iv_thumb_bg);
        }

        /**
         * The status icon takes the item's selected flag, and the background image is shown only
         * while that flag is true.
         */
        public void initData(Context ctx, Type pic) {
            ivStatus.setSelected(pic.isSelected());
            ivThumbBg.setVisibility(pic.isSelected() ? View.VISIBLE : View.GONE);

            Glide.with(ctx).load(pic.getPicUrl()).into(ivThumb);
        }
    }
}

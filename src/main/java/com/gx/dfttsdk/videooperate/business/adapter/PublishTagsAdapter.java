/*
 * Shows publish-page category tags as text items: each Type's title fills the TextView, and its
 * selected flag drives the view's selected state.
 */
package com.gx.dfttsdk.videooperate.business.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.CustomerBaseAdapter;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.common.weidget.HorizontalListView;

import java.util.List;

/**
 * Description: 发布页视频分类标签 Adapter
 */
public class PublishTagsAdapter extends CustomerBaseAdapter<Type, HorizontalListView> {

    public PublishTagsAdapter(Context context, List<Type> list) {
        super(context, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView tvTag;
        // A row is inflated only when no recycled view is passed in; a reused view has its
        // TextView looked up again and rebound below.
        if (convertView == null) {
            convertView = View.inflate(ctx, R.layout.shvo_item_record_publish_tag, null);
        }
        tvTag = $(convertView, R.id.tv_tag);
        Type tag = list.get(position);
        tvTag.setText(tag.getTitle());
        // The selected state is set on every bind, so a recycled row never keeps the previous
        // tag's state.
        tvTag.setSelected(tag.isSelected());
        return convertView;
    }
}

/*
 * Shows a grid of video items, lets the user toggle which are selected, and reports the list and
 * the selection to the host activity. onCreate reads the options from the arguments, and initData
 * passes them to the presenter and asks it for media. bindData fills the shared list, creates the
 * adapter once and attaches it to the grid. A layout listener sizes the columns once the adapter
 * exists. Clicks change the selection in the adapter, and notifyUpdate then pushes the new state
 * to the listener.
 */
package com.gx.dfttsdk.videooperate.business.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.TextView;

import com.gx.dfttsdk.videooperate.R;
import com.gx.dfttsdk.videooperate.base.BaseFragment;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.business.adapter.MediaPickerAdapter;
import com.gx.dfttsdk.videooperate.business.presenter.MediaOptions;
import com.gx.dfttsdk.videooperate.business.presenter.MediaPickerFragmentPresenter;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.MediaSelectedListener;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.widget.HeaderGridView;
import com.gx.dfttsdk.videooperate.common.weidget.mediapicker.widget.PickerImageView;

import java.util.ArrayList;
import java.util.List;

import net.jalvavan.easttv.framework.Infrastructure.bijection.RequiresPresenter;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

@RequiresPresenter(MediaPickerFragmentPresenter.class)
public class MediaPickerFragment extends BaseFragment<MediaPickerFragmentPresenter> {

    /**
     * Key inside mSavedInstanceState, the fragment's own bundle, not the system saved-state
     * bundle.
     */
    private static final String KEY_GRID_STATE = "grid_state";

    private HeaderGridView mGridView;
    private int mMediaType;
    private TextView mNoItemView;

    private int mPhotoSize;
    private int mPhotoSpacing;
    /**
     * bindData refills this list in place rather than replacing it, and it is the list handed to
     * the adapter.
     */
    private List<MediaItemVideo> mediadList = new ArrayList();
    /**
     * 列表模式选中项
     */
    private List<MediaItemVideo> mediaSelectedList = new ArrayList();

    private MediaPickerAdapter mediaPickerAdapter;
    private MediaOptions mMediaOptions;
    private MediaSelectedListener mMediaSelectedListener;
    /**
     * Held by the fragment instance, so grid state saved in onDestroyView is still here when a new
     * view is bound.
     */
    private Bundle mSavedInstanceState = new Bundle();

    /**
     * The argument key must match the one read in onCreate.
     */
    public static MediaPickerFragment newInstance(MediaOptions mediaOptions) {
        Bundle args = new Bundle();
        args.putParcelable("extra_media_options", mediaOptions);

        MediaPickerFragment mediaPickerFragment = new MediaPickerFragment();
        mediaPickerFragment.setArguments(args);
        return mediaPickerFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement MediaSelectedListener, or this cast throws
        // ClassCastException.
        mMediaSelectedListener = (MediaSelectedListener) activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMediaOptions = getArguments().getParcelable("extra_media_options");
        // The type is fixed to video, whatever the options hold.
        mMediaType = MediaItemVideo.VIDEO;
        mPhotoSize = getResources().getDimensionPixelSize(R.dimen.shvow_picker_photo_size);
        mPhotoSpacing = getResources().getDimensionPixelSize(R.dimen.shvow_picker_photo_spacing);
    }

    @Override
    protected View onCreateView(ViewGroup container, Bundle savedInstanceState) {
        return baseLayoutInflater.inflate(R.layout.shvow_fragment_mediapicker, container, false);
    }

    @Override
    protected void initViews(View rootView) {
        mGridView = $(rootView, R.id.grid);
        mNoItemView = $(rootView, R.id.no_data);
        mGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Runs on every layout pass but works only once, while the adapter exists and
                // still has 0 columns; before bindData it does nothing.
                if (mediaPickerAdapter != null && mediaPickerAdapter.getNumColumns() == 0) {
                    // Integer division already floors. For example, a width of 1080 with size 300
                    // and spacing 20 gives 1080 / 320 = 3 columns.
                    final int numColumns = (int) Math.floor(mGridView.getWidth() /
                            (mPhotoSize + mPhotoSpacing));
                    // A grid that is not yet measured has width 0, so it gets 0 columns and is
                    // skipped until a later layout pass.
                    if (numColumns > 0) {
                        // Continuing the example, 1080 / 3 - 20 = 340, which is used as the item
                        // height.
                        final int columnWidth =
                                (mGridView.getWidth() / numColumns) - mPhotoSpacing;
                        mediaPickerAdapter.setNumColumns(numColumns);
                        mediaPickerAdapter.setItemHeight(columnWidth);
                    }
                }
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getPresenter().setMediaOptions(mMediaOptions);
        getPresenter().requestMedia();
    }

    @Override
    protected void setViewListener() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item id, not the position, is used as the list index; ids at or past the
                // list size are ignored.
                int index = (int) id;
                if (index < mediadList.size()) {
                    MediaItemVideo mediaItem = mediadList.get(index);
                    PickerImageView pickerImageView = (PickerImageView) view.findViewById(R.id.thumbnail);
                    mediaPickerAdapter.updateMediaSelected(mediaItem, pickerImageView);
                    LogUtils.w(mediaSelectedList);
                    notifyUpdate();
                }
            }
        });
    }

    /** 通知mActivity更新 */
    private void notifyUpdate() {
        // Refreshes the cached selection first, so hasMediaSelected and getMediaSelectedList match
        // what the listener is told.
        mediaSelectedList = mediaPickerAdapter.getMediaSelectedList();
        mMediaSelectedListener.onMediaList(mediadList);
        if (mediaPickerAdapter.hasSelected()) {
            mMediaSelectedListener.onHasSelected(mediaPickerAdapter.getMediaSelectedList());
        } else {
            mMediaSelectedListener.onHasNoSelected();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mGridView != null) {
            // The grid's scroll state is stored before the reference is dropped, and the next
            // bindData restores it.
            mSavedInstanceState.putParcelable(KEY_GRID_STATE, mGridView.onSaveInstanceState());
            mGridView = null;
        }
        if (mediaPickerAdapter != null) {
            mediaPickerAdapter.onDestroyView();
        }
    }

    public void switchToData() {
        mNoItemView.setVisibility(View.GONE);
        mNoItemView.setText(null);
        mGridView.setVisibility(View.VISIBLE);
    }

    public void switchToError() {
        // The listener gets null, not an empty list, when there is no media.
        mMediaSelectedListener.onMediaList(null);
        mNoItemView.setVisibility(View.VISIBLE);
        mNoItemView.setText(R.string.shvow_picker_no_items);
        mGridView.setVisibility(View.GONE);
    }

    public void bindData(ArrayList<MediaItemVideo> mediaList) {
        // A null or empty list shows the no-items message instead of the grid.
        if (Utils.isEmpty(mediaList)) {
            switchToError();
        } else {
            mediadList.clear();
            mediadList.addAll(mediaList);
            switchToData();

            if (mediaPickerAdapter == null) {
                mediaPickerAdapter = new MediaPickerAdapter(getActivity(), mediadList, mMediaOptions);
                // The adapter is built only once, with the first item preselected; later calls
                // keep the existing selection.
                mediaPickerAdapter.setMediaSelected(mediadList.get(0));
            }

            // A recreated view has a fresh grid with no adapter, so the existing adapter is
            // attached again.
            if (mGridView.getAdapter() == null) {
                mGridView.setAdapter(mediaPickerAdapter);
                mGridView.setRecyclerListener(mediaPickerAdapter);
            }

            // The state is read but not removed, so every later bindData restores the same saved
            // position.
            Parcelable state = mSavedInstanceState.getParcelable(KEY_GRID_STATE);
            if (state != null) {
                mGridView.onRestoreInstanceState(state);
            }

            mediaPickerAdapter.notifyDataSetChanged();
            notifyUpdate();
        }
    }

    public boolean hasMediaSelected() {
        // True only after notifyUpdate has copied a non-empty selection from the adapter.
        return !Utils.isEmpty(mediaSelectedList);
    }

    public List<MediaItemVideo> getMediaSelectedList() {
        return mediaSelectedList;
    }
}

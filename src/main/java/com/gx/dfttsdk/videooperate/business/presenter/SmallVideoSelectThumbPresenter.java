/*
 * Tracks which thumbnail the user picks as a video cover. Both updateThumbList overloads mark an
 * item from the view's list and store it in selectedThumb, and selectedVideoThumb later posts that
 * item on the event bus before closing the screen. Bus registration follows onResume and
 * onDestroy, and a publish event also closes the screen.
 */
package com.gx.dfttsdk.videooperate.business.presenter;

import com.gx.dfttsdk.videooperate.base.PresenterWrapper;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.gx.dfttsdk.videooperate.base.help.EventEnum;
import com.gx.dfttsdk.videooperate.business.ui.SmallVideoSelectThumbActivity;
import com.cyralin.uicore.utils.PromptUtils;

import java.util.ArrayList;

import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import org.apache.commons.lang3.StringUtils;

public class SmallVideoSelectThumbPresenter extends PresenterWrapper<SmallVideoSelectThumbActivity> {

    /**
     * Null until an updateThumbList call picks an item.
     */
    private Type selectedThumb;

    /**
     * index must lie within the view's list or get throws; e.g. index 2 of a three-item list picks
     * the last item.
     */
    public void updateThumbList(int index) {
        ArrayList<Type> thumbList = getView().getThumbList();
        if (Utils.isEmpty(thumbList)) {
            getView().notifyDataSetChanged(null);
        } else {
            // Clearing every flag first leaves exactly one item marked after the refresh.
            for (Type type : thumbList) {
                type.setSelected(false);
            }
            selectedThumb = thumbList.get(index);
            selectedThumb.setSelected(true);
            getView().notifyDataSetChanged(null);
            getView().setThumb(selectedThumb.getPicUrl());
        }
    }

    public void updateThumbList(String originSelectedThumbPath) {
        if (StringUtils.isEmpty(originSelectedThumbPath)) {
            getView().setThumb(originSelectedThumbPath);
        } else {
            ArrayList<Type> thumbList = getView().getThumbList();
            if (Utils.isEmpty(thumbList)) {
                return;
            }
            // Only the first URL match is marked and other items keep their flags; with no match,
            // the earlier selectedThumb stays and is shown.
            for (Type pic : thumbList) {
                if (!StringUtils.isEmpty(pic.getPicUrl())) {
                    if (StringUtils.equals(pic.getPicUrl(), originSelectedThumbPath)) {
                        pic.setSelected(true);
                        selectedThumb = pic;
                        break;
                    }
                }
            }
            if (!Utils.isEmpty(selectedThumb)) {
                getView().setThumb(selectedThumb.getPicUrl());
            }
        }
    }

    public void selectedVideoThumb() {
        // An item with no URL counts as unselected, so the user gets a toast prompt instead.
        if (Utils.isEmpty(selectedThumb) || StringUtils.isEmpty(selectedThumb.getPicUrl())) {
            PromptUtils.showToast(getView(), "请选择封面");
        } else {
            // event and eventBus are inherited from PresenterWrapper; the posted data is the Type
            // object itself.
            event.data = selectedThumb;
            event.eventEnum = EventEnum.ACTIVITY_RECORD_EDIT_VIDEO_SELECTED_THUMB;
            eventBus.post(event);
            getView().onTitleBackClick(true);
        }
    }

    @Override
    protected void onResume() {
        // The check stops repeated resumes from registering this presenter twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(CustomerEvent event) {
        switch (event.eventEnum) {
            case ACTIVITY_VIDEO_PUBLISH:
                getView().onTitleBackClick(true);
                break;
            default:
                break;
        }
    }
}

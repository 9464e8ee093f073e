/*
 * Drives the screen that publishes a recorded short video. It plays the clip in a bare PlayerView,
 * fills in a cover image, loads the tag list, and extracts candidate cover frames on a background
 * task. On publish it uploads the cover image and hands a JSON description of the video to
 * SHVideoOperate and the event bus. The methods share state through picUrl, selectedTag, picsList,
 * isGenerateThumbFinish, isUploading and uploadKey. initPlayerView must run before initPlayVideo
 * or playOrPause, and frame extraction must finish before selectedThumb opens the cover chooser.
 */
package com.gx.dfttsdk.videooperate.business.presenter;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.gx.dfttsdk.videooperate.base.PresenterWrapper;
import com.gx.dfttsdk.videooperate.base.Type;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.gx.dfttsdk.videooperate.base.help.EventEnum;
import com.gx.dfttsdk.videooperate.bean.MediaItemVideo;
import com.gx.dfttsdk.videooperate.bean.User;
import com.gx.dfttsdk.videooperate.business.model.RecordVideoModel;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerTags;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerUploadVideo;
import com.gx.dfttsdk.videooperate.business.serverbean.UploadAuthInfo;
import com.gx.dfttsdk.videooperate.business.service.UploadVideoServer;
import com.gx.dfttsdk.videooperate.business.ui.SmallVideoPublishActivity;
import com.gx.dfttsdk.videooperate.business.ui.SmallVideoSelectThumbActivity;
import com.gx.dfttsdk.videooperate.business.utils.BitmapUtils;
import com.gx.dfttsdk.videooperate.business.utils.SHVideoOperateSharePref;
import com.gx.dfttsdk.videooperate.common.net.expand.listener.RequestDataListener;
import com.gx.dfttsdk.videooperate.common.record.RecordCacheHelp;
import com.gx.dfttsdk.videooperate.common.ucloud.UFileUploadHelp;
import com.gx.dfttsdk.videooperate.common.utils.MD5Coder;
import com.gx.dfttsdk.videooperate.common.weidget.videoplaydetail.listener.OnShowThumbnailListener;
import com.gx.dfttsdk.videooperate.common.weidget.videoplaydetail.widget.PlayerView;
import com.gx.dfttsdk.videooperate.global.SHVideoOperateConfig;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;
import com.cyralin.uicore.utils.PromptUtils;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Random;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Desc: 视频发布
 */
public class SmallVideoPublishPresenter extends PresenterWrapper<SmallVideoPublishActivity>
{
    /**
     * Created by initPlayerView and null until then; the lifecycle methods check for null, but
     * playOrPause and initPlayVideo use it directly.
     */
    private PlayerView playerView;
    /**
     * Set only by changeItemStatus, so it stays null until tags have loaded; publishVideo refuses
     * to continue while it is null.
     */
    private Type selectedTag = null;
    /**
     * Current cover path or URL, where an empty string means no cover yet. It is updated from the
     * thumbnail callback, from the saved Glide bitmap, or from the chooser's event.
     */
    private String picUrl = "";
    /**
     * Kept so that a publish resumed after the login event still has the title entered earlier.
     */
    private String title;
    /**
     * Candidate covers filled by getVideoThumbnailListBackground. selectedThumb may insert the
     * current cover at index 0 before passing the whole list to the chooser.
     */
    private ArrayList<Type> picsList = new ArrayList<Type>();
    /**
     * Becomes true only in the AsyncTask's onPostExecute; selectedThumb shows a wait toast while
     * it is false.
     */
    private boolean isGenerateThumbFinish=false;
    private Gson gson = new Gson();
    private RecordCacheHelp recordCacheHelp;
    /**
     * One random key per presenter instance, created in onCreate and sent as the key field of the
     * upload JSON.
     */
    private String uploadKey;
    /**
     * Set before the cover upload starts and cleared in both onFail and onSuccess, so a second
     * publish is rejected while an upload is in flight.
     */
    private boolean isUploading = false;

    public SmallVideoPublishPresenter()
    {
        recordCacheHelp = RecordCacheHelp.getInstance();
    }

    @Override
    protected void onCreate(SmallVideoPublishActivity view, Bundle savedState) {
        super.onCreate(view, savedState);
        Random ran = new Random();
        // The seed is two random non-negative ints around the current millisecond count, so two
        // presenters are unlikely to produce the same input to MD5Coder.encode.
        String md5Key = "" + ran.nextInt(Integer.MAX_VALUE) + System.currentTimeMillis() + ran.nextInt(Integer.MAX_VALUE);
        uploadKey = MD5Coder.encode(md5Key);
    }

    /**
     * 描述：初始化视频播放view
     */
    public void initPlayerView() {
        // Every gesture, menu and control panel is disabled, so the view only shows video; play
        // state is driven by playOrPause and the onInfo listener instead.
        playerView = new PlayerView(getActivity())
                .setScaleType(PlayerView.SCALE_WRAP_CONTENT)
                .ijkVideoVidewGravity(Gravity.CENTER)
                .hideMenu(true)
                .forbidTouch(true)
                .hideSteam(true)
                .hideCenterPlayer(true)
                .forbidTouchChangeUi(true)
                .hideControlPanl(true)
                .hideControlPanlBottom(true)
                .hideControlPanlTop(true)
                .setForbidDoulbeUp(true)
                .forbidChangeProgress(true)
                .forbidChangeBrightness(true)
                .forbidChangeVolume(true)
                .forceNotLive(true)
                .forbidShowProm(true)
                .autoHideBottomBarPlayFinish(true);
        initPlayerViewListener();
    }

    /**
     * 描述：播放或暂停视频
     */
    public void playOrPause(ImageView ivPlay) {
        // A selected button means playback is paused, because initPlay(true) is the state used for
        // pause, completion and error. Pressing it while selected therefore starts playback and
        // sets initPlay(false).
        boolean isSelected = ivPlay.isSelected();
        if (isSelected) {
            playerView.startPlay();
            getView().initPlay(false);
        } else {
            playerView.pausePlay();
            getView().initPlay(true);
        }
    }

    /**
     * 描述：播放视频
     */
    public void initPlayVideo() {
        // Returns quietly when the activity has no video item, which leaves picUrl unchanged.
        final MediaItemVideo mediaItemVideo = getView().getMediaItemVideo();
        if (Utils.isEmpty(mediaItemVideo)) {
            return;
        }
        LogUtils.w(mediaItemVideo);
        String mediaUrl = mediaItemVideo.getMediaUrl();

        // When the item has no uri, its existing pic URL becomes the cover right away. Otherwise
        // the uri image is loaded and saved, and picUrl is set later in saveBitmap.
        playerView.showThumbnail(new OnShowThumbnailListener() {
            @Override
            public void onShowThumbnail(ImageView ivThumbnail) {
                if (Utils.isEmpty(mediaItemVideo.getUri())) {
                    picUrl = mediaItemVideo.getPicUrl();
                    getView().setVideoThumb();
                } else loadAndSaveContentPic();
            }
        })
                .setPlaySource(mediaUrl)
                .startPlay();
    }
    /**
     * Desc: 下载图片资讯图片
     */
    private void loadAndSaveContentPic()
    {
        final MediaItemVideo mediaItemVideo = getView().getMediaItemVideo();
        if (Utils.isEmpty(mediaItemVideo))
        {
            return;
        }
        // The image is loaded as a Bitmap at its original size. Only onResourceReady acts; a
        // failure is just logged, so picUrl stays empty and publishVideo will ask for a cover.
        Glide.with(getView())
                .load(mediaItemVideo.getUri())
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                {
                    @Override
                    public void onLoadStarted(Drawable placeholder)
                    {

                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable)
                    {
                        LogUtils.e("onLoadFailed>>"+e);

                    }

                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation)
                    {
                        LogUtils.i("onResourceReady");
                        saveBitmap(mediaItemVideo, resource);

                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder)
                    {

                    }
                });
    }

    private void saveBitmap(final MediaItemVideo mediaItemVideo, Bitmap resource)
    {
        String videoPath =  mediaItemVideo.getMediaUrl();
        String markForder = "/";
        int startIndex = StringUtils.lastIndexOf(videoPath,markForder)+1;
        String videoDirectory = recordCacheHelp.getCacheFileDir();
        LogUtils.e("videoPath>>"+videoPath +"\nvideoDirectory>>"+videoDirectory);
        // The file name is the current millisecond count inside the record cache directory; on
        // success the saved path replaces the cover.
        BitmapUtils.saveBitmap(getActivity(), videoDirectory, System.currentTimeMillis()+"",
                resource, new BitmapUtils.SaveListener() {
            @Override
            public void onSuccess(String fileName, String filePath)
            {
                // 保存发布帖子展示的图片
                LogUtils.e("fileName>>"+fileName+"\nfilePath>>"+filePath);
                // Both picUrl and the item's picUrl are updated, because publishVideo checks the
                // field while publish reads the item.
                picUrl = filePath;
                mediaItemVideo.setPicUrl(picUrl);
                getView().setVideoThumb();

            }

            @Override
            public void onError(String errorMsg)
            {
                LogUtils.w("errorMsg>>"+errorMsg);
            }
        });
    }

    @Override
    public void onDestroy() {
        // Pairs with the guarded registration in onResume, so the presenter receives events only
        // between resume and destroy, and repeated resumes never register twice.
        if (eventBus.isRegistered(this)) eventBus.unregister(this);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        if (!eventBus.isRegistered(this)) eventBus.register(this);
        super.onResume();
        if (playerView != null) {
            playerView.onResume();
        }
        // Called on every resume; Android's startService on an already running service delivers a
        // new start request rather than creating a second instance.
        startUploadService();
    }

    @Override
    public void onPause() {
        super.onPause();

        if (playerView != null) {
            playerView.onPause();
        }

    }

    /**
     * 获取视频标签
     */
    public void getTags() {
        // Results are appended to the view's existing list rather than replacing it.
        RecordVideoModel.getInstance().getTags(getView(), new RequestDataListener
                <ServerTags, ArrayList<Type>>() {
            @Override
            public void onSuccess(ArrayList<Type> data,
                                  ServerTags serverData, @Nullable Response response) {
                ArrayList<Type> tagList = getView().getTagList();
                if (!Utils.isEmpty(data)) {
                    tagList.addAll(data);
                }
                // Selects the first tag after every load; with an empty list changeItemStatus
                // returns early and selectedTag stays null.
                changeItemStatus(0);
            }
        });
    }

    /**
     * 切换标签状态
     *
     * @param position 索引
     */
    public void changeItemStatus(int position) {
        ArrayList<Type> tagList = getView().getTagList();
        // An empty list or a position past the end leaves the selection untouched.
        if (Utils.isEmpty(tagList)) return;
        if (position >= tagList.size()) return;

        // Every flag is cleared before one is set, so exactly one tag ends up selected; passing
        // null to notifyDataSetChanged just asks the view to refresh.
        for (Type type : tagList) {
            type.setSelected(false);
        }
        selectedTag = tagList.get(position);
        selectedTag.setSelected(true);
        getView().notifyDataSetChanged(null);
    }

    /**
     * 描述:发布视频
     */

    public void publishVideo(String title) {
        // Stored before validation so the login-driven publish can reuse it.
        this.title = title;
        SHVideoOperate shVideoOperate = SHVideoOperate.getInstance();

        // Checks run in order: title, with whitespace-only counting as empty, then tag, then
        // cover. The first failure shows a toast and stops.
        if (StringUtils.isEmpty(StringUtils.trimToEmpty(title))) {
            PromptUtils.showToast(getView(), "请输入标题");
            return;
        }
        if (Utils.isEmpty(selectedTag)) {
            PromptUtils.showToast(getView(), "请选择视频分类");
            return;
        }
        if (StringUtils.isEmpty(StringUtils.trimToEmpty(picUrl))) {
            PromptUtils.showToast(getView(), "请选择视频封面图");
            return;
        }
        String userId = SHVideoOperateSharePref.getUserId(getView());
        // A stored user id publishes at once. Otherwise login is requested, and its result comes
        // back as ACTIVITY_VIDEO_PUBLISH_LOGIN_STATUS, which calls publish.
        if (!StringUtils.isEmpty(userId)) publish();
        else shVideoOperate.requestLoginStatus(getActivity());
    }

    /**
     * 描述:上传封面图并发布视频
     */
    private void publish() {
        // Order matters: the in-flight check runs first, then connectivity, then the item's own
        // cover path.
        if (isUploading) {
            PromptUtils.showToast(getView(), "上传中...");
            return;
        }
        if (!Utils.isConnectingToInternet(getView())) {
            PromptUtils.showToast(getView(), "当前网络未连接，请检查网络");
            return;
        }
        MediaItemVideo mediaItemVideo = getView().getMediaItemVideo();
        String thumbUrl = mediaItemVideo.getPicUrl();
        if (Utils.isEmpty(StringUtils.trimToEmpty(thumbUrl))) {
            PromptUtils.showToast(getView(), "请选择视频封面图");
            return;
        }
        // Set before the upload call so a tap during the upload hits the guard above.
        isUploading = true;
        UFileUploadHelp.getInstance().upload(thumbUrl, UFileUploadHelp.UploadType.IMAGE, new UFileUploadHelp.UFileUploadListener() {
            @Override
            public void onProcess(float percent, long current, long total) {

            }

            @Override
            public void onFail(String msg) {
                isUploading = false;
                PromptUtils.showToast(getView(), "当前网络未连接，请检查网络");
            }

            @Override
            public void onSuccess(String msg,final UploadAuthInfo tempUploadAuthInfo) {
                isUploading = false;
                // The JSON building and event posts run on the UI thread, whatever thread the
                // upload helper calls back on.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        SHVideoOperate shVideoOperate = SHVideoOperate.getInstance();
                        String uploadVideoJson = toUploadVideoJson(title,tempUploadAuthInfo);
                        if (StringUtils.isEmpty(uploadVideoJson)) PromptUtils.showToast(getView(), "请重试");
                        else {
                            // One shared event object is posted twice. First it goes out as
                            // ACTIVITY_VIDEO_UPLOAD with the JSON, after which the JSON is handed
                            // to SHVideoOperate. It is then relabelled ACTIVITY_VIDEO_PUBLISH,
                            // with data still holding the JSON, which this presenter handles by
                            // closing the screen.
                            event.eventEnum = EventEnum.ACTIVITY_VIDEO_UPLOAD;
                            event.data = uploadVideoJson;
                            eventBus.post(event);
                            shVideoOperate.updateUploadVideo(getActivity(), uploadVideoJson);
                            event.eventEnum = EventEnum.ACTIVITY_VIDEO_PUBLISH;
                            eventBus.post(event);
                        }
                    }
                });
            }
        });
    }


    private String toUploadVideoJson(String title,UploadAuthInfo uploadAuthInfo)
    {
        // A null result makes the caller show the retry toast instead of posting events.
        if (StringUtils.isEmpty(title) || Utils.isEmpty(uploadAuthInfo)) return null;

        MediaItemVideo mediaItemVideo = getView().getMediaItemVideo();
        // Two objects are built: the outer one carries the key, title, tag and upload auth, and
        // the inner one carries the file details and is nested as the video field.
        ServerUploadVideo severUploadVideo = new ServerUploadVideo();
        ServerUploadVideo video = new ServerUploadVideo();

        severUploadVideo.key = uploadKey;
        severUploadVideo.title = title;
        severUploadVideo.tagStr = selectedTag.getDesc();

        video.thumbPath = mediaItemVideo.getPicUrl();
        video.thumbUrl = uploadAuthInfo.uploadUrl;
        video.videoPath = mediaItemVideo.getMediaUrl();
        // Duration becomes a plain decimal string, so 15000 becomes "15000".
        video.during= mediaItemVideo.getDuring()+"";
        video.size = mediaItemVideo.getSize();
        video.createTime= mediaItemVideo.getCreateTime();

        severUploadVideo.video = video;
        severUploadVideo.uploadAuthInfo = uploadAuthInfo;

        String jsonStr = gson.toJson(severUploadVideo);
        LogUtils.w(jsonStr);
        return jsonStr;
    }

    /**
     * 描述：选择封面图
     */
    public void selectedThumb() {
        MediaItemVideo mediaItemVideo = getView().getMediaItemVideo();

        if (Utils.isEmpty(mediaItemVideo))
        {
            return;
        }

        // The chooser opens only once frame extraction has completed.
        if(isGenerateThumbFinish)
        {
            // 当前封面图不在列表中时放到列表首位
            boolean isHave = false;
            for (Type pic : picsList)
            {
                // StringUtils.equals is null-safe, so a candidate without a path compares as
                // unequal to a non-null picUrl without throwing.
                if (StringUtils.equals(picUrl, pic.getPicUrl()))
                {
                    isHave = true;
                    break;
                }
            }
            // The current cover is put first when no entry has the same path, so an empty picUrl
            // is added once.
            if (!isHave)
            {
                Type thumb = new Type();
                thumb.setPicUrl(picUrl);
                picsList.add(0, thumb);
            }

            if (playerView != null)
            {
                // Playback is stopped before leaving, and initPlay(true) returns the button to its
                // paused state.
                playerView.stopPlay();
                getView().initPlay(true);
            }

            Intent intent = new Intent();
            intent.setClass(getView(), SmallVideoSelectThumbActivity.class);
            // The chooser receives the video path, the current cover and the candidate list; its
            // choice comes back as the ACTIVITY_RECORD_EDIT_VIDEO_SELECTED_THUMB event.
            intent.putExtra("video_uri", mediaItemVideo.getMediaUrl());
            intent.putExtra("video_thumb_uri", picUrl);
            intent.putParcelableArrayListExtra("video_thumb_uri_list", picsList);
            startActivity(intent);
        }else
        {
            PromptUtils.showToast(getView(), "正在生成封面图，请等待...");
        }
    }

    @Override
    public void onEventMainThread(CustomerEvent event) {
        switch (event.eventEnum) {
            case ACTIVITY_RECORD_EDIT_VIDEO_SELECTED_THUMB:
                // 获取选中封面图
                if (Utils.isEmpty(event.data)) return;

                MediaItemVideo mediaItemVideo = getView().getMediaItemVideo();
                Type selectedThumb = (Type) event.data;
                picUrl = selectedThumb.getPicUrl();
                LogUtils.w(picUrl);

                if (!Utils.isEmpty(mediaItemVideo)) {
                    LogUtils.w(mediaItemVideo);
                    // As in saveBitmap, both copies of the cover path are kept equal for the two
                    // publish checks.
                    mediaItemVideo.setPicUrl(picUrl);
                    getView().setVideoThumb();
                }

                break;

            case ACTIVITY_VIDEO_PUBLISH_LOGIN_STATUS:
                String loginStatus = (String) event.data;
                LogUtils.w("loginStatus>>" + loginStatus);
                // Only the exact string "1" counts as logged in, and a non-empty User in data1 is
                // required too. publish then runs directly, since publishVideo already validated
                // the title, tag and cover.
                if (StringUtils.equals(loginStatus, "1")) {
                    User user = (User) event.data1;
                    if (!Utils.isEmpty(user)) {
                        setUserData(user);
                        publish();
                    }
                }

                break;
            case ACTIVITY_VIDEO_PUBLISH:
               // Fired by publish's second post, so a successful publish closes the screen.
               getView().onTitleBackClick(true);
                break;
            default:
                break;
        }
    }

    /**
     * 描述：设置用户数据
     */

    private void setUserData(User user)
    {
        if (Utils.isEmpty(user)) {
            return;
        }
        // Writes to both the in-memory config and shared preferences, so a later publishVideo
        // finds the user id.
        SHVideoOperateConfig shVideoOperateConfig = SHVideoOperateConfig.getInstance();
        shVideoOperateConfig.setUserId(user.getId());
        shVideoOperateConfig.setNickName(user.getNickName());
        SHVideoOperateSharePref.setUser(getView(), user);
    }


    public void getVideoThumbnailList()
    {
        MediaItemVideo mediaItemVideo = getView().getMediaItemVideo();
        String videoPath =  mediaItemVideo.getMediaUrl();
        String markForder = "/";
        int startIndex = StringUtils.lastIndexOf(videoPath,markForder)+1;
        // Frames are written into the record cache directory, the same place saveBitmap uses.
        String videoDirectory = recordCacheHelp.getCacheFileDir();
        LogUtils.w("videoPath>>"+videoPath +"\nvideoDirectory>>"+videoDirectory);

        getVideoThumbnailList(videoDirectory,videoPath);
    }


    public void getVideoThumbnailList(final String videoDir,final String videoPath)
    {
        // Old candidates are discarded before the task starts, and onPreExecute resets the ready
        // flag so selectedThumb waits for the new set.
        picsList.clear();
        new AsyncTask<Void, Void, ArrayList<Type>>()
        {
            @Override
            protected void onPreExecute()
            {
                isGenerateThumbFinish = false;
            }

            @Override
            protected ArrayList<Type>  doInBackground(Void... params)
            {
                getVideoThumbnailListBackground(videoDir,videoPath);
                LogUtils.w("doInBackground>>" + String.valueOf(picsList));

                // The returned list is the shared field itself; onPostExecute ignores it and only
                // flips the ready flag.
                return picsList;
            }

            @Override
            protected void onPostExecute(ArrayList<Type> result)
            {
                isGenerateThumbFinish = true;
            }
        }.execute();
    }

    public ArrayList<Type> getVideoThumbnailListBackground(String videoDir,String videoPath)
    {

        Bitmap bitmap = null;
        FileOutputStream fos = null;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(videoPath);
            // Duration is in milliseconds, and NumberUtils.toInt yields 0 for missing or
            // non-numeric metadata.
            int during = NumberUtils.toInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));

            // A 10200 ms video gives perTime 500, so frames are taken at 500, 1000 and so on up to
            // 10000 ms, 20 in all. Any duration under 220 ms gives perTime 0 or less, and the loop
            // takes no frames.
            int perTime = (during-200)/20;

            // 按固定间隔截取视频帧作为候选封面图
            for(int i=perTime;perTime > 0 && i<=during;i += perTime)
            {
                // getFrameAtTime expects microseconds, hence the ×1000; OPTION_CLOSEST asks for
                // the frame nearest that time.
                bitmap = retriever.getFrameAtTime(i*1000,MediaMetadataRetriever.OPTION_CLOSEST);
                if (bitmap != null) {
                    // The path is videoDir followed directly by the millisecond count and ".jpg".
                    String path = videoDir+ System.currentTimeMillis()+".jpg";
                    try {
                        fos = new FileOutputStream(path);
                        // Each frame is saved as a JPEG at quality 80, and only a written file is
                        // added as a candidate.
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
                        fos.close();
                        Type type = new Type();
                        type.setPicUrl(path);
                        picsList.add(type);

                    } catch (Exception e) {
                        // A failure on one frame skips just that frame, and the loop goes on to
                        // the next time.
                        e.printStackTrace();
                    }

                }
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                // The retriever is released whether or not extraction failed.
                if (retriever != null)retriever.release();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }finally{
                LogUtils.w(picsList);
                // Returning inside finally means the method always returns picsList, holding
                // whatever frames were saved before any error.
                return picsList;
            }
        }

    }

    /**
     * 描述：初始化监听
     */

    private void initPlayerViewListener() {
        // Does nothing if initPlayerView has not built the view yet.
        if (! Utils.isEmpty(playerView)) {
            playerView.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
                    LogUtils.w("what>>" + what);
                    switch (what) {
                        // STATUS_ERROR, STATUS_COMPLETED and STATUS_PAUSE switch the button to its
                        // paused state, and STATUS_PLAYING switches it to playing. Every code is
                        // reported as handled.
                        case PlayerView.STATUS_ERROR:
                        case PlayerView.STATUS_COMPLETED:
                            getView().initPlay(true);
                            break;

                        case PlayerView.STATUS_PAUSE:
                            getView().initPlay(true);

                            break;

                        case PlayerView.STATUS_PLAYING:
                            LogUtils.w("STATE_PLAYING>>334");
                            getView().initPlay(false);
                            break;
                        default:
                            break;

                    }

                    return true;
                }
            });
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // Forwarded only after the player exists, so rotating the screen before initPlayerView is
        // ignored.
        if (playerView != null) {
            playerView.onConfigurationChanged(newConfig);
        }
    }

    /**
     * 描述：开启上传服务
     */

    private void startUploadService(){
        // Starts UploadVideoServer with an explicit intent from the hosting activity.
        Intent intent = new Intent(getActivity(),UploadVideoServer.class);
        getActivity().startService(intent);
    }

}

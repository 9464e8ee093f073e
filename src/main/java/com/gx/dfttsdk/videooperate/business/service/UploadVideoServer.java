/*
 * Runs video uploads in an Android service: an upload request arrives as a JSON string in a sticky
 * CustomerEvent, is parsed on a thread pool, and the local video file is sent through
 * UFileUploadHelp, then published through RecordVideoModel. uploadKeyMap holds each task's wrapper
 * in memory, while shared preferences keep a JSON list of tasks plus a per-key status string ("-1"
 * while uploading, "0" after a failure, "1" once published). Progress, success and failure are
 * reported per key through SHVideoOperate. Every start of the service prunes stored tasks that are
 * finished or whose file is gone, and unbinding or destroying the service asks Android to start it
 * again.
 */
package com.gx.dfttsdk.videooperate.business.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gx.dfttsdk.videooperate.base.help.CustomerEvent;
import com.gx.dfttsdk.videooperate.bean.UploadVideoWrapper;
import com.gx.dfttsdk.videooperate.bean.User;
import com.gx.dfttsdk.videooperate.business.model.RecordVideoModel;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerStr;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerTags;
import com.gx.dfttsdk.videooperate.business.serverbean.ServerUploadVideo;
import com.gx.dfttsdk.videooperate.business.serverbean.UploadAuthInfo;
import com.gx.dfttsdk.videooperate.business.utils.SHVideoOperateSharePref;
import com.gx.dfttsdk.videooperate.common.net.expand.listener.RequestDataListener;
import com.gx.dfttsdk.videooperate.common.ucloud.UFileUploadHelp;
import com.gx.dfttsdk.videooperate.reactnative.SHVideoOperate;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上传视频
 */
public class UploadVideoServer extends Service {
    private static final String TAG = UploadVideoServer.class.getSimpleName();
    /**
     * Entries are added when an upload starts, replaced with the uploaded URL and auth info when
     * the file transfer succeeds, and removed when a task is judged invalid; all of these changes
     * happen inside synchronized methods of this service.
     */
    private ConcurrentHashMap<String, UploadVideoWrapper> uploadKeyMap;/*hashMap<K,V>,K是订阅消息时发给H5的key值；V是上传需要的UploadVideoWrapper对象*/
    /**
     * Holds each upload key once, in the order the keys first reached upload.
     */
    private CopyOnWriteArrayList<String> uploadKeyList;
    private CustomerEvent event = CustomerEvent.getInstance();
    private EventBus eventBus = EventBus.getDefault();
    /**
     * All progress, success and failure reports for a key go through this object; several methods
     * fetch it again if it is still null.
     */
    private SHVideoOperate shVideoOperate;/*回调*/
    /**
     * The service itself, used as the Context for shared preferences and callbacks; the methods
     * that need it return early when it is empty.
     */
    private Context ctx;
    private Gson gson = new Gson();

    /*线程池*/
    private ExecutorService fixedThreadPool;
    /**
     * Up to this many upload requests are parsed and started at the same time; the pool is created
     * on the first request and shut down in onDestroy.
     */
    private static final int POOL_SIZE = 10;

    /**
     * Lets a bound client reach this service instance directly through the binder returned by
     * onBind.
     */
    public class ServiceBinder extends Binder {
        public UploadVideoServer getService() {
            return UploadVideoServer.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (uploadKeyMap == null) {
            uploadKeyMap = new ConcurrentHashMap<>();
        }
        if (uploadKeyList == null) {
            uploadKeyList = new CopyOnWriteArrayList<>();
        }
        if (shVideoOperate == null) {
            shVideoOperate = SHVideoOperate.getInstance();
        }
        ctx = this;
    }

    @Override
    public void onDestroy() {
        // Unregistering first stops further upload events from reaching an instance that is being
        // torn down.
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (fixedThreadPool != null) {
            fixedThreadPool.shutdown();
        }
        //服务销毁后重新启动，以继续未完成的上传
        startUploadService();
        // The restart is requested before super.onDestroy; the new start goes through
        // onStartCommand, which registers for events again and prunes the stored tasks.
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The same lazy setup is repeated here and in onBind because a started or a bound service
        // can enter through either method, and each path must leave the collections and the
        // callback ready.
        if (uploadKeyMap == null) {
            uploadKeyMap = new ConcurrentHashMap<>();
        }
        if (uploadKeyList == null) {
            uploadKeyList = new CopyOnWriteArrayList<>();
        }
        if (shVideoOperate == null) {
            shVideoOperate = SHVideoOperate.getInstance();
        }
        // The subscriber is sticky, so registering at once delivers the latest sticky
        // CustomerEvent, and an upload posted before the service started is still picked up.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        ctx = this;
        // Each start drops stored tasks that have no video, already carry a videoUrl, have no
        // path, or whose local file no longer exists.
        cleanInvalidLocalList();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        if (uploadKeyMap == null) {
            uploadKeyMap = new ConcurrentHashMap<>();
        }
        if (uploadKeyList == null) {
            uploadKeyList = new CopyOnWriteArrayList<>();
        }
        if (shVideoOperate == null) {
            shVideoOperate = SHVideoOperate.getInstance();
        }
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
        ctx = this;
        // 返回IBinder对象
        return new ServiceBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        //服务解绑后重新启动，以继续未完成的上传
        startUploadService();
        // Asking for a restart keeps the service running as a started service after the last
        // client unbinds.
        return super.onUnbind(intent);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CustomerEvent event) {
        // Only the upload event with a String payload is handled; events with any other enum value
        // fall through the switch and are ignored.
        if (Utils.isEmpty(event)) {
            return;
        }
        switch (event.eventEnum) {
            case ACTIVITY_VIDEO_UPLOAD: {
                LogUtils.w("ACTIVITY_VIDEO_UPLOAD");
                Object data = event.data;
                if (data instanceof String) {
                    String uploadVideoJson = (String) data;
                    LogUtils.w(uploadVideoJson);
                    cycleRequestUpload(uploadVideoJson);
                }
                break;
            }
        }
    }

    /**
     * @param uploadVideoJson 上传的参数json串
     */
    private synchronized void cycleRequestUpload(final String uploadVideoJson) {
        if (StringUtils.isEmpty(uploadVideoJson)) {
            return;
        }
        // The pool is created lazily, so a service that never receives a request starts no
        // threads.
        if (fixedThreadPool == null) {
            fixedThreadPool = Executors.newFixedThreadPool(POOL_SIZE);
        }
        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Parsing happens on a pool thread rather than on the main thread that delivers
                // the event; a request that parses to empty is dropped without any callback.
                ServerUploadVideo severUploadVideo = gson.fromJson(uploadVideoJson,
                        ServerUploadVideo.class);
                if (!Utils.isEmpty(severUploadVideo)) {
                    upload(severUploadVideo, uploadVideoJson);
                }
            }
        });
    }

    private synchronized void startUploadService() {
        // An explicit intent to this same class, so only this service is started.
        Intent intent = new Intent(UploadVideoServer.this, UploadVideoServer.class);
        startService(intent);
    }

    /**
     * 清除无效任务
     */
    private synchronized void cleanInvalidLocalList() {
        // The stored list is a JSON array of ServerUploadVideo under a single preference key; a
        // missing value parses to null and the loop is skipped.
        String userUploadData = SHVideoOperateSharePref.getUserUploadData(
                ctx, "sh_video_operate_user_upload_list");
        LogUtils.w(userUploadData);
        Type type = new TypeToken<ArrayList<ServerUploadVideo>>() {
        }.getType();
        ArrayList<ServerUploadVideo> localUploadVideoList =
                gson.fromJson(userUploadData, type);
        if (localUploadVideoList != null) {
            for (ServerUploadVideo severUploadVideo : localUploadVideoList) {
                // The return value is ignored; only isInvalid's side effect of deleting stored
                // entries for unusable tasks is wanted here.
                isInvalid(severUploadVideo);
            }
        }
    }


    /**
     * @param severUploadVideo
     * @param uploadVideoJson
     */
    private synchronized void upload(final ServerUploadVideo severUploadVideo, String uploadVideoJson) {
        if (Utils.isEmpty(ctx)) {
            return;
        }
        // Invalid tasks are rejected before any map entry is made, so a key that enters
        // uploadKeyMap has just passed isInvalid.
        if (isInvalid(severUploadVideo)) {
            return;
        }
        if (shVideoOperate == null) {
            shVideoOperate = SHVideoOperate.getInstance();
        }
        final String key = severUploadVideo.key;
        //本地存储key-序列化对象
        if (!uploadKeyMap.containsKey(key)) {
            // An existing wrapper for the same key is kept as it is, so repeating a request for a
            // key already in the map does not replace its stored JSON.
            UploadVideoWrapper uploadVideoWrapper = new UploadVideoWrapper();
            uploadVideoWrapper.setKey(key);
            uploadVideoWrapper.setSeverUploadVideo(severUploadVideo);
            uploadVideoWrapper.setUploadVideoJson(uploadVideoJson);
            uploadKeyMap.put(key, uploadVideoWrapper);
        }
        LogUtils.w(uploadKeyMap);
        LogUtils.w(severUploadVideo);
        if (!uploadKeyList.contains(key)) {
            uploadKeyList.add(key);
        }
        LogUtils.w(uploadKeyList);
        //获取视频本地路径
        ServerUploadVideo video = severUploadVideo.video;
        final String videoPath = video.videoPath;
        // Marks the task as in progress ("-1") and writes it into the stored list before the
        // transfer begins, so it can be found after a restart; the null id clears any earlier
        // publish id.
        updateLocaCacheSP(key, null, "-1");
        UFileUploadHelp.getInstance().upload(videoPath,
                UFileUploadHelp.UploadType.VIDEO,
                new UFileUploadHelp.UFileUploadListener() {
                    // Last whole percentage reported; it starts at -1 so that the first callback,
                    // even at 0, is always reported.
                    private int currentProgress = -1;

                    @Override
                    public void onSuccess(String message, UploadAuthInfo uploadAuthInfo) {
                        LogUtils.w("message>>" + message);
                        // Order matters: resetUploadKeyMap first puts the uploaded URL and auth
                        // info into the map entry, and publishVideo reads both from that entry.
                        resetUploadKeyMap(key, severUploadVideo, uploadAuthInfo);
                        publishVideo(key);
                    }

                    @Override
                    public void onProcess(float precent, long current, long total) {
                        // Reports are throttled to whole percents: precent 0.456 gives 45 and is
                        // reported as "0.45", and 0.458 also gives 45, so nothing is sent for it.
                        int tempProgress = (int) (precent * 100);
                        if (currentProgress != tempProgress) {
                            currentProgress = tempProgress;
                            float resultProgress = currentProgress * 1.0f / 100;
                            LogUtils.w("resultProgress>>" + resultProgress
                                    + "\nprecent>>" + precent
                                    + "\ncurrent>>" + current
                                    + "\ntotal>>" + total);
                            shVideoOperate.updateProgress(ctx, key, "" + resultProgress);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        LogUtils.w("message>>" + message);
                        // "0" records the failure; isInvalid skips only status "1", so a later
                        // request for this key can upload the file again.
                        updateLocaCacheSP(key, null, "0");
                        shVideoOperate.updateUploadFail(ctx, key);
                    }
                });
    }

    /**
     * 剔除无效上传
     *
     * @param severUploadVideo
     * @return
     */
    private synchronized boolean isInvalid(final ServerUploadVideo severUploadVideo) {
        // Returns true for anything that must not be uploaded; the stored entry is also deleted in
        // each such case except for an empty key or status "1", which are left in place.
        if (!Utils.isEmpty(severUploadVideo)) {
            final String key = severUploadVideo.key;
            if (StringUtils.isEmpty(key)) {
                return true;
            }
            //如果已发布，跳过上传
            if (StringUtils.equals(SHVideoOperateSharePref.getUserUploadDataStatus(ctx, key), "1")) {
                return true;
            }
            ServerUploadVideo video = severUploadVideo.video;
            if (Utils.isEmpty(video)) {
                deleteItemLocaCacheSP(key);
                return true;
            }
            // 如果已上传，跳过上传
            String videoUrl = video.videoUrl;
            // A non-empty videoUrl means the file transfer already finished, so the task is
            // dropped instead of being sent again.
            if (!StringUtils.isEmpty(videoUrl)) {
                deleteItemLocaCacheSP(key);
                return true;
            }
            String videoPath = video.videoPath;
            if (StringUtils.isEmpty(videoPath)) {
                deleteItemLocaCacheSP(key);
                return true;
            }
            File localVideo = new File(videoPath);
            // A path whose file no longer exists cannot be uploaded, so its stored task is
            // removed.
            if (localVideo == null || !localVideo.exists()) {
                deleteItemLocaCacheSP(key);
                return true;
            }
        } else {
            return true;
        }
        return false;
    }

    /**
     * 发布视频
     */
    private synchronized void publishVideo(final String key) {
        if (Utils.isEmpty(ctx)) {
            return;
        }
        User user = SHVideoOperateSharePref.getUser();
        // Publishing needs a user with a non-blank id; without one it stops silently, leaving the
        // status at "-1" and sending no callback.
        if (Utils.isEmpty(user)
                || StringUtils.isEmpty(StringUtils.trimToEmpty(user.getId()))) {
            return;
        }
        if (StringUtils.isEmpty(key) || Utils.isEmpty(uploadKeyMap)) {
            return;
        }
        UploadVideoWrapper uploadVideoWrapper = uploadKeyMap.get(key);
        ServerUploadVideo severUploadVideo = uploadVideoWrapper.getSeverUploadVideo();
        if (Utils.isEmpty(severUploadVideo)) {
            return;
        }
        ServerUploadVideo video = severUploadVideo.video;
        if (Utils.isEmpty(video)) {
            return;
        }
        // uploadAuthInfo is set only by resetUploadKeyMap after a successful transfer, so
        // publishing before that stops here.
        UploadAuthInfo uploadAuthInfo = severUploadVideo.uploadAuthInfo;
        if (Utils.isEmpty(uploadAuthInfo)) {
            return;
        }
        String tagStr = severUploadVideo.tagStr;
        // tagStr is itself a JSON string; it is parsed into ServerTags and its typename is sent as
        // the category.
        ServerTags severTag = gson.fromJson(tagStr,
                ServerTags.class);
        LogUtils.w(severTag);
        if (Utils.isEmpty(severTag)) {
            return;
        }
        if (shVideoOperate == null) {
            shVideoOperate = SHVideoOperate.getInstance();
        }
        // video.videoUrl here holds the uploadUrl that resetUploadKeyMap copied in after the
        // transfer.
        RecordVideoModel.getInstance().publishVideo(ctx, severUploadVideo.title, uploadAuthInfo.cts,
                uploadAuthInfo.rts, severTag.typename,
                video.videoUrl, video.thumbUrl,
                video.during, uploadAuthInfo.mediaSuffix,
                user.getId(), user.getNickName(),
                new RequestDataListener<ServerStr, String>() {
                    @Override
                    public void onSuccess(String id, ServerStr data, @Nullable Response response) {
                        LogUtils.w(data);
                        // Status "1" and the returned id are stored, and from then on isInvalid
                        // treats this key as published.
                        updateLocaCacheSP(key, id, "1");
                        shVideoOperate.updateUploadSuccess(ctx, key);
                    }

                    @Override
                    public void onError(String errCode, String msg, @Nullable Response response, @Nullable Exception e) {
                        // A publish error is reported to the caller in the same way as a failed
                        // file transfer.
                        updateLocaCacheSP(key, null, "0");
                        shVideoOperate.updateUploadFail(ctx, key);
                    }
                });
    }

    /**
     * 重置上传KeyMap
     *
     * @param key
     * @param severUploadVideo
     * @param uploadAuthInfo
     */
    private synchronized void resetUploadKeyMap(final String key,
                                                final ServerUploadVideo severUploadVideo,
                                                UploadAuthInfo uploadAuthInfo) {
        if (!Utils.isEmpty(severUploadVideo)) {
            ServerUploadVideo video = severUploadVideo.video;
            if (!Utils.isEmpty(video)) {
                // The object is changed in place and its JSON is rebuilt from it, so the map
                // entry's stored JSON carries the new URL and auth info.
                video.videoUrl = uploadAuthInfo.uploadUrl;
                severUploadVideo.uploadAuthInfo = uploadAuthInfo;
                UploadVideoWrapper uploadVideoWrapper = new UploadVideoWrapper();
                uploadVideoWrapper.setKey(key);
                uploadVideoWrapper.setSeverUploadVideo(severUploadVideo);
                uploadVideoWrapper.setUploadVideoJson(gson.toJson(severUploadVideo));
                uploadKeyMap.put(key, uploadVideoWrapper);
                LogUtils.w(uploadKeyMap);
            }
        }
    }

    /**
     * 以key为标示存本地缓存
     *
     * @param key
     * @param id
     */
    private synchronized void updateLocaCacheSP(String key, String id, String uploadStatus) {
        // Nothing is stored unless the key already has a wrapper with a video; this is why upload
        // creates the map entry before calling this.
        if (!Utils.isEmpty(ctx) && !Utils.isEmpty(uploadKeyMap) &&
                !StringUtils.isEmpty(key)) {
            UploadVideoWrapper uploadVideoWrapper = uploadKeyMap.get(key);
            if (Utils.isEmpty(uploadVideoWrapper)) {
                return;
            }
            ServerUploadVideo severUploadVideo = uploadVideoWrapper.getSeverUploadVideo();
            if (Utils.isEmpty(severUploadVideo)) {
                return;
            }
            ServerUploadVideo localUploadVideo = severUploadVideo.video;
            if (!Utils.isEmpty(localUploadVideo)) {
                // id is null when a transfer starts or fails, and holds the server id after
                // publishing succeeds.
                localUploadVideo.id = id;
                uploadKeyMap.put(key, uploadVideoWrapper);
            } else {
                return;
            }
            //SP
            SHVideoOperateSharePref.setUserUploadDataStatus(ctx, key, uploadStatus);
            //序列化数据
            String userUploadData = SHVideoOperateSharePref.getUserUploadData(ctx,
                    "sh_video_operate_user_upload_list");
            LogUtils.w(userUploadData);
            Type type = new TypeToken<ArrayList<ServerUploadVideo>>() {
            }.getType();
            ArrayList<ServerUploadVideo> localUploadVideoList =
                    gson.fromJson(userUploadData, type);
            //第一次
            if (localUploadVideoList == null) {
                // With no stored list yet, an empty one is started so the current task becomes its
                // first entry.
                localUploadVideoList = new ArrayList<>();
            }
            //更新、新增
            CopyOnWriteArrayList<ServerUploadVideo> cpLocalUploadVideoList =
                    new CopyOnWriteArrayList<>();
            if (!Utils.isEmpty(localUploadVideoList)) {
                cpLocalUploadVideoList.addAll(localUploadVideoList);
                // A CopyOnWriteArrayList iterator walks a snapshot, so removing matching items
                // inside the loop raises no ConcurrentModificationException.
                for (ServerUploadVideo itemServerUploadVideo : cpLocalUploadVideoList) {
                    if (!Utils.isEmpty(itemServerUploadVideo)) {
                        if (StringUtils.equals(key, itemServerUploadVideo.key)) {
                            cpLocalUploadVideoList.remove(itemServerUploadVideo);
                        }
                    }
                }
            }
            // Replace-or-append: a stored [A, B] updated with key B becomes [A, B'], while a new
            // key C gives [A, B, C].
            cpLocalUploadVideoList.add(severUploadVideo);
            SHVideoOperateSharePref.setUserUploadData(ctx,
                    "sh_video_operate_user_upload_list",
                    gson.toJson(cpLocalUploadVideoList));
            LogUtils.w(SHVideoOperateSharePref.getUserUploadData(ctx,
                    "sh_video_operate_user_upload_list"));
        }
    }

    /**
     * 删除本地任务缓存
     *
     * @param key
     */
    private synchronized void deleteItemLocaCacheSP(final String key) {
        // Only a null map stops this method; an empty map still lets it delete the stored entries.
        if (!Utils.isEmpty(ctx) && uploadKeyMap != null &&
                !StringUtils.isEmpty(key)) {
            // The status entry and the stored list entry are removed whether or not the key is
            // in uploadKeyMap, so records left by an earlier run are cleaned too.
            SHVideoOperateSharePref.deleteUserUploadDataStatus(ctx, key);
            // Removes the in-memory task so that a later request for this key builds a new
            // wrapper.
            uploadKeyMap.remove(key);
            String userUploadData = SHVideoOperateSharePref.getUserUploadData(ctx,
                    "sh_video_operate_user_upload_list");
            LogUtils.w(userUploadData);
            //释放上传过的资源
            Type type = new TypeToken<ArrayList<ServerUploadVideo>>() {
            }.getType();
            CopyOnWriteArrayList<ServerUploadVideo> cpLocalUploadVideoList =
                    new CopyOnWriteArrayList<>();
            ArrayList<ServerUploadVideo> localUploadVideoList = gson.fromJson(userUploadData, type);
            boolean isChange = false;
            if (!Utils.isEmpty(localUploadVideoList)) {
                cpLocalUploadVideoList.addAll(localUploadVideoList);
                for (ServerUploadVideo itemServerUploadVideo : cpLocalUploadVideoList) {
                    if (!Utils.isEmpty(itemServerUploadVideo)) {
                        if (StringUtils.equals(key, itemServerUploadVideo.key)) {
                            cpLocalUploadVideoList.remove(itemServerUploadVideo);
                            isChange = true;
                        }
                    }
                }
                // The list is written back only when an entry with this key was actually removed,
                // which saves a preference write when the key was not stored.
                if (isChange) {
                    SHVideoOperateSharePref.setUserUploadData(ctx,
                            "sh_video_operate_user_upload_list",
                            gson.toJson(cpLocalUploadVideoList));
                }
            }
        }
    }
}

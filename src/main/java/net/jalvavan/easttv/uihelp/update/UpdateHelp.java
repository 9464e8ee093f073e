/*
 * Downloads an APK from a URL into a directory on external storage and shows its progress in a
 * notification. When it finishes, it either launches the installer or posts a tap-to-install
 * notification. A Builder supplies the options, and the constructor settles the file name, creates
 * the directory and removes any stale file of that name. check() starts the request through
 * OkHttpUtils with a FileCallback whose callbacks drive the notification, the optional
 * OnUpdateListener and the retry counter. One notification ID is shared by the progress and
 * install notifications, so each replaces the one before.
 */
package net.jalvavan.easttv.uihelp.update;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.FileProvider;
import android.webkit.URLUtil;

import java.io.File;

import net.jalvavan.easttv.framework.config.Java02014Framework;
import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.callback.FileCallback;
import net.jalvavan.easttv.framework.net.okhttputils.request.BaseRequest;
import net.jalvavan.easttv.framework.net.utils.DevicesUtils;
import net.jalvavan.easttv.uihelp.Constant;

import okhttp3.Call;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class UpdateHelp {
    /**
     * The trailing newline puts the log text that follows the tag on its own line.
     */
    private static final String TAG = UpdateHelp.class.getSimpleName() + "\n";
    private static final String SUFFIX = ".apk";
    private static final int PROGRESS_MAX = 100;

    /**
     * Used for the progress post, the tap-to-install post and the cancel, so all three act on the
     * same notification entry.
     */
    private static final int DOWNLOAD_NOTIFICATION_ID = 03;

    private static final int UPDATE_NOTIFICATION_PROGRESS = 1;
    private static final int COMPLETE_DOWNLOAD_APK = 2;

    /**
     * 失败重试
     */
    private static final int DOWN_TRY = 5;

    /**
     * 是否使用传入的文件名默认生成文件名
     */
    private boolean isUseInputName;

    private String downloadUrl;
    /**
     * The absolute target directory: the SD card path joined directly to the builder's directory
     * string.
     */
    private String downloadDir;

    /**
     * Always ends in .apk after construction. It is used both as the saved file name and as the
     * notification title.
     */
    private String fileName;
    /**
     * 下载完成后是否直接自动安装
     */
    private boolean isAutoInstall;

    /**
     * 小图标
     */
    private Integer smallIcon;

    private Context ctx;

    private NotificationManager notificationManager;
    private NotificationCompat.Builder ntfBuilder;

    /**
     * Authority passed to FileProvider.getUriForFile on Android N and later. It must match the
     * provider's registered authority, or that call throws.
     */
    private String AUTHORITY;

    /**
     * Counts failed attempts since the last progress callback. Every progress update resets it to
     * 0, so only consecutive failures without progress reach the DOWN_TRY limit.
     */
    private int errTry = 0;

    /**
     * Optional; it is set only through check(listener) and is kept across later check() calls.
     */
    private OnUpdateListener updateListener;

    public UpdateHelp(Builder builder) {
        // The context comes from the Java02014Framework singleton rather than from the caller.
        ctx = Java02014Framework.getInstance().getContext();
        AUTHORITY = ctx.getPackageName() + ".provider";
        this.isUseInputName = builder.isUseInputName;
        this.smallIcon = builder.smallIcon;
        this.isAutoInstall = builder.isAutoInstall;
        this.downloadDir = DevicesUtils.getSDCardPath() + builder.downloadDir;
        this.downloadUrl = builder.downloadUrl;

        // A blank or null builder name becomes the current millisecond time; otherwise the
        // untrimmed builder name is kept. Then .apk is appended if missing, e.g. "update" becomes
        // "update.apk". StringUtils accepts null here without throwing.
        String fName = StringUtils.trimToEmpty(builder.fileName);
        this.fileName = StringUtils.isEmpty(fName) ? "" + System.currentTimeMillis() : builder.fileName;
        this.fileName = StringUtils.endsWith(this.fileName, SUFFIX) ? this.fileName : this.fileName + SUFFIX;
        // This must run after the default name is set, because it may override that name with the
        // URL's last segment.
        resetFileName();

        try {
            // Creates the directory and deletes any old file of the same name, so the download
            // writes a fresh file. Any exception here is swallowed and construction continues.
            File localCache = new File(downloadDir);
            if (localCache != null && !localCache.exists())
                localCache.mkdirs();

            File localCacheApk = new File(downloadDir, fileName);
            if (localCacheApk != null && localCacheApk.exists())
                localCacheApk.delete();
        } catch (Exception e) {
        }
    }

    private void resetFileName() {
        if (!isUseInputName) {
            downloadUrl = StringUtils.startsWithAny(downloadUrl, Constant.HTTP, Constant.HTTPS) ? downloadUrl : Constant.HTTP + downloadUrl;
            String str = StringUtils.substring(downloadUrl, StringUtils.lastIndexOf(downloadUrl, "/") + 1);
            if (!StringUtils.isEmpty(str)) {
                fileName = StringUtils.endsWith(str, SUFFIX) ? str : str + SUFFIX;
            }
            LogUtils.w("str>>" + str + "\n" + "fileName>>" + fileName);
        }
    }

    /**
     * Starts a download and keeps any listener from an earlier check(listener).
     */
    public void check() {
        check(null);
    }

    /**
     * A null argument does not clear the stored listener. Each call issues a new request.
     */
    public void check(OnUpdateListener updateListener) {
        if (updateListener != null) {
            this.updateListener = updateListener;
        }
        downloadApk();
    }

    /**
     * Does nothing when downloadUrl is not http or https, for example a URL with no scheme kept
     * because isUseInputName is true. In that case no listener method is called either.
     */
    private void downloadApk() {
        if (URLUtil.isNetworkUrl(downloadUrl)) {
            LogUtils.w("downloadUrl>>" + downloadUrl);
            // The request is tagged with its URL. FileCallback is given the target directory and
            // name, and onSuccess receives the resulting File.
            OkHttpUtils.get(downloadUrl)//
                    .tag(downloadUrl)//
                    .execute(new FileCallback(downloadDir, fileName) {
                        @Override
                        public void onBefore(BaseRequest request) {
                            LogUtils.i(TAG + "downloadDir>>" + downloadDir + "\n" + "fileName>>" + fileName);
                            if (updateListener != null) {
                                updateListener.onStartDownload();
                            }
                        }

                        @Override
                        public void onSuccess(File file, Call call, Response response) {
                            // A null file ends the flow silently, with no install and no
                            // onFinshDownload.
                            if (file != null) {
                                LogUtils.d(TAG + "fileAbsolutePath>>" + file.getAbsolutePath());

                                String fileAbsolutePath = file.getAbsolutePath();

                                // Auto-install starts the installer at once and removes the
                                // progress notification. Otherwise the progress notification is
                                // replaced by one whose tap opens the installer. The listener
                                // hears of completion only after this step.
                                if (isAutoInstall) {
                                    installApk(fileAbsolutePath);
                                } else {
                                    installBySelf(fileAbsolutePath);
                                }
                                if (updateListener != null) {
                                    updateListener.onFinshDownload();
                                }
                            }
                        }

                        @Override
                        public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                            // Any progress means the current attempt is working, so the retry
                            // count starts over.
                            errTry = 0;
                            // The progress is scaled to a whole percent by truncation, e.g. 0.375
                            // gives 37.
                            int percent = (int) (progress * PROGRESS_MAX);
                            showDownloadNotificationUI(percent);
                            if (updateListener != null) {
                                updateListener.onDownloading(percent);
                            }
                        }

                        @Override
                        public void onError(String state, String errorInfo, Call call, @Nullable Response response, @Nullable Exception mException) {
                            // Retries by issuing a fresh request from the start rather than
                            // resuming. Trace: failures with errTry at 0 through 4 each trigger a
                            // retry, so the sixth consecutive failure, with errTry at 5, reports
                            // onError.
                            if (errTry < DOWN_TRY) {
                                errTry++;
                                downloadApk();
                            } else {
                                if (updateListener != null) {
                                    updateListener.onError();
                                }
                            }
                            // Logged after the branch, so it shows the incremented count.
                            LogUtils.d(TAG + "下载失败...\nerrTry>>" + errTry);
                        }
                    });
        }
    }

    /**
     * Creates the manager and builder on first use and then reuses them; later calls only change
     * the text, e.g. "42%", and the determinate bar out of PROGRESS_MAX. Nothing happens when ctx
     * is null.
     */
    private void showDownloadNotificationUI(int progress) {
        if (ctx != null) {
            StringBuffer progressSB = new StringBuffer();
            progressSB.append(progress)//
                    .append("%");

            // The content intent wraps an empty Intent with no action or component.
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, 0, new Intent(), 0);

            if (notificationManager == null) {
                notificationManager = (NotificationManager) ctx.getSystemService(ctx.NOTIFICATION_SERVICE);
            }

            if (ntfBuilder == null) {
                ntfBuilder = new NotificationCompat.Builder(ctx)//
                        .setSmallIcon(smallIcon)//
                        .setTicker("开始下载...")//
                        .setContentTitle(fileName)//
                        .setContentIntent(contentIntent);
            }
            ntfBuilder.setContentText(progressSB.toString());
            ntfBuilder.setProgress(PROGRESS_MAX, progress, false);
            // The fixed ID makes each update replace the previous notification instead of adding a
            // new one.
            notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, ntfBuilder.build());
        }
    }

    /**
     * Runs only with a context and a non-empty path. The notification is cancelled only if a
     * progress update has already created the manager.
     */
    private void installApk(String path) {
        if (ctx != null && !StringUtils.isEmpty(path)) {
            installDirect(path);
            if (notificationManager != null) {
                notificationManager.cancel(DOWNLOAD_NOTIFICATION_ID);
            }
        }
    }

    /**
     * 点击指定位置安装
     * 比如通知栏
     */
    private void installBySelf(String path) {
        // Reuses the progress builder when one exists, so its earlier settings carry over beneath
        // the new title, text and ticker.
        if (ntfBuilder == null) {
            ntfBuilder = new NotificationCompat.Builder(ctx);
        }
        ntfBuilder.setSmallIcon(smallIcon)//
                .setContentTitle(fileName)//
                .setContentText("下载完成，点击安装")//
                .setTicker("任务下载完成");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(path);
        Uri uri;
        // On Android N and later, handing a file URI to another app throws. So a content URI from
        // the FileProvider is used, with a one-off read grant; older versions take the plain file
        // URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置apk文件的临时访问权限
            uri = FileProvider.getUriForFile(ctx, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a context that is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        PendingIntent pendingIntent = PendingIntent.getActivity(ctx, 0, intent, 0);
        ntfBuilder.setContentIntent(pendingIntent);

        if (notificationManager == null) {
            notificationManager = (NotificationManager) ctx.getSystemService(ctx.NOTIFICATION_SERVICE);
        }
        // Posted under the progress notification's ID, so it takes that notification's place.
        notificationManager.notify(DOWNLOAD_NOTIFICATION_ID, ntfBuilder.build());
    }

    /**
     * install directly
     */
    private void installDirect(String fileAbsolutePath) {
        // Makes the same URI choice as installBySelf, but starts the installer immediately from
        // ctx.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        File file = new File(fileAbsolutePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //设置apk文件的临时访问权限
            uri = FileProvider.getUriForFile(ctx, AUTHORITY, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);//对目标应用临时授权该Uri所代表的文件
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            uri = Uri.fromFile(file);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    /**
     * Collects the options for UpdateHelp. isAutoInstall defaults to true and isUseInputName to
     * false, so by default the name comes from the URL and the APK installs on completion.
     */
    public static class Builder {
        /**
         * Stays null unless smallIcon() is called; both notifications pass it to setSmallIcon.
         */
        private Integer smallIcon;
        private boolean isUseInputName;
        private boolean isAutoInstall = true;
        private String downloadUrl;
        /**
         * The constructor appends this directly to the SD card path.
         */
        private String downloadDir;
        private String fileName;

        public Builder isUseInputName(boolean isUseInputName) {
            this.isUseInputName = isUseInputName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder downloadDir(String downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        public Builder fileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public Builder isAutoInstall(boolean isAutoInstall) {
            this.isAutoInstall = isAutoInstall;
            return this;
        }

        /**
         * Each build runs the constructor, which creates the directory and deletes any existing
         * file with the resolved name.
         */
        public UpdateHelp build() {
            return new UpdateHelp(this);
        }
    }
}

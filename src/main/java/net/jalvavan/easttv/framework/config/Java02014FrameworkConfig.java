/*
 * Builds the SD card directory layout as string constants once, when the class is first loaded.
 * The root is the external storage path plus Java02014Framework's current local store dir name,
 * and each subfolder such as apk, cache or log is appended to it with a trailing separator, e.g.
 * root/log/. Because the values are fixed at load, a dir name set after first use has no effect.
 */
package net.jalvavan.easttv.framework.config;

import android.os.Environment;

import java.io.File;

/**
 * 框架相关配置信息帮助类
 */
public class Java02014FrameworkConfig {
	
	private static Java02014FrameworkConfig mInstance;

	private Java02014FrameworkConfig() {
	}

	/**
	 * Lazily creates the instance with double-checked locking; the path constants and helpers are
	 * static, so none of them need it.
	 */
	public static Java02014FrameworkConfig getInstance() {
		if (mInstance == null) {
			synchronized (Java02014FrameworkConfig.class) {
				if (mInstance == null) {
					mInstance = new Java02014FrameworkConfig();
				}
			}
		}
		return mInstance;
	}

	/**
	 * 判断SD卡是否存在
	 */
	public static boolean hasSDCard() {
		// True only for the mounted state, compared ignoring case; a read-only mount gives false.
		return Environment.getExternalStorageState().equalsIgnoreCase(
				Environment.MEDIA_MOUNTED);
	}
	
	/**
	 * 得到当前外部存储设备的目录
	 */
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	
	/** 根目录 */
	public static final String SD_PATH_ROOT = getSDCardPath() + File.separator + Java02014Framework.getInstance().getLocalStoreDirName() + File.separator;
	/** 安装包保存根目录 */
	public static final String SD_PATH_APK = SD_PATH_ROOT + "apk" + File.separator;
	/** 缓存目录 */
	public static final String SD_PATH_CACHE = SD_PATH_ROOT + "cache" + File.separator;
	/** 视频缓存目录 */
	public static final String SD_PATH_VIDEO_CACHE = SD_PATH_ROOT + "video_cache" + File.separator;
	/** 录制视频缓存目录 */
	public static final String SD_PATH_VIDEO_RECORD_CACHE = SD_PATH_ROOT + "video_record_cache" + File.separator;
	/** 拍照缓存目录 */
	public static final String SD_PATH_CAMERA_CACHE = SD_PATH_ROOT + "camera_cache" + File.separator;
	/** 临时文件保存目录 */
	public static final String SD_PATH_TEMP = SD_PATH_ROOT + "temp" + File.separator;
	/** 文件保存目录 */
	public static final String SD_PATH_FILE = SD_PATH_ROOT + "file" + File.separator;
	/** 图片保存目录 */
	public static final String SD_PATH_PIC = SD_PATH_ROOT + "pic" + File.separator;
	/** 运行日志保存目录 */
	public static final String SD_PATH_LOG = SD_PATH_ROOT + "log" + File.separator;
	/** 版本升级文件保存目录 */
	public static final String SD_PATH_UPDATE = SD_PATH_ROOT + "update" + File.separator;
	
	
}

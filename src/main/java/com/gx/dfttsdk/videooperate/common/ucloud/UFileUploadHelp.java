/*
 * Uploads a local video or image file to a UFile bucket in two asynchronous steps. upload checks
 * its arguments and stores the listener and type on the instance. getAuth then posts the file's
 * method, key, length and content type to the signing server and keeps the returned ServerAuth.
 * When the auth string is not blank, uploadFile PUTs the file to the bucket URL built from
 * newFileName. Because state lives in fields, a second upload on the same instance overwrites the
 * first's listener, type and severAuth.
 */
package com.gx.dfttsdk.videooperate.common.ucloud;

import android.support.annotation.Nullable;

import com.gx.dfttsdk.videooperate.business.serverbean.ServerAuth;
import com.gx.dfttsdk.videooperate.business.serverbean.UploadAuthInfo;
import com.gx.dfttsdk.videooperate.common.net.callback.JsonCallbackCtx;

import java.io.File;

import com.gx.dfttsdk.shopeninstall.common.log.LogUtils;
import net.jalvavan.easttv.framework.net.okhttputils.OkHttpUtils;
import net.jalvavan.easttv.framework.net.okhttputils.callback.StringCallback;
import net.jalvavan.easttv.framework.net.okhttputils.utils.Utils;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>描述：UFile 上传帮助类</p>
 */

public class UFileUploadHelp {

	/**
	 * bucket —— 存储空间( bucket ) 的名称
	 * proxySuffix —— 外网访问域名的后缀,如8M2235.ufile.ucloud.cn 中的‘.ufile.ucloud.cn’
	 * authServer —— 使用 sdk 需要自己配置一个签名服务器用来返回上传签名
	 */
	private static final String bucket = "gxtest";
	private static final String proxySuffix = ".ufile.ucloud.cn";
	private static final String authServer = "http://mvapi.videoapp.example/video/east/ucloud-authorize";

	private static final String MEDIA_TYPE_VIDEO = "video/";
	private static final String MEDIA_TYPE_IMAGE = "image/";

	/**
	 * The value is sent to the signing server as the "type" parameter, so VIDEO sends "video" and
	 * IMAGE sends "pic".
	 */
	public enum UploadType {
		VIDEO("video"),
		IMAGE("pic");

		private final String value;

		UploadType(String value) {
			this.value = value;
		}

		public String getValue() {
			return this.value;
		}
	}

	private UFileSDK uFileSDK;
	private UFileUploadListener uFileUploadListener;
	private UploadType uploadType;
	/**
	 * getAuth sets this on a successful reply, and uploadFile reads it for the target file name
	 * and the fields it reports back.
	 */
	private ServerAuth severAuth;

	private static UFileUploadHelp instance;

	private UFileUploadHelp() {
	}

	public synchronized static UFileUploadHelp getInstance() {
		// Every call builds a new object, so each caller gets separate upload state.
		instance = new UFileUploadHelp();
		return instance;
	}

	public void upload(final String filePath, final UploadType uploadType, UFileUploadListener uFileUploadListener) {
		uFileSDK = new UFileSDK(bucket, proxySuffix);
		// A missing listener ends the call silently, since there is nothing to report to. The
		// later checks report through it instead.
		if (Utils.isEmpty(uFileUploadListener)) return;
		this.uFileUploadListener = uFileUploadListener;
		if (Utils.isEmpty(uploadType)) {
			this.uFileUploadListener.onFail("uploadType is null");
			return;
		}
		this.uploadType = uploadType;
		if (StringUtils.isEmpty(filePath)) {
			this.uFileUploadListener.onFail("filePath is null");
			return;
		}
		getAuth(filePath, new InnerListener() {
			@Override
			public void onSuccess(Object... obj) {
				// An empty result is dropped without calling the listener. Only a UFileRequest in
				// the first slot leads to the file transfer.
				if (Utils.isEmpty(obj)) return;
				if (obj[0] instanceof UFileRequest) {
					UFileRequest uFileRequest = (UFileRequest) obj[0];
					uploadFile(filePath, uFileRequest, UFileUploadHelp.this.uFileUploadListener);
				} else {
					UFileUploadHelp.this.uFileUploadListener.onFail("unknow err");
				}
			}

			@Override
			public void onFail(String err) {
				UFileUploadHelp.this.uFileUploadListener.onFail(err);
			}
		});
	}

	/**
	 * This depends on uploadType, which upload sets before calling here. A null type would fail at
	 * the switch.
	 */
	private void getAuth(String filePath, final InnerListener listener) {
		if (Utils.isEmpty(listener)) return;
		File localFile = new File(filePath);
		if (Utils.isEmpty(localFile) || !localFile.exists()) {
			listener.onFail("localFile is not exists");
			return;
		}
		String httpMethod = "PUT";
		String contentType;
		String suffix;
		String typeParam = "";
		// The extension is the text after the last dot. "/sdcard/a.mp4" gives "mp4", and VIDEO
		// turns it into "video/mp4". With no dot, lastIndexOf gives -1, so the whole path is used.
		contentType = StringUtils.substring(filePath, StringUtils.lastIndexOf(filePath, ".") + 1);
		suffix = StringUtils.substring(filePath, StringUtils.lastIndexOf(filePath, ".") + 1);
		final UFileRequest uFileRequest = new UFileRequest();
		uFileRequest.setMediaSuffix(suffix);
		switch (uploadType) {
			case VIDEO:
				contentType = MEDIA_TYPE_VIDEO + contentType;
				typeParam = UploadType.VIDEO.getValue();
				break;
			case IMAGE:
				contentType = MEDIA_TYPE_IMAGE + contentType;
				typeParam = UploadType.IMAGE.getValue();
				break;
		}
		LogUtils.i("contentType>>" + contentType);
		String keyName = localFile.getName();
		uFileRequest.setHttpMethod(httpMethod);
		uFileRequest.setContentType(contentType);
		// The length is sent as a decimal string of the file's byte count, e.g. "1048576".
		uFileRequest.setContentLength(localFile.length() + "");
		uFileRequest.setKeyName(keyName);
		// The same length and type go both into this JSON header and into separate parameters. A
		// JSONException is only printed, which leaves the header incomplete.
		JSONObject header = new JSONObject();
		try {
			header.put("Content-Length", uFileRequest.getContentLength());
			header.put("Content-Type", uFileRequest.getContentType());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.post(authServer)
				.params("METHOD", uFileRequest.getHttpMethod())
				.params("Bucket", UFileRequest.bucket)
				.params("Key", uFileRequest.getKeyName())
				.params("Header", header.toString())
				.params("Content-Length", uFileRequest.getContentLength())
				.params("Content-Type", uFileRequest.getContentType())
				.params("type", typeParam)   //请求类型。类型：pic、video
				.execute(new JsonCallbackCtx<ServerAuth>() {
					@Override
					public void onSuccess(ServerAuth serverData, Call call, Response response) {
						// A null reply returns without calling the listener, so the caller gets
						// neither success nor failure.
						if (Utils.isEmpty(serverData)) return;
						// This is stored before the auth check, so severAuth is set even when the
						// auth turns out blank.
						severAuth = serverData;
						String authKey = serverData.auth;
						if (StringUtils.isEmpty(StringUtils.trimToEmpty(authKey))) {
							listener.onFail("auth is null");
						} else {
							uFileRequest.setAuthKey(serverData.auth);
							listener.onSuccess(uFileRequest);
						}
					}

					@Override
					public void onCallBackJsonData(Response response, String s) {
						// the response holds the upload signature, so it is not logged
					}

					@Override
					public void onError(String state, String msg, Call call, @Nullable Response response, @Nullable Exception e) {
						// The exception text is preferred; the server message is used only when
						// there is no exception.
						listener.onFail(Utils.isEmpty(e) ? msg : e.toString());
					}
				}.setForceTrans(false));
	}

	private void uploadFile(String filePath, final UFileRequest uFileRequest, final UFileUploadListener uFileUploadListener) {
		if (Utils.isEmpty(uFileUploadListener)) return;
		if (Utils.isEmpty(uFileRequest)) {
			uFileUploadListener.onFail("uFileRequest is null");
			return;
		}
		// severAuth must come from a completed getAuth. Calling this first fails here.
		if (Utils.isEmpty(severAuth)) {
			uFileUploadListener.onFail("severAuth is null");
			return;
		}
		File localFile = new File(filePath);
		if (Utils.isEmpty(localFile) || !localFile.exists()) {
			uFileUploadListener.onFail("localFile is not exists");
			return;
		}
		// The target URL is the SDK's default bucket URL plus the file name from the server, not
		// the local name. The signed auth goes in the Authorization header.
		OkHttpUtils.put(uFileSDK.getDefaultUrl() + severAuth.newFileName)
				.headers("UserAgent", "UFile Android/1.0.1")
				.headers("Authorization", uFileRequest.getAuthKey())
				.upFile(localFile, null)
				.execute(new StringCallback() {
					@Override
					public void onSuccess(String s, Call call, Response response) {
						Headers responseHeaders = response.headers();
						LogUtils.w("responseHeaders>>" + responseHeaders);
						// A missing ETag header gives null from get. The empty string is used only
						// when there are no headers at all.
						String eTag = Utils.isEmpty(responseHeaders) ? "" : responseHeaders.get("ETag");
						UploadAuthInfo uploadAuthInfo = new UploadAuthInfo();
						uploadAuthInfo.Key = severAuth.Key;
						uploadAuthInfo.cts = severAuth.cts;
						uploadAuthInfo.newFileName = severAuth.newFileName;
						uploadAuthInfo.rts = severAuth.rts;
						uploadAuthInfo.mediaType = uFileRequest.getContentType();
						uploadAuthInfo.mediaSuffix = uFileRequest.getMediaSuffix();
						// This is the same URL the PUT went to, so the caller can refer to the
						// uploaded file.
						uploadAuthInfo.uploadUrl = uFileSDK.getDefaultUrl() + severAuth.newFileName;
						uFileUploadListener.onSuccess(eTag, uploadAuthInfo);
					}

					@Override
					public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
						LogUtils.w("progress>>" + progress + "\nnetworkSpeed>>" + networkSpeed);
						// The HTTP layer's progress is forwarded with its arguments reordered, and
						// networkSpeed is only logged.
						uFileUploadListener.onProcess(progress, currentSize, totalSize);
					}

					@Override
					public void onError(String state, String msg, Call call, Response response, Exception e) {
						// The error text comes from the response if there is one, then from the
						// exception, and finally from the message.
						uFileUploadListener.onFail(Utils.isEmpty(response) ? (Utils.isEmpty(e) ? msg : e.toString()) : response.toString());
					}
				});
	}

	/**
	 * The auth step's internal result. onSuccess carries the UFileRequest as its first argument.
	 */
	public interface InnerListener {
		void onSuccess(Object... obj);

		void onFail(String e);
	}

	/**
	 * Caller-facing result. onSuccess gets the ETag and the server's file details, and onFail gets
	 * a readable reason.
	 */
	public interface UFileUploadListener {
		void onSuccess(String eTag, UploadAuthInfo uploadAuthInfo);

		void onFail(String e);

		void onProcess(float progress, long currentSize, long totalSize);
	}
}

/*
 * Callback contract for an upload: success data, progress and failure as JSON.
 */
package com.gx.dfttsdk.videooperate.common.ucloud;

import org.json.JSONObject;

public interface Callback {

        //上传成功调用此接口
        void onSuccess(JSONObject data);

        //上传进度回调
        void onProcess(long progress);

        //上传失败调用此接口
        void onFail(JSONObject error);
    }

/*
 * React Native module that JavaScript reaches as "InterfaceTool". getPackageName builds a code
 * JSON string from the caller's ts and appqid through AndroidEnodeHelp and returns it through the
 * callback. updateApk runs UpdateHelp's check with the given URL, the "mopshipin" download
 * directory, auto-install on and the launcher icon as small icon.
 */
package com.lannonex.shipin;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import net.jalvavan.easttv.framework.config.Java02014Framework;
import net.jalvavan.easttv.uihelp.update.UpdateHelp;

public class InterfaceTool extends ReactContextBaseJavaModule {

    public InterfaceTool(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript finds the module by this exact string, so changing it breaks callers.
        return "InterfaceTool";
    }

    @ReactMethod
    public void getPackageName(String ts, String appqid, Callback successCallback) {
        String codeJsonStr = AndroidEnodeHelp.getCodeJsonStr(getReactApplicationContext(), ts, appqid, "YOUR_ENCODE_KEY");
        successCallback.invoke(codeJsonStr);
    }

    @ReactMethod
    public void updateApk(String url, Callback successCallback) {
        Java02014Framework.getInstance().getContext();
        UpdateHelp updateHelp = new UpdateHelp.Builder()
                .downloadDir("mopshipin")
                .downloadUrl(url)
                .isAutoInstall(true)
                .smallIcon(R.mipmap.ic_launcher)
                .build();
        updateHelp.check();
    }

}

/* Stand-in for the OpenInstall SDK's wake-up adapter: gets the data the app was woken with. */
package com.fm.openinstall.listener;

import com.fm.openinstall.model.AppData;

public abstract class AppWakeUpAdapter {
    public abstract void onWakeUp(AppData appData);
}

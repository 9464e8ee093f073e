/*
 * Stand-in for React Native's ReactActivity: React Native can't run here. It does the host's part
 * only: on create it has the app's packages make their native modules against a context that knows
 * this activity, and shows the main component's name where JS would render it.
 */
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;

public abstract class ReactActivity extends Activity {

    protected abstract String getMainComponentName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ReactApplicationContext context = ((ReactApplication) getApplication()).getReactNativeHost().getReactContext();
        context.setCurrentActivity(this);
        TextView view = new TextView(this);
        view.setText(getMainComponentName());
        setContentView(view);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((ReactApplication) getApplication()).getReactNativeHost().getReactContext().setCurrentActivity(this);
    }
}

/* Stand-in for React Native's Callback: a JS function a module hands its answer to. */
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}

/*
 * Provides one lazily created shared event object whose public fields callers set before posting;
 * every getInstance call returns that same object.
 */
package com.gx.dfttsdk.videooperate.base.help;

/**
 * The one event object posted on the EventBus: eventEnum says what happened, data and data1
 * carry its values.
 */
public class CustomerEvent {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile CustomerEvent instance;

    public EventEnum eventEnum;
    public Object data;
    public Object data1;

    private CustomerEvent() {
    }

    public static CustomerEvent getInstance() {
        if (instance == null) {
            synchronized (CustomerEvent.class) {
                if (instance == null) {
                    instance = new CustomerEvent();
                }
            }
        }
        return instance;
    }
}

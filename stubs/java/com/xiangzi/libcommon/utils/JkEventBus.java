// Stand-in of the outside library libcommon (JkEventBus), written for this app's calls.
package com.xiangzi.libcommon.utils;

import org.greenrobot.eventbus.EventBus;

public class JkEventBus {

    private static final JkEventBus INSTANCE = new JkEventBus();

    public static JkEventBus get() {
        return INSTANCE;
    }

    public void postEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    public void registerEvent(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void unRegisterEvent(Object subscriber) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}

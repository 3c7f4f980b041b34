/*
 * Wraps a code and optional payload in a fresh EventBusMessage and posts it synchronously on the
 * process-wide default EventBus.
 */
package com.bx.note.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void postMessage(int requestCode, Object resultObj) {
        EventBusMessage message = new EventBusMessage();
        message.requestCode = requestCode;
        if (resultObj != null) {
            message.resultObj = resultObj;
        }
        EventBus.getDefault().post(message);
    }
}

package com.bx.note.utils.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {
    public static void postMessage(int requestCode, Object resultObj) {
        EventBusMessage remindBean = new EventBusMessage();
        remindBean.requestCode = requestCode;
        if (resultObj != null) {
            remindBean.resultObj = resultObj;
        }
        EventBus.getDefault().post(remindBean);
    }
}

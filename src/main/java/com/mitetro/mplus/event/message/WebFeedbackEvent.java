/*
 * A WebEvent whose only behaviour is logging a message under its own tag.
 */
package com.mitetro.mplus.event.message;

import com.mitetro.mplus.util.LogUtil;

public class WebFeedbackEvent extends WebEvent {
    public void log(String  msg) {
        LogUtil.logInfo("WebFeedbackEvent",msg);
    }
}

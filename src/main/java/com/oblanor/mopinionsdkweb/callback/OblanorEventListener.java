package com.oblanor.mopinionsdkweb.callback;

/**
 * Receives an event together with the response built for it.
 */
public interface OblanorEventListener {
    void onOblanorEvent(OblanorEvent event, OblanorResponse response);
}

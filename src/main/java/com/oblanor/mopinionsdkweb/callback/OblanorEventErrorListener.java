package com.oblanor.mopinionsdkweb.callback;

/**
 * Receives an event whose response recorded errors.
 */
public interface OblanorEventErrorListener {
    void onOblanorEventError(OblanorEvent event, OblanorResponse response);
}

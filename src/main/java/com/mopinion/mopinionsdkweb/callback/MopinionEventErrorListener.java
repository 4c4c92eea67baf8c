/*
 * Single-method callback that receives a Mopinion event and its response on error.
 */
package com.mopinion.mopinionsdkweb.callback;

public interface MopinionEventErrorListener {
    void onMopinionEventError(MopinionEvent event, MopinionResponse response);
}

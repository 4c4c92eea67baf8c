/*
 * Single-method callback that receives a Mopinion event along with its response.
 */
package com.mopinion.mopinionsdkweb.callback;

public interface MopinionEventListener {
    void onMopinionEvent(MopinionEvent event, MopinionResponse response);
}

/*
 * Common contract for both recorded players; setVisibility matches Android's View method, which
 * ConstraintLayout supplies for the KVS player, and initViewWithData must be called before play or
 * seek methods.
 */
package com.normetra.mobile.views.video.recorded_player;

import com.normetra.mobile.network.common.responses.SsCamera;
import com.normetra.mobile.services.socketlink.Event;

public interface RecordedPlayer {
    void setListener(final PlayerEventListener listener);
    void initViewWithData(final Event event, final String clipUuid, SsCamera camera);
    void playVideo();
    void stopVideo();
    void setVisibility(int visibility);
    void movePlayheadToStart();
    void rewindByScrubTime();
    void fastForwardByScrubTime();
    void setScrubJumpTime(final int scrubTime);
}

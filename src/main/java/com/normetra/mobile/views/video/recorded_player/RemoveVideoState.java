/*
 * Closed set of clip-removal states: the private constructor lets only the nested classes extend
 * it. Idle is one shared instance compared by identity, while Removing, Removed and Failed each
 * carry the affected clip, plus the event or the error.
 */
package com.normetra.mobile.views.video.recorded_player;

import com.normetra.mobile.models.Clip;
import com.normetra.mobile.services.socketlink.Event;

@SuppressWarnings("WeakerAccess")
public abstract class RemoveVideoState {

    private RemoveVideoState() {}

    public static class Idle extends RemoveVideoState {

        /**
         * Must stay the only Idle, since RecordedPlayerViewModel checks for Idle with != rather
         * than instanceof.
         */
        public static final RemoveVideoState INSTANCE = new Idle();

        private Idle() {}
    }

    public static class Removing extends RemoveVideoState {

        private final Clip mClip;

        public Removing(Clip clip) {
            mClip = clip;
        }

        public Clip clip() {
            return mClip;
        }
    }

    public static class Removed extends RemoveVideoState {

        private final Event mEvent;
        private final Clip mClip;

        public Removed(Event event, Clip clip) {
            mEvent = event;
            mClip = clip;
        }

        public Event event() {
            return mEvent;
        }

        public Clip clip() {
            return mClip;
        }
    }

    public static class Failed extends RemoveVideoState {
        private final Clip mClip;
        private final Throwable mThrowable;

        public Failed(Clip clip, Throwable throwable) {
            mClip = clip;
            mThrowable = throwable;
        }

        public Clip clip() {
            return mClip;
        }

        public Throwable error() {
            return mThrowable;
        }
    }
}

/*
 * A fixed set of clip-removal states that the player view model publishes. The private constructor
 * limits subclasses to the nested ones. Idle is a single shared instance that the view model
 * compares by identity. Removing carries the clip in progress, Removed adds the event it belonged
 * to, and Failed adds the error.
 */
package com.normetra.mobile.features.media.video.recorded_player;

import androidx.annotation.NonNull;

import com.normetra.mobile.network.yodaservice.responses.Clip;
import com.normetra.mobile.services.socketlink.Event;

public abstract class RemoveVideoState {

    /**
     * Private, so only the nested classes can extend this type.
     */
    private RemoveVideoState() {

    }

    public static class Idle extends RemoveVideoState {
        /**
         * The only Idle instance there is. The private constructor below guarantees that identity
         * checks against it hold.
         */
        public static final RemoveVideoState INSTANCE = new RemoveVideoState.Idle();

        private Idle() {

        }
    }

    public static class Removing extends RemoveVideoState {
        @NonNull
        private final Clip mClip;

        public Removing(@NonNull Clip clip) {
            mClip = clip;
        }

        @NonNull
        public Clip clip() {
            return mClip;
        }
    }

    public static class Removed extends RemoveVideoState {
        @NonNull
        private final Event mEvent;
        @NonNull
        private final Clip mClip;

        public Removed(@NonNull Event event, @NonNull Clip clip) {
            mEvent = event;
            mClip = clip;
        }

        @NonNull
        public Event event() {
            return mEvent;
        }

        @NonNull
        public Clip clip() {
            return mClip;
        }
    }

    public static class Failed extends RemoveVideoState {
        @NonNull
        private final Clip mClip;

        @NonNull
        private final Throwable mThrowable;

        public Failed(@NonNull Clip clip, @NonNull Throwable throwable) {
            mClip = clip;
            mThrowable = throwable;
        }

        @NonNull
        public Clip clip() {
            return mClip;
        }

        @NonNull
        public Throwable error() {
            return mThrowable;
        }
    }
}

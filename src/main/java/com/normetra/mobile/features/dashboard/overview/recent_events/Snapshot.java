/*
 * Pairs a downloaded or placeholder snapshot bitmap with the aspect ratio string that reshapes the
 * event card's frame when that image is shown; both values are fixed at construction.
 */
package com.normetra.mobile.features.dashboard.overview.recent_events;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

/**
 * Local data structure for displaying a snapshot on the {@link EventCardView}
 */
public class Snapshot {
    private final Bitmap bitmap;
    private final String aspectRatio;

    public Snapshot(@NonNull Bitmap bitmap,
                    @NonNull String aspectRatio) {
        this.bitmap = bitmap;
        this.aspectRatio = aspectRatio;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    @NonNull
    public String getAspectRatio() {
        return aspectRatio;
    }
}

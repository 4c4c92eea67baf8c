/*
 * Connects FLVLivePlayer's bound fields to the views in its inflated layout and routes the play
 * overlay's clicks to onClickPlayOverlay. unbind undoes both, and only once.
 */
package com.normetra.mobile.views.video.live_player;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.PlayerLoadingView;
import com.normetra.mobile.views.video.common.VideoErrorOverlay;
import com.normetra.mobile.views.video.flv_player.FLVPlayerView;

public class FLVLivePlayer_ViewBinding implements Unbinder {
    private FLVLivePlayer target;

    private View videoPlayOverlayView;

    /**
     * The player serves as its own view root, since its layout is inflated into it.
     */
    public FLVLivePlayer_ViewBinding(FLVLivePlayer target) {
        this(target, target);
    }

    public FLVLivePlayer_ViewBinding(final FLVLivePlayer target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id, or a view of another type, throws an exception
        // naming the quoted field.
        target.mPlayerView = Utils.findRequiredViewAsType(source, R.id.player_view, "field 'mPlayerView'", FLVPlayerView.class);
        target.placeholderImageView = Utils.findRequiredViewAsType(source, R.id.placeholder_image_view, "field 'placeholderImageView'", ImageView.class);
        target.loadingSpinner = Utils.findRequiredViewAsType(source, R.id.video_loading, "field 'loadingSpinner'", PlayerLoadingView.class);
        target.videoErrorOverlay = Utils.findRequiredViewAsType(source, R.id.video_error_overlay, "field 'videoErrorOverlay'", VideoErrorOverlay.class);
        view = Utils.findRequiredView(source, R.id.video_play_overlay, "field 'videoPlayOverlay' and method 'onClickPlayOverlay'");
        target.videoPlayOverlay = view;
        // A separate reference is kept so unbind can still remove the listener after the target's
        // field is nulled.
        videoPlayOverlayView = view;
        // DebouncingOnClickListener drops a click that arrives before it re-enables itself after
        // the previous one, so a quick double tap calls onClickPlayOverlay once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p_view) {
                target.onClickPlayOverlay();
            }
        });
    }

    @Override
    public void unbind() {
        FLVLivePlayer target = this.target;
        // The target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mPlayerView = null;
        target.placeholderImageView = null;
        target.loadingSpinner = null;
        target.videoErrorOverlay = null;
        target.videoPlayOverlay = null;

        videoPlayOverlayView.setOnClickListener(null);
        videoPlayOverlayView = null;

    }
}

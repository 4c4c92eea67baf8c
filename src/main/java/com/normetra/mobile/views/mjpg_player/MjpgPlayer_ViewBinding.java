/*
 * Connects a MjpgPlayer to the views of its inflated layout. Each annotated field is looked up by
 * id in the source view and cast to its declared type. The parent frame gets a click listener that
 * forwards to onClickView. unbind undoes this and may run only once.
 */
package com.normetra.mobile.views.mjpg_player;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.AnimatedEllipses;

public class MjpgPlayer_ViewBinding implements Unbinder {
  private MjpgPlayer target;

  private View parentFrameView;

  public MjpgPlayer_ViewBinding(MjpgPlayer target) {
    // The player itself is the source view, since its layout is inflated into it.
    this(target, target);
  }

  public MjpgPlayer_ViewBinding(final MjpgPlayer target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when an id is absent or the view has another type, so the
    // layout must hold every listed id.
    target.mPlayerSurface = Utils.findRequiredViewAsType(source, R.id.player_surface, "field 'mPlayerSurface'", MJPGPlayerSurface.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", TextView.class);
    target.ellipses = Utils.findRequiredViewAsType(source, R.id.ellipses, "field 'ellipses'", AnimatedEllipses.class);
    target.errorTriangle = Utils.findRequiredViewAsType(source, R.id.error_triangle, "field 'errorTriangle'", ImageView.class);
    target.overlay = Utils.findRequiredViewAsType(source, R.id.overlay, "field 'overlay'", FrameLayout.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.parent_frame, "method 'onClickView'");
    parentFrameView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks; castParam casts the clicked view
    // to FrameLayout for onClickView.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(Utils.castParam(p0, "doClick", 0, "onClickView", 0, FrameLayout.class));
      }
    });
  }

  @Override
  public void unbind() {
    MjpgPlayer target = this.target;
    // A second unbind throws, because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPlayerSurface = null;
    target.label = null;
    target.message = null;
    target.ellipses = null;
    target.errorTriangle = null;
    target.overlay = null;
    target.loading = null;

    // Removing the listener drops the frame's reference back to the player.
    parentFrameView.setOnClickListener(null);
    parentFrameView = null;
  }
}

/*
 * Binds the splash screen layout: a ConstraintLayout Group, a connecting label, a spinner and the
 * logo. inflate attaches the layout into a required parent and binds that parent, so all four
 * lookups run against the parent's tree. bind returns only when every view is found and otherwise
 * throws naming the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.spinner.SpinnerView;

import java.util.Objects;

public final class SplashScreenLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Setting visibility on a ConstraintLayout Group applies it to the views the group references.
   */
  @NonNull
  public final Group connectingGroup;

  @NonNull
  public final TextView connectingLabel;

  @NonNull
  public final SpinnerView spinner;

  @NonNull
  public final ImageView ssLogo;

  private SplashScreenLayoutBinding(@NonNull View rootView, @NonNull Group connectingGroup,
      @NonNull TextView connectingLabel, @NonNull SpinnerView spinner, @NonNull ImageView ssLogo) {
    this.rootView = rootView;
    this.connectingGroup = connectingGroup;
    this.connectingLabel = connectingLabel;
    this.spinner = spinner;
    this.ssLogo = ssLogo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SplashScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // Attaches the inflated views to parent, which then becomes the binding's root.
    inflater.inflate(R.layout.splash_screen_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static SplashScreenLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // The first null lookup exits this block with id set to the failed view's id; for example, a
    // missing spinner leaves R.id.spinner for the message below.
    missingId: {
      id = R.id.connecting_group;
      Group connectingGroup = rootView.findViewById(id);
      if (connectingGroup == null) {
        break missingId;
      }

      id = R.id.connecting_label;
      TextView connectingLabel = rootView.findViewById(id);
      if (connectingLabel == null) {
        break missingId;
      }

      id = R.id.spinner;
      SpinnerView spinner = rootView.findViewById(id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.ss_logo;
      ImageView ssLogo = rootView.findViewById(id);
      if (ssLogo == null) {
        break missingId;
      }

      return new SplashScreenLayoutBinding(rootView, connectingGroup, connectingLabel, spinner,
          ssLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

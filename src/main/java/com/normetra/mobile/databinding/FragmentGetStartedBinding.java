/*
 * Binds the get started layout, with a ConstraintLayout root and seven children: a
 * FloatingActionButton, two MaterialButtons, a LinkView, a ProgressBar, an ImageView and a
 * TextView. Both inflate overloads inflate the layout and pass it to bind. bind resolves the
 * children one by one in a fixed order, records each id before its lookup, and either returns a
 * binding with every field set or throws NullPointerException naming the first id it could not
 * find.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.link.LinkView;

public final class FragmentGetStartedBinding implements ViewBinding {
  /**
   * The root returned by getRoot; all seven fields were resolved beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton changeApiBtn;

  @NonNull
  public final MaterialButton createAccountButton;

  @NonNull
  public final LinkView openSourceLicenses;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton signinButton;

  @NonNull
  public final ImageView ssLogo;

  @NonNull
  public final TextView versionName;

  private FragmentGetStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton changeApiBtn, @NonNull MaterialButton createAccountButton,
      @NonNull LinkView openSourceLicenses, @NonNull ProgressBar progressBar,
      @NonNull MaterialButton signinButton, @NonNull ImageView ssLogo,
      @NonNull TextView versionName) {
    this.rootView = rootView;
    this.changeApiBtn = changeApiBtn;
    this.createAccountButton = createAccountButton;
    this.openSourceLicenses = openSourceLicenses;
    this.progressBar = progressBar;
    this.signinButton = signinButton;
    this.ssLogo = ssLogo;
    this.versionName = versionName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the parent for layout params only; a true
    // attachToParent adds the view afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_get_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGetStartedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure message can name the missing view.
    int id;
    // The order here decides which id is reported when several are absent: if ss_logo and
    // version_name are both missing, ss_logo is checked first, so the loop breaks with id set to
    // ss_logo.
    missingId: {
      id = R.id.change_api_btn;
      // findChildViewById is generic, so the type of the variable decides the cast; a view with
      // this id but of another type throws ClassCastException rather than being reported as
      // missing.
      FloatingActionButton changeApiBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeApiBtn == null) {
        break missingId;
      }

      id = R.id.create_account_button;
      MaterialButton createAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (createAccountButton == null) {
        break missingId;
      }

      id = R.id.open_source_licenses;
      // LinkView is resolved like the platform widgets, so it too must appear in the layout with
      // this exact id.
      LinkView openSourceLicenses = ViewBindings.findChildViewById(rootView, id);
      if (openSourceLicenses == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.signin_button;
      MaterialButton signinButton = ViewBindings.findChildViewById(rootView, id);
      if (signinButton == null) {
        break missingId;
      }

      id = R.id.ss_logo;
      ImageView ssLogo = ViewBindings.findChildViewById(rootView, id);
      if (ssLogo == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = ViewBindings.findChildViewById(rootView, id);
      if (versionName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException after all
      // lookups succeed.
      return new FragmentGetStartedBinding((ConstraintLayout) rootView, changeApiBtn,
          createAccountButton, openSourceLicenses, progressBar, signinButton, ssLogo, versionName);
    }
    // getResourceName turns the recorded int into a package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_test_mjpg_player_views layout: a container, three
 * MaterialButtons, an EditText and two spinners under a LinearLayout root. Views come from
 * inflating the layout resource or from an existing tree passed to bind. bind checks the seven IDs
 * in a fixed order and builds the binding only if it finds all of them; the first missing one
 * aborts with a NullPointerException naming it.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class ActivityTestMjpgPlayerViewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by ID like the other views; because findViewById also matches the view it is called on,
   * this can be the root itself if the root carries that ID.
   */
  @NonNull
  public final LinearLayout activityTestMjpgPlayerViewsContainer;

  @NonNull
  public final MaterialButton button1;

  @NonNull
  public final MaterialButton button2;

  @NonNull
  public final MaterialButton button3;

  @NonNull
  public final EditText labelEdittext;

  @NonNull
  public final Spinner playerSelectSpinner;

  @NonNull
  public final Spinner playerStateSpinner;

  private ActivityTestMjpgPlayerViewsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout activityTestMjpgPlayerViewsContainer, @NonNull MaterialButton button1,
      @NonNull MaterialButton button2, @NonNull MaterialButton button3,
      @NonNull EditText labelEdittext, @NonNull Spinner playerSelectSpinner,
      @NonNull Spinner playerStateSpinner) {
    this.rootView = rootView;
    this.activityTestMjpgPlayerViewsContainer = activityTestMjpgPlayerViewsContainer;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.labelEdittext = labelEdittext;
    this.playerSelectSpinner = playerSelectSpinner;
    this.playerStateSpinner = playerStateSpinner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestMjpgPlayerViewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestMjpgPlayerViewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets it supply layout params for the root, while attachToRoot false keeps the
    // return value the inflated root; attaching happens afterwards, and only on request.
    View root = inflater.inflate(R.layout.activity_test_mjpg_player_views, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestMjpgPlayerViewsBinding bind(@NonNull View rootView) {
    // On the first missing view, break out and report its resource name.
    int id;
    // Lookups run top to bottom; if button1 resolves but button2 does not, id is left as
    // R.id.button2, and label_edittext and both spinners are never checked.
    missingId: {
      id = R.id.activity_test_mjpg_player_views_container;
      LinearLayout activityTestMjpgPlayerViewsContainer = (LinearLayout) rootView.findViewById(id);
      if (activityTestMjpgPlayerViewsContainer == null) {
        break missingId;
      }

      id = R.id.button1;
      MaterialButton button1 = (MaterialButton) rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = R.id.button2;
      MaterialButton button2 = (MaterialButton) rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = R.id.button3;
      MaterialButton button3 = (MaterialButton) rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.label_edittext;
      EditText labelEdittext = (EditText) rootView.findViewById(id);
      if (labelEdittext == null) {
        break missingId;
      }

      id = R.id.playerSelectSpinner;
      // A view with this ID that is not a Spinner throws ClassCastException on the cast, before
      // the null check is reached.
      Spinner playerSelectSpinner = (Spinner) rootView.findViewById(id);
      if (playerSelectSpinner == null) {
        break missingId;
      }

      id = R.id.playerStateSpinner;
      Spinner playerStateSpinner = (Spinner) rootView.findViewById(id);
      if (playerStateSpinner == null) {
        break missingId;
      }

      // Reached only after all seven non-null checks; the root cast requires the layout's top
      // element to be a LinearLayout.
      return new ActivityTestMjpgPlayerViewsBinding((LinearLayout) rootView,
          activityTestMjpgPlayerViewsContainer, button1, button2, button3, labelEdittext,
          playerSelectSpinner, playerStateSpinner);
    }
    // Reports the resource name of the missing view, for example
    // "com.normetra.mobile:id/button2".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

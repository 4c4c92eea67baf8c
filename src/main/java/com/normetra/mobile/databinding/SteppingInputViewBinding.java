/*
 * Binds a layout holding a decrease button, an increase button and a text display, exposing each
 * as a public field. inflate adds the layout's views straight into parent and binds parent, so
 * parent becomes the root; bind alone can wrap any view already containing the three children.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.normetra.mobile.R;

public final class SteppingInputViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageButton buttonDecreaseStep;

  @NonNull
  public final ImageButton buttonIncreaseStep;

  @NonNull
  public final TextView textviewStepDisplay;

  private SteppingInputViewBinding(@NonNull View rootView,
      @NonNull ImageButton buttonDecreaseStep, @NonNull ImageButton buttonIncreaseStep,
      @NonNull TextView textviewStepDisplay) {
    this.rootView = rootView;
    this.buttonDecreaseStep = buttonDecreaseStep;
    this.buttonIncreaseStep = buttonIncreaseStep;
    this.textviewStepDisplay = textviewStepDisplay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SteppingInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the inflated views must land in it and it then serves as the
    // root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated views to
    // parent.
    inflater.inflate(R.layout.stepping_input_view, parent);
    return bind(parent);
  }

  @NonNull
  public static SteppingInputViewBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block to report its resource ID.
    int id;
    // Lookups run decrease, increase, display; if both the increase button and the display are
    // missing, id still holds button_increase_step when the block exits, so that name is reported.
    missingId: {
      id = R.id.button_decrease_step;
      ImageButton buttonDecreaseStep = ViewBindings.findChildViewById(rootView, id);
      if (buttonDecreaseStep == null) {
        break missingId;
      }

      id = R.id.button_increase_step;
      ImageButton buttonIncreaseStep = ViewBindings.findChildViewById(rootView, id);
      if (buttonIncreaseStep == null) {
        break missingId;
      }

      id = R.id.textview_step_display;
      TextView textviewStepDisplay = ViewBindings.findChildViewById(rootView, id);
      if (textviewStepDisplay == null) {
        break missingId;
      }

      return new SteppingInputViewBinding(rootView, buttonDecreaseStep, buttonIncreaseStep,
          textviewStepDisplay);
    }
    // getResourceName turns the numeric ID into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

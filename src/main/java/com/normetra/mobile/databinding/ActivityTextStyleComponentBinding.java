/*
 * Binds the activity_text_style_component layout, which holds a Toolbar and twenty TextViews for
 * body, button, header, headline, hint, label, message, status and title text. inflate produces
 * the tree and calls bind. bind fetches each view by ID in alphabetical order of the ID names and
 * throws on the first one it cannot find; otherwise it passes all twenty-one views to the private
 * constructor. The result only stores the references, so any text or style on these views comes
 * from the layout or from the caller.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;

public final class ActivityTextStyleComponentBinding implements ViewBinding {
  /**
   * Root view given to bind, narrowed to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView bodyFour;

  @NonNull
  public final TextView bodyOne;

  @NonNull
  public final TextView bodyThree;

  @NonNull
  public final TextView bodyTwo;

  @NonNull
  public final TextView buttonOne;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView headlineOne;

  @NonNull
  public final TextView headlineTwo;

  @NonNull
  public final TextView hint;

  @NonNull
  public final TextView labelFour;

  @NonNull
  public final TextView labelOne;

  @NonNull
  public final TextView labelThree;

  @NonNull
  public final TextView labelTwo;

  @NonNull
  public final TextView messageOne;

  @NonNull
  public final TextView messageTwo;

  @NonNull
  public final TextView statusOne;

  @NonNull
  public final TextView titleFour;

  @NonNull
  public final TextView titleOne;

  @NonNull
  public final TextView titleThree;

  @NonNull
  public final TextView titleTwo;

  /**
   * This is the androidx appcompat Toolbar. The layout view with ID toolbar must be that class or
   * a subclass, otherwise bind fails with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order matches the lookup order in bind, with rootView first. Swapping two TextView
   * arguments would still compile but would wire fields to the wrong views.
   */
  private ActivityTextStyleComponentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bodyFour, @NonNull TextView bodyOne, @NonNull TextView bodyThree,
      @NonNull TextView bodyTwo, @NonNull TextView buttonOne, @NonNull TextView header,
      @NonNull TextView headlineOne, @NonNull TextView headlineTwo, @NonNull TextView hint,
      @NonNull TextView labelFour, @NonNull TextView labelOne, @NonNull TextView labelThree,
      @NonNull TextView labelTwo, @NonNull TextView messageOne, @NonNull TextView messageTwo,
      @NonNull TextView statusOne, @NonNull TextView titleFour, @NonNull TextView titleOne,
      @NonNull TextView titleThree, @NonNull TextView titleTwo, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.bodyFour = bodyFour;
    this.bodyOne = bodyOne;
    this.bodyThree = bodyThree;
    this.bodyTwo = bodyTwo;
    this.buttonOne = buttonOne;
    this.header = header;
    this.headlineOne = headlineOne;
    this.headlineTwo = headlineTwo;
    this.hint = hint;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.messageOne = messageOne;
    this.messageTwo = messageTwo;
    this.statusOne = statusOne;
    this.titleFour = titleFour;
    this.titleOne = titleOne;
    this.titleThree = titleThree;
    this.titleTwo = titleTwo;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root, the single view that stands for the whole layout.
    return rootView;
  }

  @NonNull
  public static ActivityTextStyleComponentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the root's layout_ attributes from the XML are not
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTextStyleComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the inflater return the LinearLayout itself, which
    // bind needs. A non-null parent still lets the inflater create layout params for that root.
    View root = inflater.inflate(R.layout.activity_text_style_component, parent, false);
    if (attachToParent) {
      // Attaching after inflation keeps the returned view the layout root. A null parent with
      // attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTextStyleComponentBinding bind(@NonNull View rootView) {
    // Updated before every findViewById, so when control breaks out of the block it still names
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.body_four;
      // findViewById returns null when neither rootView nor any descendant has the ID. The null
      // check turns that into a break instead of a later failure.
      TextView bodyFour = rootView.findViewById(id);
      if (bodyFour == null) {
        break missingId;
      }

      id = R.id.body_one;
      TextView bodyOne = rootView.findViewById(id);
      if (bodyOne == null) {
        break missingId;
      }

      id = R.id.body_three;
      TextView bodyThree = rootView.findViewById(id);
      if (bodyThree == null) {
        break missingId;
      }

      id = R.id.body_two;
      TextView bodyTwo = rootView.findViewById(id);
      if (bodyTwo == null) {
        break missingId;
      }

      id = R.id.button_one;
      TextView buttonOne = rootView.findViewById(id);
      if (buttonOne == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = rootView.findViewById(id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headline_one;
      TextView headlineOne = rootView.findViewById(id);
      if (headlineOne == null) {
        break missingId;
      }

      id = R.id.headline_two;
      TextView headlineTwo = rootView.findViewById(id);
      if (headlineTwo == null) {
        break missingId;
      }

      // For example, if hint and label_one were both missing, the eight earlier lookups would
      // succeed and this one would fail. id would stay R.id.hint, label_one would never be
      // checked, and only hint would be reported.
      id = R.id.hint;
      TextView hint = rootView.findViewById(id);
      if (hint == null) {
        break missingId;
      }

      id = R.id.label_four;
      TextView labelFour = rootView.findViewById(id);
      if (labelFour == null) {
        break missingId;
      }

      id = R.id.label_one;
      TextView labelOne = rootView.findViewById(id);
      if (labelOne == null) {
        break missingId;
      }

      id = R.id.label_three;
      TextView labelThree = rootView.findViewById(id);
      if (labelThree == null) {
        break missingId;
      }

      id = R.id.label_two;
      TextView labelTwo = rootView.findViewById(id);
      if (labelTwo == null) {
        break missingId;
      }

      id = R.id.message_one;
      TextView messageOne = rootView.findViewById(id);
      if (messageOne == null) {
        break missingId;
      }

      id = R.id.message_two;
      TextView messageTwo = rootView.findViewById(id);
      if (messageTwo == null) {
        break missingId;
      }

      id = R.id.status_one;
      TextView statusOne = rootView.findViewById(id);
      if (statusOne == null) {
        break missingId;
      }

      id = R.id.title_four;
      TextView titleFour = rootView.findViewById(id);
      if (titleFour == null) {
        break missingId;
      }

      id = R.id.title_one;
      TextView titleOne = rootView.findViewById(id);
      if (titleOne == null) {
        break missingId;
      }

      id = R.id.title_three;
      TextView titleThree = rootView.findViewById(id);
      if (titleThree == null) {
        break missingId;
      }

      id = R.id.title_two;
      TextView titleTwo = rootView.findViewById(id);
      if (titleTwo == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twenty-one lookups return non-null. The cast to LinearLayout
      // happens last, after those checks.
      return new ActivityTextStyleComponentBinding((LinearLayout) rootView, bodyFour, bodyOne,
          bodyThree, bodyTwo, buttonOne, header, headlineOne, headlineTwo, hint, labelFour,
          labelOne, labelThree, labelTwo, messageOne, messageTwo, statusOne, titleFour, titleOne,
          titleThree, titleTwo, toolbar);
    }
    // Maps the numeric ID to its package:type/entry name, so the message reads like
    // package:id/hint instead of an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException with this message is how bind reports a missing view; no binding is
    // returned in that case.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

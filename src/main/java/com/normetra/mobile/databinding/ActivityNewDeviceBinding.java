/*
 * Gives typed access to the views of the activity_new_device layout, whose root is a
 * ConstraintLayout. Both inflate overloads inflate the layout and hand its root to bind, and bind
 * can also be called directly on a view that is already inflated. bind looks up thirteen child
 * views by ID in a fixed order and calls the private constructor only when all of them are found.
 * The first missing view stops the process with an exception that names its ID. After construction
 * every field is final and non-null, so callers use the views without null checks.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;

public final class ActivityNewDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton checkMyEmailBtn;

  @NonNull
  public final TextView customerSupportPhoneNumber;

  /**
   * Guideline is an invisible ConstraintLayout helper that positions constraints, yet bind still
   * demands it be present like any drawn view.
   */
  @NonNull
  public final Guideline horizontalGuidelineBottom;

  @NonNull
  public final Guideline horizontalGuidelineTop;

  @NonNull
  public final TextView infoText1;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  @NonNull
  public final TextView infoText4;

  @NonNull
  public final ImageView lockIcon;

  @NonNull
  public final MaterialButton resendEmailBtn;

  @NonNull
  public final ImageView normetraLogo;

  @NonNull
  public final Guideline verticalGuidelineEnd;

  @NonNull
  public final Guideline verticalGuidelineStart;

  /**
   * Private, so instances come only from bind, which has already confirmed that every argument
   * exists in the hierarchy.
   */
  private ActivityNewDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton checkMyEmailBtn, @NonNull TextView customerSupportPhoneNumber,
      @NonNull Guideline horizontalGuidelineBottom, @NonNull Guideline horizontalGuidelineTop,
      @NonNull TextView infoText1, @NonNull TextView infoText2, @NonNull TextView infoText3,
      @NonNull TextView infoText4, @NonNull ImageView lockIcon,
      @NonNull MaterialButton resendEmailBtn, @NonNull ImageView normetraLogo,
      @NonNull Guideline verticalGuidelineEnd, @NonNull Guideline verticalGuidelineStart) {
    this.rootView = rootView;
    this.checkMyEmailBtn = checkMyEmailBtn;
    this.customerSupportPhoneNumber = customerSupportPhoneNumber;
    this.horizontalGuidelineBottom = horizontalGuidelineBottom;
    this.horizontalGuidelineTop = horizontalGuidelineTop;
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.lockIcon = lockIcon;
    this.resendEmailBtn = resendEmailBtn;
    this.normetraLogo = normetraLogo;
    this.verticalGuidelineEnd = verticalGuidelineEnd;
    this.verticalGuidelineStart = verticalGuidelineStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the layout's own root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(R.layout.activity_new_device, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws only once the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityNewDeviceBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block and skips the return, leaving id set to
    // the ID that failed.
    missingId: {
      id = R.id.check_my_email_btn;
      MaterialButton checkMyEmailBtn = rootView.findViewById(id);
      if (checkMyEmailBtn == null) {
        break missingId;
      }

      id = R.id.customer_support_phone_number;
      TextView customerSupportPhoneNumber = rootView.findViewById(id);
      if (customerSupportPhoneNumber == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_bottom;
      Guideline horizontalGuidelineBottom = rootView.findViewById(id);
      if (horizontalGuidelineBottom == null) {
        break missingId;
      }

      id = R.id.horizontal_guideline_top;
      Guideline horizontalGuidelineTop = rootView.findViewById(id);
      if (horizontalGuidelineTop == null) {
        break missingId;
      }

      id = R.id.info_text_1;
      TextView infoText1 = rootView.findViewById(id);
      if (infoText1 == null) {
        break missingId;
      }

      id = R.id.info_text_2;
      TextView infoText2 = rootView.findViewById(id);
      if (infoText2 == null) {
        break missingId;
      }

      id = R.id.info_text_3;
      TextView infoText3 = rootView.findViewById(id);
      if (infoText3 == null) {
        break missingId;
      }

      id = R.id.info_text_4;
      TextView infoText4 = rootView.findViewById(id);
      if (infoText4 == null) {
        break missingId;
      }

      id = R.id.lock_icon;
      ImageView lockIcon = rootView.findViewById(id);
      if (lockIcon == null) {
        break missingId;
      }

      id = R.id.resend_email_btn;
      MaterialButton resendEmailBtn = rootView.findViewById(id);
      if (resendEmailBtn == null) {
        break missingId;
      }

      id = R.id.normetra_logo;
      ImageView normetraLogo = rootView.findViewById(id);
      if (normetraLogo == null) {
        break missingId;
      }

      id = R.id.vertical_guideline_end;
      Guideline verticalGuidelineEnd = rootView.findViewById(id);
      if (verticalGuidelineEnd == null) {
        break missingId;
      }

      id = R.id.vertical_guideline_start;
      Guideline verticalGuidelineStart = rootView.findViewById(id);
      if (verticalGuidelineStart == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed; the unchecked cast throws
      // ClassCastException if rootView is not a ConstraintLayout.
      return new ActivityNewDeviceBinding((ConstraintLayout) rootView, checkMyEmailBtn,
          customerSupportPhoneNumber, horizontalGuidelineBottom, horizontalGuidelineTop, infoText1,
          infoText2, infoText3, infoText4, lockIcon, resendEmailBtn, normetraLogo,
          verticalGuidelineEnd, verticalGuidelineStart);
    }
    // Turns the numeric ID into its package:type/entry name; for example, if the ninth lookup
    // fails, the name ends in id/lock_icon and the later four IDs are never tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

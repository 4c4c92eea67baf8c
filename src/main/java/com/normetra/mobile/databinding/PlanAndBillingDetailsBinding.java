/*
 * Wraps the plan_and_billing_details layout, a LinearLayout root holding three RowComponent rows,
 * a section, a helper TextView and a MaterialButton. inflate creates the tree and passes its root
 * to bind; bind can also be called on an existing tree. Every field is filled only after all six
 * id lookups succeed, otherwise a NullPointerException names the first missing id.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public final class PlanAndBillingDetailsBinding implements ViewBinding {
  /**
   * Kept private; callers reach it only through getRoot, typed as LinearLayout by the cast in
   * bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView customerSupportHelper;

  @NonNull
  public final RowComponent defaultCardRow;

  @NonNull
  public final MaterialButton imMovingButton;

  @NonNull
  public final RowComponent planRow;

  @NonNull
  public final RowComponent priceRow;

  @NonNull
  public final SectionViewGroup section;

  private PlanAndBillingDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView customerSupportHelper, @NonNull RowComponent defaultCardRow,
      @NonNull MaterialButton imMovingButton, @NonNull RowComponent planRow,
      @NonNull RowComponent priceRow, @NonNull SectionViewGroup section) {
    this.rootView = rootView;
    this.customerSupportHelper = customerSupportHelper;
    this.defaultCardRow = defaultCardRow;
    this.imMovingButton = imMovingButton;
    this.planRow = planRow;
    this.priceRow = priceRow;
    this.section = section;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlanAndBillingDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the inflated root gets no parent layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PlanAndBillingDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, is used just for layout params here; attaching is done separately
    // below and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.plan_and_billing_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlanAndBillingDetailsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required child view that is missing.
    int id;
    missingId: {
      // Lookup order follows the constructor arguments; for example a layout lacking only
      // price_row passes the first four checks and leaves with id equal to R.id.price_row.
      id = R.id.customer_support_helper;
      TextView customerSupportHelper = ViewBindings.findChildViewById(rootView, id);
      if (customerSupportHelper == null) {
        break missingId;
      }

      id = R.id.default_card_row;
      RowComponent defaultCardRow = ViewBindings.findChildViewById(rootView, id);
      if (defaultCardRow == null) {
        break missingId;
      }

      id = R.id.im_moving_button;
      MaterialButton imMovingButton = ViewBindings.findChildViewById(rootView, id);
      if (imMovingButton == null) {
        break missingId;
      }

      id = R.id.plan_row;
      RowComponent planRow = ViewBindings.findChildViewById(rootView, id);
      if (planRow == null) {
        break missingId;
      }

      id = R.id.price_row;
      RowComponent priceRow = ViewBindings.findChildViewById(rootView, id);
      if (priceRow == null) {
        break missingId;
      }

      id = R.id.section;
      SectionViewGroup section = ViewBindings.findChildViewById(rootView, id);
      if (section == null) {
        break missingId;
      }

      // The root itself is not looked up by id, only cast, so a root other than LinearLayout fails
      // here with ClassCastException.
      return new PlanAndBillingDetailsBinding((LinearLayout) rootView, customerSupportHelper,
          defaultCardRow, imMovingButton, planRow, priceRow, section);
    }
    // The message carries the full resource name rather than the raw integer, so the missing view
    // can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

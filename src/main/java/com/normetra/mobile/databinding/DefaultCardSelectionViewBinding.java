/*
 * Inflates or wraps the default_card_selection_view layout, whose root is a LinearLayout holding
 * an add-card button, a SectionViewGroup and a header TextView. Both inflate overloads call bind
 * on the inflated root. bind looks up the three children in order and throws a
 * NullPointerException naming the first one it cannot find.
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

public final class DefaultCardSelectionViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton buttonAddCreditCard;

  @NonNull
  public final SectionViewGroup manageCardsSection;

  @NonNull
  public final TextView pageHeader;

  private DefaultCardSelectionViewBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton buttonAddCreditCard, @NonNull SectionViewGroup manageCardsSection,
      @NonNull TextView pageHeader) {
    this.rootView = rootView;
    this.buttonAddCreditCard = buttonAddCreditCard;
    this.manageCardsSection = manageCardsSection;
    this.pageHeader = pageHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DefaultCardSelectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DefaultCardSelectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the LinearLayout root; with attachToParent
    // true the parent must be non-null.
    View root = inflater.inflate(R.layout.default_card_selection_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DefaultCardSelectionViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup first records its ID in id, so a failed lookup can be reported by name below.
      id = R.id.button_add_credit_card;
      MaterialButton buttonAddCreditCard = ViewBindings.findChildViewById(rootView, id);
      if (buttonAddCreditCard == null) {
        break missingId;
      }

      id = R.id.manage_cards_section;
      SectionViewGroup manageCardsSection = ViewBindings.findChildViewById(rootView, id);
      if (manageCardsSection == null) {
        break missingId;
      }

      id = R.id.page_header;
      TextView pageHeader = ViewBindings.findChildViewById(rootView, id);
      if (pageHeader == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other type makes this line
      // throw ClassCastException.
      return new DefaultCardSelectionViewBinding((LinearLayout) rootView, buttonAddCreditCard,
          manageCardsSection, pageHeader);
    }
    // Reached only through a break, with id holding the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

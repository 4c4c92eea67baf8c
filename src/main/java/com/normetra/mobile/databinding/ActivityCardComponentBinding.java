/*
 * Binds the card and row demo views of the activity_card_component layout, along with its toolbar,
 * to typed fields. Both inflate overloads pass the inflated root to bind. bind finds 15 required
 * views by ID in alphabetical field order and builds the binding only when every one exists;
 * otherwise it throws with the first missing ID. The LinearLayout root and all view references are
 * fixed once constructed.
 */
package com.normetra.mobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.UpsellView;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.ui_library.custom.card_views.PermissionCardView;
import com.normetra.mobile.ui_library.dsm.FaqCardView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.row_item.WhiteTextRowComponent;

/**
 * Any instance has all 15 view fields non-null, because the private constructor is called only
 * from bind after every lookup has succeeded.
 */
public final class ActivityCardComponentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field type decides what findViewById's result is assigned as. If the layout puts a view of
   * an incompatible class under blue_card_demo, bind fails with ClassCastException rather than the
   * missing-view exception. The same holds for whiteCardDemo, which expects only RowComponent.
   */
  @NonNull
  public final WhiteTextRowComponent blueCardDemo;

  @NonNull
  public final RowComponent coolGrayCardDemo;

  @NonNull
  public final LinearLayout faqCardsContainer;

  @NonNull
  public final FaqCardView faqOutlined;

  @NonNull
  public final OnboardingReminderCardView onboardingReminderCardDynamicDemo;

  @NonNull
  public final OnboardingReminderCardView onboardingReminderCardXmlDemo;

  @NonNull
  public final PermissionCardView permissionCardViewActivated;

  @NonNull
  public final PermissionCardView permissionCardViewNotActivated;

  @NonNull
  public final WhiteTextRowComponent slateCardDemo;

  @NonNull
  public final OnboardingReminderCardView titleOnlyCardDemo;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final UpsellView upsellInitializedInXml;

  @NonNull
  public final UpsellView upsellViewInitializedInCode;

  @NonNull
  public final UpsellView upsellViewWithMixedBullets;

  @NonNull
  public final RowComponent whiteCardDemo;

  /**
   * Parameters follow the alphabetical order of the fields and of bind's lookups; the call in bind
   * must pass its 16 arguments in exactly this order, since several neighbouring parameters share
   * a type and a swap would still type-check.
   */
  private ActivityCardComponentBinding(@NonNull LinearLayout rootView,
      @NonNull WhiteTextRowComponent blueCardDemo, @NonNull RowComponent coolGrayCardDemo,
      @NonNull LinearLayout faqCardsContainer, @NonNull FaqCardView faqOutlined,
      @NonNull OnboardingReminderCardView onboardingReminderCardDynamicDemo,
      @NonNull OnboardingReminderCardView onboardingReminderCardXmlDemo,
      @NonNull PermissionCardView permissionCardViewActivated,
      @NonNull PermissionCardView permissionCardViewNotActivated,
      @NonNull WhiteTextRowComponent slateCardDemo,
      @NonNull OnboardingReminderCardView titleOnlyCardDemo, @NonNull Toolbar toolbar,
      @NonNull UpsellView upsellInitializedInXml,
      @NonNull UpsellView upsellViewInitializedInCode,
      @NonNull UpsellView upsellViewWithMixedBullets, @NonNull RowComponent whiteCardDemo) {
    this.rootView = rootView;
    this.blueCardDemo = blueCardDemo;
    this.coolGrayCardDemo = coolGrayCardDemo;
    this.faqCardsContainer = faqCardsContainer;
    this.faqOutlined = faqOutlined;
    this.onboardingReminderCardDynamicDemo = onboardingReminderCardDynamicDemo;
    this.onboardingReminderCardXmlDemo = onboardingReminderCardXmlDemo;
    this.permissionCardViewActivated = permissionCardViewActivated;
    this.permissionCardViewNotActivated = permissionCardViewNotActivated;
    this.slateCardDemo = slateCardDemo;
    this.titleOnlyCardDemo = titleOnlyCardDemo;
    this.toolbar = toolbar;
    this.upsellInitializedInXml = upsellInitializedInXml;
    this.upsellViewInitializedInCode = upsellViewInitializedInCode;
    this.upsellViewWithMixedBullets = upsellViewWithMixedBullets;
    this.whiteCardDemo = whiteCardDemo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so no container LayoutParams are applied and nothing is attached; the
   * caller places getRoot itself.
   */
  @NonNull
  public static ActivityCardComponentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflating against the parent without attaching keeps the layout_ attributes of the root while
   * returning the root view itself. The later addView runs only when attachToParent is true, and
   * then parent must not be null.
   */
  @NonNull
  public static ActivityCardComponentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_card_component, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose root is a LinearLayout and whose hierarchy contains all 15 IDs; the
   * lookups are made on rootView, so views outside it are never found.
   */
  @NonNull
  public static ActivityCardComponentBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with its ID in id.
    int id;
    missingId: {
      // Checked first; if blue_card_demo and white_card_demo are both absent, the break leaves id
      // at R.id.blue_card_demo, and only that one is reported.
      id = R.id.blue_card_demo;
      WhiteTextRowComponent blueCardDemo = rootView.findViewById(id);
      if (blueCardDemo == null) {
        break missingId;
      }

      id = R.id.cool_gray_card_demo;
      RowComponent coolGrayCardDemo = rootView.findViewById(id);
      if (coolGrayCardDemo == null) {
        break missingId;
      }

      id = R.id.faq_cards_container;
      LinearLayout faqCardsContainer = rootView.findViewById(id);
      if (faqCardsContainer == null) {
        break missingId;
      }

      id = R.id.faq_outlined;
      FaqCardView faqOutlined = rootView.findViewById(id);
      if (faqOutlined == null) {
        break missingId;
      }

      id = R.id.onboarding_reminder_card_dynamic_demo;
      OnboardingReminderCardView onboardingReminderCardDynamicDemo = rootView.findViewById(id);
      if (onboardingReminderCardDynamicDemo == null) {
        break missingId;
      }

      id = R.id.onboarding_reminder_card_xml_demo;
      OnboardingReminderCardView onboardingReminderCardXmlDemo = rootView.findViewById(id);
      if (onboardingReminderCardXmlDemo == null) {
        break missingId;
      }

      id = R.id.permission_card_view_activated;
      PermissionCardView permissionCardViewActivated = rootView.findViewById(id);
      if (permissionCardViewActivated == null) {
        break missingId;
      }

      id = R.id.permission_card_view_not_activated;
      PermissionCardView permissionCardViewNotActivated = rootView.findViewById(id);
      if (permissionCardViewNotActivated == null) {
        break missingId;
      }

      id = R.id.slate_card_demo;
      WhiteTextRowComponent slateCardDemo = rootView.findViewById(id);
      if (slateCardDemo == null) {
        break missingId;
      }

      id = R.id.title_only_card_demo;
      OnboardingReminderCardView titleOnlyCardDemo = rootView.findViewById(id);
      if (titleOnlyCardDemo == null) {
        break missingId;
      }

      // Searched only within rootView and its descendants, so a toolbar elsewhere in the window
      // does not satisfy this check.
      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.upsell_initialized_in_xml;
      UpsellView upsellInitializedInXml = rootView.findViewById(id);
      if (upsellInitializedInXml == null) {
        break missingId;
      }

      id = R.id.upsell_view_initialized_in_code;
      UpsellView upsellViewInitializedInCode = rootView.findViewById(id);
      if (upsellViewInitializedInCode == null) {
        break missingId;
      }

      id = R.id.upsell_view_with_mixed_bullets;
      UpsellView upsellViewWithMixedBullets = rootView.findViewById(id);
      if (upsellViewWithMixedBullets == null) {
        break missingId;
      }

      id = R.id.white_card_demo;
      RowComponent whiteCardDemo = rootView.findViewById(id);
      if (whiteCardDemo == null) {
        break missingId;
      }

      // Reached only when all 15 lookups returned a view. The cast still throws ClassCastException
      // if the root passed in is not a LinearLayout.
      return new ActivityCardComponentBinding((LinearLayout) rootView, blueCardDemo,
          coolGrayCardDemo, faqCardsContainer, faqOutlined, onboardingReminderCardDynamicDemo,
          onboardingReminderCardXmlDemo, permissionCardViewActivated, permissionCardViewNotActivated,
          slateCardDemo, titleOnlyCardDemo, toolbar, upsellInitializedInXml,
          upsellViewInitializedInCode, upsellViewWithMixedBullets, whiteCardDemo);
    }
    // Reached only through a break, so id is the lookup that failed. For example, when only
    // upsell_view_with_mixed_bullets is missing, the message ends with its package:id/name form.
    // The exception keeps bind from ever returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

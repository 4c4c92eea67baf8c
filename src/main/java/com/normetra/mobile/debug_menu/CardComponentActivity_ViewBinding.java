/*
 * Connects CardComponentActivity's fourteen bound fields to views in a view tree and later
 * releases them. A constructor looks up each id under the given root and assigns the typed view to
 * the matching field; unbind later sets the same fields to null and can run only once.
 * ButterKnife.bind on the activity reaches this class by the activity's class name and passes the
 * window's decor view as the root.
 */
package com.normetra.mobile.debug_menu;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normetra.mobile.R;
import com.normetra.mobile.ui_library.custom.UpsellView;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.ui_library.custom.card_views.PermissionCardView;
import com.normetra.mobile.ui_library.dsm.FaqCardView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class CardComponentActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind; null marks the bindings as cleared.
     */
    private CardComponentActivity target;

    public CardComponentActivity_ViewBinding(CardComponentActivity target) {
        // Without an explicit root, the search starts at the activity window's decor view, which
        // holds the content set by setContentView.
        this(target, target.getWindow().getDecorView());
    }

    public CardComponentActivity_ViewBinding(CardComponentActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent from source or the view has
        // another type; the quoted text names the field in that message. A failure leaves only the
        // fields assigned before it set.
        target.xmlOnboardingCard = Utils.findRequiredViewAsType(source, R.id.onboarding_reminder_card_xml_demo, "field 'xmlOnboardingCard'", OnboardingReminderCardView.class);
        target.titleOnlyCard = Utils.findRequiredViewAsType(source, R.id.title_only_card_demo, "field 'titleOnlyCard'", OnboardingReminderCardView.class);
        target.dynamicOnboardingCard = Utils.findRequiredViewAsType(source, R.id.onboarding_reminder_card_dynamic_demo, "field 'dynamicOnboardingCard'", OnboardingReminderCardView.class);
        target.upsellViewInXml = Utils.findRequiredViewAsType(source, R.id.upsell_initialized_in_xml, "field 'upsellViewInXml'", UpsellView.class);
        target.upsellViewInCode = Utils.findRequiredViewAsType(source, R.id.upsell_view_initialized_in_code, "field 'upsellViewInCode'", UpsellView.class);
        target.upsellViewWithMixedBullets = Utils.findRequiredViewAsType(source, R.id.upsell_view_with_mixed_bullets, "field 'upsellViewWithMixedBullets'", UpsellView.class);
        target.permissionCardActivated = Utils.findRequiredViewAsType(source, R.id.permission_card_view_activated, "field 'permissionCardActivated'", PermissionCardView.class);
        target.permissionCardNotActivated = Utils.findRequiredViewAsType(source, R.id.permission_card_view_not_activated, "field 'permissionCardNotActivated'", PermissionCardView.class);
        target.coolGrayRow = Utils.findRequiredViewAsType(source, R.id.cool_gray_card_demo, "field 'coolGrayRow'", RowComponent.class);
        target.whiteCardDemo = Utils.findRequiredViewAsType(source, R.id.white_card_demo, "field 'whiteCardDemo'", RowComponent.class);
        target.blueCardDemo = Utils.findRequiredViewAsType(source, R.id.blue_card_demo, "field 'blueCardDemo'", RowComponent.class);
        target.slateCardDemo = Utils.findRequiredViewAsType(source, R.id.slate_card_demo, "field 'slateCardDemo'", RowComponent.class);
        target.mFaqOutlinedCardView = Utils.findRequiredViewAsType(source, R.id.faq_outlined, "field 'mFaqOutlinedCardView'", FaqCardView.class);
        target.faqCardsContainer = Utils.findRequiredViewAsType(source, R.id.faq_cards_container, "field 'faqCardsContainer'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CardComponentActivity target = this.target;
        // A second call fails fast instead of nulling the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is copied to a local and cleared first, so the check above rejects any later
        // call.
        this.target = null;

        // Nulling each field drops the activity's references to the views; code touching them
        // afterwards gets a NullPointerException.
        target.xmlOnboardingCard = null;
        target.titleOnlyCard = null;
        target.dynamicOnboardingCard = null;
        target.upsellViewInXml = null;
        target.upsellViewInCode = null;
        target.upsellViewWithMixedBullets = null;
        target.permissionCardActivated = null;
        target.permissionCardNotActivated = null;
        target.coolGrayRow = null;
        target.whiteCardDemo = null;
        target.blueCardDemo = null;
        target.slateCardDemo = null;
        target.mFaqOutlinedCardView = null;
        target.faqCardsContainer = null;
    }
}

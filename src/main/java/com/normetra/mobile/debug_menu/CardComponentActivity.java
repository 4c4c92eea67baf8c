/*
 * Builds a demo screen for the card components. After the layout is inflated and its views bound,
 * each card, upsell view, permission card, row and FAQ card is filled with sample text and given
 * click handlers that mostly show a toast. Most views come from the layout and are configured in
 * code, while one FAQ card is created in code and appended to a container. All of this happens
 * once in onCreate; the two overrides only supply the close action and the title to the base
 * activity.
 */
package com.normetra.mobile.debug_menu;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.ui_library.custom.UpsellView;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.ui_library.custom.card_views.PermissionCardView;
import com.normetra.mobile.ui_library.dsm.FaqCardView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.enums.FaqCardViewStyle;

public class CardComponentActivity extends SSFlowTemplateBaseActivity {

    @BindView(R.id.faq_outlined)
    protected FaqCardView mFaqOutlinedCardView;

    @BindView(R.id.faq_cards_container)
    protected LinearLayout faqCardsContainer;

    @BindView(R.id.onboarding_reminder_card_xml_demo)
    protected OnboardingReminderCardView xmlOnboardingCard;
    @BindView(R.id.title_only_card_demo)
    protected OnboardingReminderCardView titleOnlyCard;
    @BindView(R.id.onboarding_reminder_card_dynamic_demo)
    protected OnboardingReminderCardView dynamicOnboardingCard;

    @BindView(R.id.upsell_initialized_in_xml)
    protected UpsellView upsellViewInXml;
    @BindView(R.id.upsell_view_initialized_in_code)
    protected UpsellView upsellViewInCode;
    @BindView(R.id.upsell_view_with_mixed_bullets)
    protected UpsellView upsellViewWithMixedBullets;

    @BindView(R.id.permission_card_view_activated)
    protected PermissionCardView permissionCardActivated;
    @BindView(R.id.permission_card_view_not_activated)
    protected PermissionCardView permissionCardNotActivated;

    @BindView(R.id.cool_gray_card_demo)
    protected RowComponent coolGrayRow;
    @BindView(R.id.white_card_demo)
    protected RowComponent whiteCardDemo;
    @BindView(R.id.blue_card_demo)
    protected RowComponent blueCardDemo;
    @BindView(R.id.slate_card_demo)
    protected RowComponent slateCardDemo;


    /* Lifecycle
        ============================================================================================= */

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_card_component);
        // bind must follow setContentView, because the lookups search the inflated view tree and
        // throw if a bound id is not found.
        ButterKnife.bind(this);

        // One listener instance is shared by the primary buttons of three onboarding cards.
        View.OnClickListener showTestToastListener = v -> Toast.makeText(CardComponentActivity.this, "Primary Button Clicked!", Toast.LENGTH_SHORT).show();

        //Declaring an OnBoardingReminderCardView in XML.
        xmlOnboardingCard.setPrimaryButtonClickListener(showTestToastListener);
        // The lambdas read the field when the button is clicked, not when the listener is created.
        xmlOnboardingCard.setSecondaryButtonClickListener(v -> xmlOnboardingCard.crossfadeToLastCall());
        xmlOnboardingCard.setLastCallButtonClickListener(v -> xmlOnboardingCard.dismissCard());

        // Only the primary button gets a handler here; the card's other buttons keep whatever the
        // layout or the view itself sets.
        titleOnlyCard.setPrimaryButtonClickListener(showTestToastListener);

        //Dynamically initializing an OnBoardingReminderCardView
        dynamicOnboardingCard.setImage(R.drawable.ic_poi_icon_warning_18dp);
        // Unlike the XML card, every text, image and handler of this card comes from code,
        // including the last-call text and button used after the crossfade.
        dynamicOnboardingCard.setTitle("Dynamically Initialized Onboarding Card");
        dynamicOnboardingCard.setBody("Who doesn't love a good ol' fashioned Java initialization?");
        dynamicOnboardingCard.setPrimaryButtonText("Good Question");
        dynamicOnboardingCard.setSecondaryButtonText("I don't");
        dynamicOnboardingCard.setPrimaryButtonClickListener(showTestToastListener);
        dynamicOnboardingCard.setSecondaryButtonClickListener(v -> dynamicOnboardingCard.crossfadeToLastCall());
        dynamicOnboardingCard.setLastCallBodyText("What are you, an iOS fanboy or something?");
        dynamicOnboardingCard.setLastCallButtonText("Whatever");
        dynamicOnboardingCard.setLastCallButtonClickListener(v -> dynamicOnboardingCard.dismissCard());

        //Declaring an UpSellView in XML and initializing its CTA button onClick.
        upsellViewInXml.setCtaAction(v -> Toast.makeText(getBaseContext(), "Money Money!!!", Toast.LENGTH_SHORT).show());

        //Dynamically initializing an UpSellView
        upsellViewInCode.initView("Do this in Code", new String[]{"Because you can", "It's likely needed"}, 0
                , "I want more money", v -> Toast.makeText(CardComponentActivity.this, "More Money!!!", Toast.LENGTH_SHORT).show());

        //Dynamically initializing an UpSellView with bullets that can be a different drawable for each statement.
        upsellViewWithMixedBullets.initView("Mixed Bullet Icons", new String[]{"Bullet Number One", "Bullet Number Two", "Bullet Number Three"},
                new int[]{R.drawable.ic_status_ok_16dp, R.drawable.ic_button_exit_16dp, R.drawable.ic_button_exit_16dp}, "Resume", v ->
                        Toast.makeText(CardComponentActivity.this, "Resume Clicked", Toast.LENGTH_SHORT).show());

        //Permission Cards. Activated and Not Activated
        permissionCardActivated.setActivated(true);
        // The activated card gets no listener; only the not-activated card responds to its button,
        // with a toast.
        permissionCardNotActivated.setActivated(false);
        permissionCardNotActivated.setButtonListener(v -> Toast.makeText(CardComponentActivity.this, "Clicked!", Toast.LENGTH_SHORT).show());


        //Row Components
        View.OnClickListener toastClickListener = v -> Toast.makeText(CardComponentActivity.this, "Clicked!", Toast.LENGTH_SHORT).show();
        // A second shared listener makes all four rows clickable through View's own click
        // listener.
        coolGrayRow.setOnClickListener(toastClickListener);
        whiteCardDemo.setOnClickListener(toastClickListener);
        blueCardDemo.setOnClickListener(toastClickListener);
        slateCardDemo.setOnClickListener(toastClickListener);


        mFaqOutlinedCardView.initView("FAQ - Outlined", "This is a placeholder. Directly edit the text here. It can be a sentence or a short paragraph", FaqCardViewStyle.OUTLINED);

        //Dynamically Initialized FaqCardView
        FaqCardView dynamicFaqCardView = new FaqCardView(this);
        // The card built in code uses this activity as its context and stays detached until
        // addView below.
        dynamicFaqCardView.initTitleTextView("FAQ - Standard");
        dynamicFaqCardView.initBodyTextView("This was instantiated through code");
        // getColor resolves the resource to an ARGB int, which applyStyle receives together with
        // the elevated style.
        int faqGray = ContextCompat.getColor(this, R.color.ss_light_gray);
        dynamicFaqCardView.applyStyle(faqGray, FaqCardViewStyle.ELEVATED);
        // The params must be LinearLayout.LayoutParams because the container is a LinearLayout;
        // they make the card fill the width and wrap its height.
        dynamicFaqCardView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        // Appended after any children the layout already declares for this container.
        faqCardsContainer.addView(dynamicFaqCardView);

    }

    @Override
    protected void onClickX() {
        // Closing simply finishes the activity; no state is saved.
        finish();
    }

    @Override
    protected String getToolbarTitle() {
        // Fixed title handed to the base activity.
        return "DSM Card Component Playground";
    }


}

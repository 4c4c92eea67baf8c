/*
 * Shows the list of troubleshooting light cards for the current camera model and sends the chosen
 * option on to the details page. onViewCreated gets the activity-scoped shared view model and
 * builds a list view model from the camera model. It then observes that view model's UI state to
 * build a label and headline, inflate the card layout named by the state, and add a help section.
 * A card tap stores the option in the shared view model before navigating, and the details
 * fragment reads it back from there. Close finishes the activity and logs an extra event only when
 * the source is HAVING_TROUBLE.
 */
package com.normetra.mobile.features.camera_troubleshoot;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.extensions.SsCameraModelExtKt;
import com.normetra.mobile.databinding.FragmentPageTemplateLayoutBinding;
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootListViewModel;
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.CameraTroubleshootViewModel;
import com.normetra.mobile.features.camera_troubleshoot.viewmodels.TroubleShootOptionUiState;
import com.normetra.mobile.network.common.enums.SsCameraModel;
import com.normetra.mobile.ui_library.custom.OnOffAnimatorImage;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.Utility;

import java.util.ArrayList;
import java.util.List;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;

/**
 * First screen of the troubleshooting flow; it shares the activity's CameraTroubleshootViewModel
 * with the details fragment it navigates to.
 */
public class CameraTroubleshootFragment extends NavComponentBaseFragment {

    /**
     * Valid only while the view exists; it is cleared in onDestroyView.
     */
    private FragmentPageTemplateLayoutBinding binding;

    /**
     * Activity-scoped state: camera, camera model, source and the selected option written on card
     * taps.
     */
    private CameraTroubleshootViewModel sharedViewModel;
    /**
     * Taken from this fragment's view in onViewCreated and used by every card click to move to the
     * details page.
     */
    private NavController navController;

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            @Nullable final ViewGroup container,
            @Nullable final Bundle savedInstanceState
    ) {
        binding = FragmentPageTemplateLayoutBinding.inflate(inflater, container, false);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view must belong to a navigation host, or findNavController throws.
        navController = Navigation.findNavController(view);

        sharedViewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);

        // The list view model is not kept in a field; only its UI state is observed, and initView
        // runs for each state it delivers while the view lifecycle is started.
        ViewModelCompat.getViewModel(
                this,
                CameraTroubleshootListViewModel.class,
                null,
                null,
                () -> ParametersHolderKt.parametersOf(sharedViewModel.getCameraModel())
        ).getUiStateLiveData().observe(getViewLifecycleOwner(), this::initView);

        // Logged each time the view is created, with params from the shared camera and its model.
        final Bundle bundle = getCameraAnalyticsParams();
        Analytics.logEvent(AnalyticsEvent.Camera_Setup_Troubleshoot_Viewed, bundle);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull final Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // Only the HAVING_TROUBLE source logs the close tap, with the camera type and the screen
        // name "LED_Selection".
        if (sharedViewModel.getTroubleshootSource() == TroubleshootSource.HAVING_TROUBLE) {
            final Bundle bundle = new Bundle();
            bundle.putString("type", SsCameraModelExtKt.getAnalyticsTypeParamValue(sharedViewModel.getCameraModel()));
            bundle.putString("Screen", "LED_Selection");
            Analytics.logEvent(AnalyticsEvent.Samsara_Camera_Setup_X_Tapped, bundle);
        }
        requireActivity().finish();
    }

    private void initView(final TroubleShootOptionUiState uiState) {
        // The top section is filled first, then the cards in the center, then the help section at
        // the bottom.
        setupTopSection(uiState.getHeadLineRes());
        setupTroubleshootOptionsSection(uiState.getCameraModel(), uiState.getLayout());
        setupNeedHelpSection();
    }

    private void setupTopSection(final int headLineRes) {
        final TextView label = ComponentUtility.getNewTextView(
                requireContext(),
                binding.pageTemplate.getTopSection(),
                SsTextStyle.LABEL_TWO
        );
        label.setText(R.string.troubleshooting);
        label.setTextColor(ContextCompat.getColor(requireContext(), com.normetra.mobile.compose_ui.R.color.ss_blue_base));
        // Keeps the existing start, top and end padding and only replaces the bottom padding,
        // spacing the label from the headline added next.
        label.setPadding(
                label.getPaddingStart(),
                label.getPaddingTop(),
                label.getPaddingEnd(),
                (int) getResources().getDimension(R.dimen.padding_5)
        );

        binding.pageTemplate.addViewToTopSection(label);
        binding.pageTemplate.initHeadlineView(headLineRes);
    }

    private void setupTroubleshootOptionsSection(
            final SsCameraModel ssCameraModel,
            @LayoutRes final int layoutResource
    ) {
        // Inflated with the center section as parent but not attached, so the layout params from
        // the XML resolve against it; the view is added explicitly at the end of this method.
        final View view = LayoutInflater.from(requireContext())
                .inflate(layoutResource, binding.pageTemplate.getCenterSection(), false);

        // The layout's root must be a ViewGroup, or this cast throws.
        final ViewGroup viewGroup = (ViewGroup) view;
        final List<CameraTroubleshootLightCard> cards = findCards(viewGroup);

        for (final CameraTroubleshootLightCard card : cards) {
            final Drawable drawable = card.getIcon();

            if (drawable instanceof AnimationDrawable) {
                // Animated card icons get a lifecycle observer registered on the view lifecycle.
                getViewLifecycleOwner().getLifecycle()
                        .addObserver(new LifecycledAnimationDrawable((AnimationDrawable) drawable));
            }

            // Only the Scout indoor battery model's pulsing amber card gets the extra on/off fade
            // animation on its icon view.
            if (ssCameraModel == SsCameraModel.SCOUT_INDOOR_BATTERY && card.getOption() == TroubleshootOption.PULSING_AMBER) {
                initScoutPulsingAmberCard(card.getIconView());
            }

            // Each listener captures its own card, so a click passes that card's option.
            card.setOnClickListener(v -> handleOptionClick(card.getOption()));
        }

        binding.pageTemplate.addViewToCenterSection(view);
    }

    /**
     * Sets up the card's existing icon view with the Scout light-off and amber drawables, the fade
     * timings and alpha from the constants, and zero off and on durations.
     */
    private void initScoutPulsingAmberCard(final OnOffAnimatorImage imageView) {
        final OnOffAnimatorImage onOffAnimatorImage = imageView.setOffDrawable(R.drawable.ic_scout_light_off)
                .setFadeOffDuration(CameraTroubleshootConstantsKt.SCOUT_PULSING_AMBER_FADE_OFF_DURATION)
                .setOffDuration(0)
                .setFadeOffUntilAlpha(CameraTroubleshootConstantsKt.SCOUT_PULSING_AMBER_FADE_OFF_ALPHA)

                .setOnDrawable(R.drawable.ic_scout_light_amber)
                .setFadeOnDuration(CameraTroubleshootConstantsKt.SCOUT_PULSING_AMBER_FADE_ON_DURATION)
                .setOnDuration(0);

        // Runs the pulse only between the view's onStart and onStop, so it stops while the screen
        // is not visible.
        getViewLifecycleOwner().getLifecycle().addObserver(new DefaultLifecycleObserver() {
            @Override
            public void onStart(@NonNull final LifecycleOwner owner) {
                onOffAnimatorImage.start();
            }

            @Override
            public void onStop(@NonNull final LifecycleOwner owner) {
                onOffAnimatorImage.stop();
            }
        });
    }

    /**
     * Adds a centred camera-issues title and, below it, a centred link-style button that calls
     * customer support and logs the contact event.
     */
    private void setupNeedHelpSection() {
        final TextView cameraIssues = ComponentUtility.getNewTextView(
                requireContext(),
                binding.pageTemplate.getBottomSection(),
                SsTextStyle.TITLE_TWO
        );
        cameraIssues.setGravity(Gravity.CENTER);
        cameraIssues.setText(R.string.camera_issues);

        binding.pageTemplate.addViewToBottomSection(cameraIssues);

        final MaterialButton
                contactButton =
                ComponentUtility.getNewMaterialButton(
                        requireContext(),
                        binding.pageTemplate.getBottomSection(),
                        SsButtonStyle.LINK
                );

        final LinearLayout.LayoutParams layoutParams =
                new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Wrap-content width together with centre gravity centres the button in the bottom section
        // rather than stretching it.
        layoutParams.gravity = Gravity.CENTER;
        contactButton.setLayoutParams(layoutParams);

        contactButton.setText(R.string.contact_us_underlined);
        contactButton.setOnClickListener(v -> {
            Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
            Bundle bundle = getCameraAnalyticsParams();
            Analytics.logEvent(AnalyticsEvent.Camera_Setup_Troubleshoot_Contact_SS, bundle);
        });

        binding.pageTemplate.addViewToBottomSection(contactButton);
    }

    private void handleOptionClick(final TroubleshootOption selectedOption) {
        // Must happen before navigating: the details fragment reads the selected option in
        // onViewCreated to build its view model.
        sharedViewModel.setSelectedOption(selectedOption);
        navController.navigate(R.id.action_cameraInstallTroubleshootFragment_to_cameraInstallTroubleshootDetailsFragment);
    }

    // Recursively collects every light card nested anywhere below the given parent.
    private List<CameraTroubleshootLightCard> findCards(final ViewGroup parent) {
        final List<CameraTroubleshootLightCard> cards = new ArrayList<>();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // A card is collected without searching inside it, so cards nested within another card
            // are skipped; other ViewGroups are walked depth-first in child order.
            if (child instanceof CameraTroubleshootLightCard) {
                cards.add((CameraTroubleshootLightCard) child);
            } else if (child instanceof ViewGroup) {
                cards.addAll(findCards((ViewGroup) child));
            }
        }
        return cards;
    }

    /**
     * Shared by the viewed event and the contact event, so both carry the same camera params.
     */
    private Bundle getCameraAnalyticsParams() {
        return Analytics.getCameraAnalyticsParams(sharedViewModel.getCameraByUUID(), sharedViewModel.getCameraModel());
    }
}

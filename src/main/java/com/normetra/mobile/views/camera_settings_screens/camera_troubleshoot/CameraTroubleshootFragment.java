/*
 * Builds the troubleshooting page for the camera model held in the activity-scoped
 * CameraTroubleshootViewModel: a label and headline at the top, model-specific light cards in the
 * center, and a need-help text with a call button at the bottom. ButterKnife binds the page
 * template in onCreateView, and onViewCreated then fills it, so the binding must happen first.
 * Tapping a card writes its option into the same ViewModel and then navigates to the details
 * destination. Animated card icons start and stop with the view lifecycle, and every analytics
 * event from this page carries the model name.
 */
package com.normetra.mobile.views.camera_settings_screens.camera_troubleshoot;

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
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.models.enums.SsCameraModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.ComponentUtility;

import java.util.ArrayList;
import java.util.List;

public class CameraTroubleshootFragment extends NavComponentBaseFragment {

    /**
     * Set by ButterKnife in onCreateView and set back to null by unbind in onDestroyView, so it
     * can only be used while the view exists.
     */
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout mPageTemplateLayout;

    /**
     * Taken from the inflated view in onViewCreated; card clicks use it to move on to the details
     * screen.
     */
    private NavController navController;

    /**
     * Kept so onDestroyView can release the binding; it is nulled afterwards so a repeated destroy
     * skips unbinding.
     */
    private Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);
        // Turns on options-menu callbacks so onPrepareOptionsMenu runs and can show the close
        // action.
        setHasOptionsMenu(true);
        // Must run here, before onViewCreated, because initView reads mPageTemplateLayout.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        navController = Navigation.findNavController(view);

        // Scoped to the activity, so this is the same instance the model picker wrote to;
        // getCameraModel falls back to SIMPLICAM when no model was set.
        CameraTroubleshootViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);
        initView(viewModel.getCameraModel());
        // Runs each time the view is created, so a recreated view logs the event again.
        logAnalytics(AnalyticsEvent.Camera_Setup_Troubleshoot_Viewed);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Makes the close action visible on this screen.
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // Ends the whole hosting activity instead of navigating back within the graph.
        requireActivity().finish();
    }

    private void initView(SsCameraModel model) {
        setupTopSection(model);
        setupTroubleshootOptionsSection(model);
        setupNeedHelpSection();
    }

    private void setupTopSection(SsCameraModel model) {
        TextView paragraphView = ComponentUtility.getNewTextView(requireContext(), mPageTemplateLayout.getTopSection(), SsTextStyle.LABEL_TWO);
        paragraphView.setText(R.string.troubleshooting);
        paragraphView.setTextColor(ContextCompat.getColor(requireContext(), R.color.ss_blue_base));
        paragraphView.setPadding(paragraphView.getPaddingStart(), paragraphView.getPaddingTop(), paragraphView.getPaddingEnd(), (int) getResources().getDimension(R.dimen.padding_5));
        mPageTemplateLayout.addViewToTopSection(paragraphView);
        // Only DOORBELL gets its own headline; SIMPLICAM, SIMPLICAM_1080P and BATTERY_OUTDOOR all
        // use the camera text.
        int stringRes = model == SsCameraModel.DOORBELL ? R.string.camera_install_troubleshoot_headline_doorbell : R.string.camera_install_troubleshoot_headline_camera;
        mPageTemplateLayout.initHeadlineView(stringRes);
    }

    /**
     * Inflates the card layout for the model, wires every light card found in it, and only then
     * adds the result to the center section.
     */
    private void setupTroubleshootOptionsSection(SsCameraModel model) {
        @LayoutRes int layoutRes;
        switch (model) {
            case SIMPLICAM:
            case SIMPLICAM_1080P:
                layoutRes = R.layout.troubleshoot_options_camera;
                break;
            case DOORBELL:
                layoutRes = R.layout.troubleshoot_options_doorbell;
                break;
            case BATTERY_OUTDOOR:
                layoutRes = R.layout.troubleshoot_options_battery_outdoor;
                break;
            // Every other SsCameraModel value ends here with an exception, so supporting a new
            // model needs a case and its own layout.
            default:
                throw new IllegalStateException("Unknown camera model");
        }
        
        // Not attached here: the parent only supplies layout params, and the view is added
        // explicitly at the end, after its cards are wired.
        View resultView = LayoutInflater.from(requireContext()).inflate(layoutRes, mPageTemplateLayout.getCenterSection(), false);
        // Cards can sit at any depth in the inflated layout, so findCards walks the whole tree
        // instead of only the direct children.
        for (CameraTroubleshootLightCard card : findCards((ViewGroup) resultView)) {
            Drawable iconDrawable = card.getIcon();
            if (iconDrawable instanceof AnimationDrawable) {
                // The observer lives on the view lifecycle, so the animation runs while the view
                // is resumed and stops when it pauses.
                getViewLifecycleOwner().getLifecycle().addObserver(new LifecycledAnimationDrawable((AnimationDrawable) iconDrawable));
            }
            // The option is read from the card at click time; the card's init set it from its XML
            // attribute, or NO_LIGHT if that attribute was absent.
            card.setOnClickListener(view -> handleOptionClick(card.getOption()));
        }
        mPageTemplateLayout.addViewToCenterSection(resultView);
    }

    private void setupNeedHelpSection() {
        TextView needHelpView = ComponentUtility.getNewTextView(requireContext(), mPageTemplateLayout.getBottomSection(), SsTextStyle.TITLE_TWO);
        needHelpView.setGravity(Gravity.CENTER);
        needHelpView.setText(R.string.need_help);
        mPageTemplateLayout.addViewToBottomSection(needHelpView);

        MaterialButton contactUsButton = ComponentUtility.getNewMaterialButton(requireContext(), mPageTemplateLayout.getBottomSection(), SsButtonStyle.LINK);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        contactUsButton.setLayoutParams(layoutParams);
        contactUsButton.setText(R.string.contact_support_underlined);
        contactUsButton.setOnClickListener(view -> {
            // Dials the support number, then logs the contact event with the current model.
            Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.CUSTOMER_SUPPORT);
            logAnalytics(AnalyticsEvent.Camera_Setup_Troubleshoot_Contact_SS);
        });
        mPageTemplateLayout.addViewToBottomSection(contactUsButton);
    }

    private void logAnalytics(AnalyticsEvent analyticsEvent) {
        // Looked up again rather than kept in a field; the activity scope returns the same
        // instance on every call.
        CameraTroubleshootViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);
        Bundle bundle = new Bundle();
        // The enum constant name becomes the "type" value, e.g. "DOORBELL", so renaming a constant
        // changes the logged data.
        bundle.putString("type", viewModel.getCameraModel().name());
        Analytics.logEvent(analyticsEvent, bundle);
    }

    private void handleOptionClick(@NonNull TroubleshootOption option) {
        CameraTroubleshootViewModel viewModel = new ViewModelProvider(requireActivity()).get(CameraTroubleshootViewModel.class);
        // Stored before navigating so the chosen option is already in the shared ViewModel when
        // the next destination starts.
        viewModel.setSelectedOption(option);
        navController.navigate(R.id.action_cameraInstallTroubleshootFragment_to_cameraInstallTroubleshootDetailsFragment);
    }

    /**
     * Depth-first search in child order that does not look inside a card itself. Example: a
     * LinearLayout holding one card and a FrameLayout with two cards yields three cards in layout
     * order.
     */
    private List<CameraTroubleshootLightCard> findCards(ViewGroup viewGroup) {
        List<CameraTroubleshootLightCard> cards = new ArrayList<>();
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof CameraTroubleshootLightCard) {
                cards.add((CameraTroubleshootLightCard) view);
            } else if (view instanceof ViewGroup) {
                cards.addAll(findCards((ViewGroup) view));
            }
        }
        return cards;
    }
}

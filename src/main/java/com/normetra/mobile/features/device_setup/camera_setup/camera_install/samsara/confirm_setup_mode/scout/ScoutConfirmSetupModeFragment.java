/*
 * Fills the confirm-setup-mode step for the Scout camera: its own view model class, Scout label
 * and blinking-light icon, and a help panel built in code. Yes logs its answer and raises the exit
 * signal, and No opens the base class's help panel. The panel stacks two numbered bullet items in
 * its center and a contact link in its bottom section. The contact link logs the tap, then dials
 * onboarding support.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.scout;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.ComposeView;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.compose_ui.blueprint.lists.BulletListItemKt;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeFragment;
import com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.confirm_setup_mode.SamsaraConfirmSetupModeViewModel;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.ui_library.enums.SsTextStyle;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.HelpUtilKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

public class ScoutConfirmSetupModeFragment extends SamsaraConfirmSetupModeFragment {

    @Override
    protected Class<? extends SamsaraConfirmSetupModeViewModel> getViewModelClass() {
        // The base class's mViewModel will be an instance of this class.
        return ScoutConfirmSetupModeViewModel.class;
    }

    @Override
    protected TemplateResources getViewResources() {
        // Built on every view creation, since the base initView calls this each time.
        return new TemplateResources.TemplateResourcesBuilder<>()
                .setLabelText(getText(R.string.scout_camera_singular))
                .setHeadlineText(getText(R.string.is_the_light_flashing_white))
                .setBodyText(getText(R.string.camera_install_flashing_light_body))
                .setMainIcon(UiUtils.getCompatVectorDrawable(requireContext(), R.drawable.quick_blink_white_scout_detailed))
                .setPrimaryButton(getText(R.string.button_text_yes), SsButtonStyle.PRIMARY, btn -> {
                    // Logged before the exit signal is raised, so the answer is recorded even if
                    // raising the signal moves the flow away.
                    mViewModel.logAnalytics(AnalyticsEvent.Samsara_Camera_Setup_Confirm_Light_Yes);
                    mViewModel.setExitSignal(true);
                })
                .setSecondaryButton(getText(R.string.button_text_no), SsButtonStyle.SECONDARY, btn -> displayHelpPanel())
                .build();
    }

    @Override
    protected View getHelpPanelView() {
        Context context = requireContext();

        // A new layout on each call, because the base class asks for the panel on every display.
        final PageTemplateLayout layout = new PageTemplateLayout(context);
        layout.initHeadlineView(R.string.no_flashing_light);
        // Pixel size rounded to a whole pixel and used for the side padding of both bullet items.
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_20);

        // Bullet number 1, with the charging illustration scaled to fill the width.
        final ComposeView view = BulletListItemKt.BulletListItemView(
                requireContext(),
                R.string.scout_no_flashing_light_body1,
                1,
                ContentScale.Companion.getFillWidth(),
                R.drawable.il_scout_charging_side,
                null
        );
        // Only the left and right padding change; top and bottom keep what the Compose view
        // already has.
        view.setPadding(padding, view.getPaddingTop(), padding, view.getPaddingBottom());
        layout.addViewToCenterSection(view);

        // Bullet number 2 has no image, so ContentScale None has no image to act on.
        final ComposeView view2 = BulletListItemKt.BulletListItemView(
                requireContext(),
                R.string.scout_no_flashing_light_body2,
                2,
                ContentScale.Companion.getNone(),
                null,
                null
        );
        view2.setPadding(padding, view2.getPaddingTop(), padding, view2.getPaddingBottom());
        layout.addViewToCenterSection(view2);

        // The bottom section is given as the parent, but the view is still added to that section
        // explicitly below.
        TextView textView = ComponentUtility.getNewTextView(context, layout.getBottomSection(), SsTextStyle.TITLE_TWO);
        textView.setGravity(Gravity.CENTER);
        // Top padding 40 and bottom 20 come from dimensions cast to int, which truncates instead
        // of rounding as getDimensionPixelSize does.
        textView.setPadding(
                textView.getPaddingStart(),
                (int) getResources().getDimension(R.dimen.padding_40),
                textView.getPaddingEnd(),
                (int) getResources().getDimension(R.dimen.padding_20)
        );
        layout.addViewToBottomSection(textView);

        // Clicking the link runs contactUsOnClickAction, which logs the tap, then dials.
        textView.setText(HelpUtilKt.buildContactTextLink(
                context,
                textView,
                R.string.still_having_trouble_format,
                view3 -> contactUsOnClickAction()
        ));

        return layout;
    }

    private void contactUsOnClickAction() {
        logContactUsPressed();
        // Logged first, so the tap is recorded even if the dialing call leaves the app.
        Utility.callServiceNumber(requireActivity(), Utility.PhoneNumber.ONBOARDING_SUPPORT);
    }
}

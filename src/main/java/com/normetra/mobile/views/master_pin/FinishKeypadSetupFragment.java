/*
 * Shows an information page with a headline, body, icon and a single OK button, which the PIN
 * entry screen opens from its "don't have a master PIN" button. It reuses the same settings info
 * layout as the entry screen. The screen is bound through ButterKnife in onCreateView, and
 * onViewCreated then finds the nav controller, hides the keyboard and fills the page.
 */
package com.normetra.mobile.views.master_pin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.ui.UiUtils;

public class FinishKeypadSetupFragment extends NavComponentBaseFragment {
    @BindView(R.id.settings_info_page)
    protected PageTemplateLayout screen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings_info_page, container, false);

        // Needed for onPrepareOptionsMenu to be called, which shows the close action.
        setHasOptionsMenu(true);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        navController = Navigation.findNavController(view);

        // The keyboard opened by the PIN entry screen is closed here.
        UiUtils.hideKeyboard(requireContext());
        initView();
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        closeAction.setVisible(true);
    }

    private void initView() {
        screen.initHeadlineView(R.string.finish_keypad_setup_headline);
        screen.initBodyView(R.string.finish_keypad_setup_body);
        screen.initMainIcon(R.drawable.ic_keypad_setup);
        screen.initPrimaryActionButton(R.string.ok_keypad_setup_done);
        // Only the primary button gets a handler; the secondary listener is null.
        screen.setActionButtonClickListeners(v -> navigateBackToEnterPin(), null);
    }

    private void navigateBackToEnterPin() {
        // Returns through a navigation action to the entry destination rather than popping the
        // back stack.
        navController.navigate(R.id.action_finishKeypadSetupFragment_to_masterPinEntryFragment);
    }
}

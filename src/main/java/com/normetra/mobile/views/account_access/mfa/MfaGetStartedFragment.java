/*
 * Shows the introduction screen of the MFA setup flow. Its action button navigates to the
 * web-based setup fragment, and closing finishes the whole host activity. Building the view
 * records in shared preferences that the explanation was shown. MfaSetupActivity reads that flag
 * to decide whether the flow starts here.
 */
package com.normetra.mobile.views.account_access.mfa;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.utils.SharedPrefUtils;

public class MfaGetStartedFragment extends NavComponentBaseFragment {

    @BindView(R.id.content)
    protected PageTemplateLayout screenContent;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mfa_get_started, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Only the first action button gets a listener; the second is passed null.
        screenContent.setActionButtonClickListeners(v -> onSetUpNowClick(), null);

        // Stored as soon as the view is created, so the screen counts as shown even if the user
        // closes it without setting up.
        SharedPrefUtils.storeMFAExplanationScreenShown(requireContext());
    }


    private void onSetUpNowClick() {
        navController.navigate(R.id.action_mfaGetStartedFragment_to_mfaSetupWebappViewFragment);
    }

    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // The inherited close action is made visible every time the menu is prepared.
        closeAction.setVisible(true);
    }

    @Override
    protected void onCloseClick() {
        // Finishes the activity instead of navigating back, so closing leaves the whole MFA flow.
        requireActivity().finish();
    }
}

/*
 * Shows a screen with a guide image and two buttons, each of which hands control to the hosting
 * InstallationActivity: one starts camera setup and the other starts activation.
 */
package com.normetra.mobile.views.fragments;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.views.activities.InstallationActivity;

public class InstallationSS2RedirectFragment extends Fragment {

    @BindView(R.id.image_view_setup_guide)
    ImageView imageView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.view_installation_ss2_redirect, container, false);
        // Binding fills imageView and attaches the two click handlers below, so it must run on the
        // inflated view before that view is returned.
        ButterKnife.bind(this, view);

        return view;
    }

    /**
     * The cast assumes the fragment is attached to an InstallationActivity; any other host fails
     * with ClassCastException when a button is tapped.
     */
    @OnClick(R.id.button_setup_new_and_improved_normetra)
    protected void launchSetupCameraFlow() {
        ((InstallationActivity) getActivity()).launchCameraSetup();
    }

    @OnClick(R.id.button_setup_simplicam)
    protected void launchGetMonitoringFlow() {
        ((InstallationActivity) getActivity()).launchActivation();
    }

}

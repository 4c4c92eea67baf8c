/*
 * Hosts the MFA setup navigation graph and picks its start screen from view-model state.
 * initViewModels gets the view model through Koin and observes its UI state. Each emitted state
 * selects either the explanation fragment or the web page fragment. If no graph is set yet, the
 * graph is inflated with that page as its start destination. Otherwise the activity navigates
 * there unless that page is already current.
 */
package com.normetra.mobile.features.mfa;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.navigation.NavDestination;
import androidx.navigation.NavGraph;

import com.normetra.mobile.R;
import com.normetra.mobile.core.NavComponentBaseActivity;

import java.util.List;

import org.koin.android.compat.ViewModelCompat;

public class MfaSetupActivity extends NavComponentBaseActivity {

	private MfaSetupViewModel mViewModel;

	public static Intent create(Context context) {
		return new Intent(context, MfaSetupActivity.class);
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mfa_setup);
		setActionBarWithNavController(R.id.mfaSetupWebappViewFragment);
	}

	@Override
	protected void initViewModels() {
		mViewModel = ViewModelCompat.getViewModel(this, MfaSetupViewModel.class);
		mViewModel.getUiStateLiveData().observe(this, this::onUiStateChanged);
	}

	private void onUiStateChanged(MfaSetupUiState uiState) {
		MfaSetupPage initialPage = uiState.getInitialPage();
		// -1 marks that no page was chosen; any other initial page fails the check below and
		// leaves navigation untouched.
		@IdRes int startPageId = -1;

		if (initialPage == MfaSetupPage.GET_STARTED) {
			// This runs on every emission that selects the explanation page, so a re-delivered
			// state reports it again.
			mViewModel.onExplanationScreenShown();
			startPageId = R.id.mfaGetStartedFragment;
		} else if (initialPage == MfaSetupPage.WEB_PAGE) {
			startPageId = R.id.mfaSetupWebappViewFragment;
		}

		if (startPageId > 0) {
			NavDestination startDestination = navController.getCurrentDestination();
			// A null current destination means no graph has been set yet. Making the chosen page
			// the start destination means back from it leaves the activity.
			if (startDestination == null) {
				NavGraph graph = navController.getNavInflater()
						.inflate(R.navigation.mfa_setup_nav_graph);
				graph.setStartDestination(startPageId);
				navController.setGraph(graph);
			} else if (startDestination.getId() != startPageId) {
				navController.navigate(startPageId);
			}
		}
		handleEvents(uiState.getEvents());
	}

	private void handleEvents(List<MfaSetupUiEvent> events) {

		if (!events.isEmpty()) {
		}
	}

}

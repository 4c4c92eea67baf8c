/*
 * Help screen for PIN unlock, with two layouts chosen by the view model's SS3 flag. When the flag
 * is true, it hides the scroll view and hosts a ContentfulInstallFragment for the view model's
 * help screen id. When it is false, it shows static instructions and a button labelled with the
 * customer support number. A NavigationViewModel carries signals from the hosted fragment, and a
 * signal sent by contentfulInstallFragment closes the activity. The activity creates its own Koin
 * scope at construction and exposes it through getScope as an AndroidScopeComponent.
 */
package com.normetra.mobile.features.pin_unlock;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.normetra.mobile.R;
import com.normetra.mobile.contentful.ui.ContentfulInstallFragment;
import com.normetra.mobile.core.NavigationSignal;
import com.normetra.mobile.core.NavigationViewModel;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.databinding.ActivityPinUnlockHelpBinding;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;

import org.koin.android.compat.ViewModelCompat;
import org.koin.android.scope.AndroidScopeComponent;
import org.koin.core.scope.Scope;

public class PinUnlockHelpActivity extends SSSettingsBaseActivity implements AndroidScopeComponent {

    private ActivityPinUnlockHelpBinding binding;
    /**
     * Created in the field initializer, so the scope exists before super.onCreate and before any
     * view model is looked up.
     */
    private final Scope mScope = KoinScopeUtilsKt.createContentfulServiceScope(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        binding = ActivityPinUnlockHelpBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        PinUnlockHelpViewModel viewModel = ViewModelCompat.getViewModel(this, PinUnlockHelpViewModel.class);
        NavigationViewModel navigationViewModel = ViewModelCompat.getViewModel(this, NavigationViewModel.class);

        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_left_light_gray_32dp);

        viewModel.getSs3SystemLiveData().observe(this, isSs3System -> {
            if (isSs3System) {
                // The empty title leaves the header to the hosted content.
                setToolbarTitle("");
                binding.ss2ScrollView.setVisibility(View.GONE);
                binding.fragmentContainerView.setVisibility(View.VISIBLE);

                // After a configuration change the fragment manager restores the fragment itself.
                // Adding only when the container is empty avoids stacking a second copy.
                if(getSupportFragmentManager().findFragmentById(R.id.fragment_container_view) == null){
                   Bundle bundle = new Bundle();
                   // screen_id tells the fragment which screen to load. The same key carries the
                   // upsell id in the alerts type selection screen.
                   bundle.putString("screen_id", viewModel.getPinUnlockHelpScreenId());

                    getSupportFragmentManager().beginTransaction()
                            .setReorderingAllowed(true)
                            .add(R.id.fragment_container_view, ContentfulInstallFragment.class, bundle)
                            .commit();
                    }
            } else {
                setToolbarTitle(getString(R.string.help));
                binding.ss2ScrollView.setVisibility(View.VISIBLE);
                binding.fragmentContainerView.setVisibility(View.GONE);

                binding.textViewPinUnlockInstructions.setText(R.string.pin_unlock_help_text_ss2);

                String customerSupportText = getString(R.string.call_support_with_phone_number, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER);
                binding.callNormetraButton.setText(customerSupportText);
            }
        });

        // Only the first signal from contentfulInstallFragment is marked handled before finishing.
        // Signals from other senders are left in the list untouched.
        navigationViewModel.getSignals().observe(this, signals -> {
            for (NavigationSignal signal : signals) {
                if (signal.getSender() == R.id.contentfulInstallFragment) {
                    navigationViewModel.signalHandled(signal);
                    finish();
                    break;
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The close action finishes the activity. Every other item, including the up button, goes
        // to the base class.
        if (item.getItemId() == R.id.close_action) {
            finish();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected String getToolbarTitle() {
        // Empty at first, because the real title is set once the SS3 flag arrives in onCreate's
        // observer.
        return "";
    }

    /**
     * Click handlers that take a View parameter, in the form used by android:onClick in a layout.
     * Nothing in this class calls them directly.
     */
    public void contactNormeTra(View view) {
        Utility.openContactUs(this);
    }

    public void callNormeTra(View view) {
        Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binding = null;
    }

    @Override
    public Scope getScope() {
        return mScope;
    }

    @Override
    public void onCloseScope() {

    }
}

/*
 * Page shown when the user has no system. It shows either cards to set up a new system or a camera
 * plus a shop button, or a resume view for an unfinished base-station setup. show picks between
 * these from a remote-config flag for the user's country and the subscription state, while hide
 * only sets the page gone. Card clicks go to a ClickActions given through initializeClickAction,
 * each followed by an analytics event. The resume button is wired internally to start manual
 * setup.
 */
package com.normetra.mobile.views.marketing;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.databinding.NoSystemPageBinding;
import com.normetra.mobile.models.repositories.SsUserRepository;
import com.normetra.mobile.utils.DebugFlagUtils;
import com.normetra.mobile.utils.RemoteConfigUtils;
import com.normetra.mobile.views.base_station_setup.manual.ManualBSSetupActivity;

public class NoSystemPage extends FrameLayout {

    private NoSystemPageBinding binding;

    public NoSystemPage(Context context) {
        super(context);
        init(context);
    }

    public NoSystemPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NoSystemPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        binding = NoSystemPageBinding.inflate(LayoutInflater.from(getContext()), this);

        if (!isInEditMode()){
            // Top padding, background and the resume listener are applied only outside the layout
            // preview, and the page then starts hidden.
            setPadding(0, (int)getContext().getResources().getDimension(R.dimen.padding_40),0,0);
            setBackgroundColor(ContextCompat.getColor(getContext(), R.color.ss_cool_gray));
            binding.resumeBsSetupView.setPrimaryButtonClickListener(view -> onResumeSetupClicked());
            hide();

        }
    }

    public void show(SsSubscription subscription){
        // Example: with the flag on and the subscription pending base-station app setup, the
        // resume view shows. With the flag on and a null subscription, the new-system card shows
        // without the camera card. With the flag off and the debug flag off, both cards show.
        boolean isProjectZeroEnabled = RemoteConfigUtils.isProjectZeroEnabled(SsUserRepository.getInstance().getUser().getCountry());

        if (isProjectZeroEnabled && subscription != null && subscription.isPendingBSAppSetup()) {
            displayResumeSetupLayout();
        } else {
            displayNoBSLayout(!isProjectZeroEnabled && !DebugFlagUtils.isProjectZeroOrangeDebugFlagEnabled());
        }

        setVisibility(VISIBLE);
    }

    private void displayNoBSLayout(boolean showSetUpCamera) {
        binding.cardSetUpNewSystem.setVisibility(VISIBLE);
        binding.cardSetUpCamera.setVisibility(showSetUpCamera ? VISIBLE : GONE);
        binding.pageBody.setText(R.string.lets_set_up_your_security_system_now);
        binding.pageBody.setVisibility(VISIBLE);
        binding.resumeBsSetupView.setVisibility(GONE);
    }

    private void displayResumeSetupLayout() {
        binding.cardSetUpNewSystem.setVisibility(GONE);
        binding.pageBody.setVisibility(GONE);
        binding.resumeBsSetupView.setVisibility(VISIBLE);
    }

    /**
     * Logs the resume event before launching manual base-station setup in resume mode; the cast
     * requires the context to be an SSSimpleBaseActivity.
     */
    private void onResumeSetupClicked() {
        Analytics.logEvent(AnalyticsEvent.BS_Setup_Resumed);
        SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();
        activity.startActivity(ManualBSSetupActivity.createAndResume(activity));
    }

    public void hide(){
        setVisibility(GONE);
    }

    /**
     * Each call replaces the listeners on all three views, and each callback runs before its
     * analytics event is logged.
     */
    public void initializeClickAction(ClickActions clickActions) {
        binding.cardSetUpNewSystem.setOnClickListener(v -> {
            clickActions.setOnClickSetupSystem();
            Analytics.logEvent(AnalyticsEvent.Welcome_Screen_Enter_Activation_Flow);
        });
        binding.cardSetUpCamera.setOnClickListener(v -> {
            clickActions.setOnClickSetupCamera();
            Analytics.logEvent(AnalyticsEvent.Welcome_Screen_Enter_Setup_Camera);
        });
        binding.shopNormetraButton.setOnClickListener(v -> {
            clickActions.setOnClickShopNormetra();
            Analytics.logEvent(AnalyticsEvent.No_System_Shop_NormeTra);
        });
    }

    /**
     * Implemented by the host; each method is called when its view is tapped.
     */
    public interface ClickActions {

        void setOnClickSetupSystem();

        void setOnClickSetupCamera();

        void setOnClickShopNormetra();


    }
}

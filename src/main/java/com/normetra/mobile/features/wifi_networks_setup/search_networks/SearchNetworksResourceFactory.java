/*
 * Turns a network-search state into the text, icons, buttons and click handlers its screen shows.
 * A FetchSsidListState calls getSearchNetworkResources while it is being constructed, and the
 * factory branches on the state's concrete class to fill a SearchNetworkResources.Builder. Button
 * and link handlers forward to an ActionListener kept in a field, which is read only when the user
 * taps. A separate method builds the fixed content for the help screen about a network not being
 * listed.
 */
package com.normetra.mobile.features.wifi_networks_setup.search_networks;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.normetra.mobile.R;
import com.normetra.mobile.features.wifi_networks_setup.WiFiSetupResourceFactory;
import com.normetra.mobile.features.wifi_networks_setup.enums.DeviceType;
import com.normetra.mobile.network.apphubservice.responses.WifiSsidInfo;
import com.normetra.mobile.ui_library.dsm.template.TemplateResources;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;

import java.util.List;

public class SearchNetworksResourceFactory extends WiFiSetupResourceFactory {
    /**
     * Not final, and still null after the two constructors that take no listener; setListener can
     * supply it later. Every click lambda below reads it only at tap time, so it must be set
     * before a screen becomes interactive.
     */
    private ActionListener mListener;
    /**
     * When true, the list screen gains a tertiary "not now" button; the other states never read
     * it.
     */
    private final boolean mCanSkipWiFiSetup;

    public SearchNetworksResourceFactory(Context context, @NonNull DeviceType deviceType, boolean canSkipWiFiSetup) {
        super(context, deviceType);
        mCanSkipWiFiSetup = canSkipWiFiSetup;
    }

    /**
     * Runs the base constructor chain first, then passes the serial number to setLabelText.
     */
    public SearchNetworksResourceFactory(Context context, @NonNull DeviceType deviceType, boolean canSkipWiFiSetup, int serialNumber) {
        this(context, deviceType, canSkipWiFiSetup);
        setLabelText(serialNumber);
    }

    public SearchNetworksResourceFactory(Context context, @NonNull DeviceType deviceType, boolean canSkipWiFiSetup,
                                         @NonNull ActionListener listener){
        this(context, deviceType, canSkipWiFiSetup);
        setListener(listener);
    }

    public void setListener(@NonNull ActionListener listener) {
        mListener = listener;
    }

    @NonNull
    public SearchNetworkResources getSearchNetworkResources(@NonNull FetchSsidListState state,
                                                            @Nullable List<WifiSsidInfo> ssidList){
        final SearchNetworkResources.Builder builder = new SearchNetworkResources.Builder();
        // Every state starts from the same label text, applied before the state-specific branches.
        builder.setLabelText(mLabelText);

        // Exactly one branch matches, because the state constructor is private and these five
        // classes are its only subclasses. A new subclass needs its own branch here, or its
        // construction ends in the exception below.
        if (state instanceof FetchSsidListState.Success){
            builder.setHeadlineText(mContext.getText(R.string.choose_a_network))
                    .setBodyText(mContext.getText(R.string.select_network_description))
                    .setBodyLinkText(mContext.getText(R.string.not_seen_your_network))
                    .setBodyLinkListener(view -> mListener.onNotSeeingNetworkClicked())
                    .setSsidList(ssidList);
            // With the flag false, the list screen has no primary button at all.
            if(mCanSkipWiFiSetup) {
                builder.setPrimaryButton(mContext.getText(R.string.not_now), SsButtonStyle.TERTIARY,
                        view -> mListener.onNotNowClicked());
            }
        }
        else if (state instanceof FetchSsidListState.FetchingNetworks){
            // The searching and taking-longer screens share the icon, illustration and animation
            // and differ only in body text. The searching screen also switches to camera wording
            // when isCameraSetup() returns true.
            builder.setHeadlineText(mContext.getText(R.string.searching_wifi_networks))
                    .setBodyText(mContext.getText(isCameraSetup() ? R.string.searching_wifi_networks_cameras_description :
                            R.string.searching_wifi_networks_description))
                    .setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_white_bg))
                    .setBottomIllustration(mBottomIllustration)
                    .setAnimation(mAnimation);
        }
        else if (state instanceof FetchSsidListState.Pending){
            builder.setHeadlineText(mContext.getText(R.string.searching_wifi_networks))
                    .setBodyText(mContext.getText(R.string.taking_longer_than_usual))
                    .setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_white_bg))
                    .setBottomIllustration(mBottomIllustration)
                    .setAnimation(mAnimation);
        }
        else if (state instanceof FetchSsidListState.NoNetworksFound){
            // The no-results and failure screens both offer retry as the primary button and manual
            // SSID entry as the secondary one; only no-results keeps the not-seen-your-network
            // link.
            builder.setHeadlineText(mContext.getText(R.string.no_wifi_network_found_title))
                    .setBodyText(mContext.getText(R.string.no_wifi_network_found_description))
                    .setBodyLinkText(mContext.getText(R.string.not_seen_your_network))
                    .setBodyLinkListener(view -> mListener.onNotSeeingNetworkClicked())
                    .setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_disconnected))
                    .setPrimaryButton(mContext.getText(R.string.retry),
                            SsButtonStyle.PRIMARY,
                            view -> mListener.onRetryFetchClicked())
                    .setSecondaryButton(mContext.getText(R.string.input_network_name),
                            SsButtonStyle.TERTIARY,
                            view -> mListener.onEnterSsidManuallyClicked());
        }
        else if (state instanceof FetchSsidListState.Failure) {
            builder.setHeadlineText(mContext.getText(R.string.something_went_wrong))
                    .setBodyText(mContext.getText(R.string.manually_input_your_network_name))
                    .setMainIcon(getDrawable(R.drawable.ic_wifi_bubble_disconnected))
                    .setPrimaryButton(mContext.getText(R.string.retry),
                            SsButtonStyle.PRIMARY,
                            view -> mListener.onRetryFetchClicked())
                    .setSecondaryButton(mContext.getText(R.string.manually_input_network),
                            SsButtonStyle.TERTIARY,
                            view -> mListener.onEnterSsidManuallyClicked());

        } else {
            // Thrown from inside the state's constructor, so the state object is never returned to
            // its caller.
            throw new IllegalStateException("Unknown state");
        }

        return builder.build();
    }

    @NonNull
    public TemplateResources getNotSeeingNetworkResources() {
        // Uses the plain template builder, since this screen needs none of the search-specific
        // fields; only the body text depends on isCameraSetup().
        return new TemplateResources.TemplateResourcesBuilder<>()
                .setHeadlineText(mContext.getText(R.string.not_seen_your_network))
                .setBodyText(mContext.getText(isCameraSetup() ? R.string.not_seeing_network_description_cameras :
                        R.string.not_seeing_network_description_base_station))
                .setPrimaryButton(mContext.getText(R.string.not_seeing_network_primary),
                        SsButtonStyle.PRIMARY,
                        null)
                .setSecondaryButton(mContext.getText(R.string.not_seeing_network_tertiary),
                        SsButtonStyle.TERTIARY,
                        null)
                .build();
    }

    /**
     * Each callback runs when its view is clicked. Retry and manual entry can be raised from
     * either the no-results or the failure screen, and the not-seen link from the list or the
     * no-results screen.
     */
    public interface ActionListener {

        void onNotSeeingNetworkClicked();

        void onNotNowClicked();

        void onRetryFetchClicked();

        void onEnterSsidManuallyClicked();
    }
}

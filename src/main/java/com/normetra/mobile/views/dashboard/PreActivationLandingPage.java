/*
 * Builds a pre-activation screen from an inflated layout in two stages. The constructors bind
 * views, style the root and wire the click handlers. initLandingPage later decides whether the
 * setup card shows and whether the body text carries a delivery line with a tracking link. All
 * three button actions go to one ClickAction, so setClickAction has to be called before the user
 * can tap anything. An order with any tracking field missing hides the body text instead of
 * showing partial tracking details.
 */
package com.normetra.mobile.views.dashboard;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normetra.mobile.R;
import com.normetra.mobile.models.enums.ShipmentCarrier;
import com.normetra.mobile.network.yodaservice.common.SSUserOrder;
import com.normetra.mobile.models.orders.Shipment;
import com.normetra.mobile.ui_library.custom.card_views.OnboardingReminderCardView;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.DebugFlagUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Landing page shown before activation, with shipment tracking info and setup actions.
 */
public class PreActivationLandingPage extends FrameLayout {

    /**
     * Receives the shop, complete-profile and setup clicks; it stays null until setClickAction is
     * called.
     */
    private ClickAction mClickAction;

    @BindView(R.id.page_body)
    protected TextView pageBodyView;

    @BindView(R.id.setup_new_system_card_view)
    protected CardView setupSystemCardView;

    @BindView(R.id.setup_new_system)
    protected RowComponent setupSystemView;

    @BindView(R.id.launch_collect_monitoring_view)
    protected OnboardingReminderCardView completeProfileView;

    public PreActivationLandingPage(Context context) {
        super(context);
        init();
    }

    public PreActivationLandingPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        View.inflate(getContext(), R.layout.pre_activation_landing_page, this);
        // In the layout editor the view stops right after inflating, so no binding, padding,
        // colour or listeners are applied there.
        if (isInEditMode()) {
            return;
        }
        // Binding must come after the inflate above, because the bound ids live in the inflated
        // layout; the listeners further down use these fields.
        ButterKnife.bind(this);
        // Only top padding is set, read from a dimension resource and cast down to whole pixels.
        setPadding(
                0,
                (int) getContext().getResources().getDimension(R.dimen.padding_40),
                0,
                0
        );

        setBackgroundColor(
                ContextCompat.getColor(
                        getContext(),
                        R.color.ss_cool_gray
                )
        );

        // The lambdas read mClickAction when clicked, not now, so an action set after construction
        // still takes effect.
        setupSystemView.setOnClickListener(v -> mClickAction.onBaseStationSetupClicked());
        // The profile reminder card is put into its main state at once, whatever order data
        // arrives later.
        completeProfileView.displayMainCard();
        completeProfileView.setPrimaryButtonClickListener(v -> mClickAction.onCompleteProfileClicked());
    }

    public void initLandingPage(@Nullable SSUserOrder userOrder) {
        // The setup card is visible only while the debug flag check returns true; otherwise it is
        // GONE and takes no space.
        setupSystemCardView.setVisibility(DebugFlagUtils.isProjectZeroOrangeDebugFlagEnabled() ? View.VISIBLE : View.GONE);
        displayTrackingInfo(userOrder);
    }

    private void displayTrackingInfo(@Nullable SSUserOrder userOrder) {
        // Every field the tracking line needs is checked first. A null order or shipment, a zero
        // delivery time, a null carrier, or a null or empty tracking number each hide the body.
        if (userOrder == null ||
                userOrder.getShipment() == null ||
                userOrder.getShipment().getExpectedDelivery() == 0 ||
                userOrder.getShipment().getCarrier() == null ||
                TextUtils.isEmpty(userOrder.getShipment().getTrackingNumber())) {

            pageBodyView.setVisibility(View.GONE);
            return;
        }

        Shipment shipment = userOrder.getShipment();
        long expectedDelivery = shipment.getExpectedDelivery();
        ShipmentCarrier carrier = shipment.getCarrier();
        String trackingNumber = shipment.getTrackingNumber();
        // expectedDelivery is treated as seconds and multiplied by 1000 into the milliseconds Date
        // expects, so 86400 becomes 86400000. The pattern gives the full month name and a
        // two-digit day in the device locale.
        String dateString = new SimpleDateFormat(
                "MMMM dd",
                Locale.getDefault()
        ).format(
                new Date(
                        expectedDelivery * 1000
                )
        );

        // The formatted date fills the placeholder in a string resource that supplies the
        // surrounding wording.
        String body = String.format(
                getContext().getString(R.string.estimated_delivery_is_on_fmt),
                dateString
        );

        String appendText = getContext().getString(R.string.track);

        // The link joins the carrier's base tracking URL and the tracking number with nothing
        // between them. For example, a base ending in "=" with number 123 gives that base followed
        // by 123, opened by whatever app handles ACTION_VIEW.
        OnClickListener onClickListener = view -> {
            final Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(carrier.getBaseTrackingUrl() + trackingNumber));
            getContext().startActivity(i);
        };

        // Visibility is restored here because an earlier call with incomplete data may have hidden
        // the body.
        pageBodyView.setVisibility(View.VISIBLE);
        // The track label is appended after the body text and tied to the click listener by the UI
        // helper.
        UiUtils.addLinkedText(
                getContext(),
                pageBodyView,
                body,
                appendText,
                onClickListener
        );
    }

    @OnClick({R.id.shop_normetra_button})
    protected void onClickShop() {
        mClickAction.onShopNormeTraClicked();
    }

    /**
     * Replaces any earlier action; all three click paths read this one field.
     */
    public void setClickAction(ClickAction action) {
        mClickAction = action;
    }


    /**
     * Callbacks the host implements for the page's three buttons.
     */
    public interface ClickAction {
        void onShopNormeTraClicked();

        void onCompleteProfileClicked();

        void onBaseStationSetupClicked();
    }

}

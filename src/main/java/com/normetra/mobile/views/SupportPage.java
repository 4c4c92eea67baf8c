/*
 * Builds the support screen as a scrolling list of rows and links. The help-center, email, call
 * and monitoring-dispatch rows, the legal links and the do-not-sell button each start one action.
 * That action opens a browser URL, starts a call or an email, or saves phone numbers as a contact
 * through Utility, passing the host activity. init inflates the layout, binds the views and wires
 * the row listeners. The host then fills in region data with setRegionSpecificViews and the
 * account label with setAccountNumberView. Both of these need the views that init binds outside
 * edit mode.
 */
package com.normetra.mobile.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.network.yodaservice.enums.SsCountry;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.RegionUtility;
import com.normetra.mobile.utils.UrlUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;

import java.util.ArrayList;
import java.util.Arrays;

public class SupportPage extends ScrollView {
    @BindView(R.id.support_help_center_card_view)
    protected CardView supportHelpCenterCardView;

    @BindView(R.id.support_help_center_item)
    protected RowComponent supportHelpCenterItem;

    @BindView(R.id.support_call_item)
    protected RowComponent supportCallItem;

    @BindView(R.id.support_email_item)
    protected RowComponent supportEmailItem;

    @BindView(R.id.support_monitoring_dispatch_item)
    protected RowComponent monitoringDispatchItem;

    @BindView(R.id.do_not_sell_my_info)
    protected MaterialButton donotSellMyInfo;

    @BindView(R.id.support_account_number)
    protected TextView supportAccountNumber;

    /**
     * Host activity, cast from getContext() in init and handed to every Utility call below; it
     * stays null in the layout editor, where init skips that cast.
     */
    private SSSimpleBaseActivity parentActivity;

    /**
     * Wired as a click handler by SupportPage_ViewBinding; the URL is fetched from RegionUtility
     * on each click rather than cached.
     */
    @OnClick(R.id.privacy_policy_link)
    protected void onClickPrivacyPolicy() {
        Utility.openUrlInBrowser(RegionUtility.getPrivacyPolicy(), parentActivity);
    }

    @OnClick (R.id.terms_of_use_link)
    protected void onClickTermsOfUse() {
        Utility.openUrlInBrowser(RegionUtility.getTermsOfUse(), parentActivity);
    }

    @OnClick (R.id.legal_link)
    protected void onClickLegal() {
        Utility.openUrlInBrowser(RegionUtility.getLegal(), parentActivity);
    }

    @OnClick(R.id.do_not_sell_my_info)
    protected void onClickDoNotSellInfo(){
        Utility.openUrlInBrowser(RegionUtility.getDoNotSellInfo(), parentActivity);
    }
    //region Constructors
    public SupportPage(Context context) {
        super(context);
        // All three constructors end in init, so inflation and binding happen exactly once
        // whichever constructor the layout inflater picks.
        init();
    }

    public SupportPage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SupportPage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }
    //endregion

    //region Initialization


    private void init() {
        // With this as root the layout's children are attached straight to the ScrollView, and the
        // returned view is the ScrollView itself, searched below with findViewById.
        View view = inflate(getContext(), R.layout.support_page, this);

        // The layout editor has no SSSimpleBaseActivity, so binding, the cast and listener wiring
        // are skipped there and the bound fields stay null.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            // Throws ClassCastException if the page is created with any context that is not an
            // SSSimpleBaseActivity.
            parentActivity = (SSSimpleBaseActivity) getContext();

            supportHelpCenterItem.setOnClickListener((v) -> launchHelpCenterWebpage());
            supportEmailItem.setOnClickListener((v) -> emailCustomerSupport());
            // The call and monitoring rows each get two horizontal buttons with the same labels,
            // one to dial and one to save the number as a contact.
            supportCallItem.initHorizontalActionButtons(R.string.support_call_action, (v)-> callCustomerSupport(),
                     R.string.support_add_to_contacts, (v)-> addCustomerCenterNumberToContacts());
            monitoringDispatchItem.initHorizontalActionButtons(R.string.support_call_action, (v)-> callMonitoringCenter(),
                    R.string.support_add_to_contacts, (v)-> addMonitoringCenterNumberToContacts());
        }
        // Looked up directly and null-checked so a layout without this id is tolerated; when found
        // it is hidden, in edit mode too.
        TextView branchNameTextView = (TextView) view.findViewById(R.id.branch_name_text_view);
        if(branchNameTextView != null){
            branchNameTextView.setVisibility(GONE);
        }
        // isInEditMode is tested first so the null parentActivity of the editor is never
        // dereferenced; users whose country is GB don't get the do-not-sell button.
        if (!isInEditMode() && RegionUtility.getUserCountry(parentActivity.getSsUser()) == SsCountry.GB) {
            donotSellMyInfo.setVisibility(GONE);
        }
    }


    private void launchHelpCenterWebpage() {
        // The two campaign strings are passed already percent-encoded (%20 for a space, %26 for an
        // ampersand).
        String url = UrlUtils.getFormattedCampaignUrl(
                UrlUtils.Urls.HELP_CENTER_IP,
                "App%20Help%20%26%20Support%20Page",
                "In%20App%20Help%20-%20Android");
        Utility.openUrlInBrowser(url, parentActivity);
    }

    private void addCustomerCenterNumberToContacts() {
        String name = parentActivity.getString(R.string.normetra_customer_support);
        String note = parentActivity.getString(R.string.normetra);
        // Copied into an ArrayList because Arrays.asList gives a fixed-size view; this contact
        // gets the single customer-support number.
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList(Vars.CUSTOMER_SUPPORT_PHONE_NUMBER));

        Utility.addContactIfAble(parentActivity, numbers, name, note, 1);
    }

    private void callCustomerSupport() {
        Utility.callServiceNumber(parentActivity, Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }

    private void emailCustomerSupport() {
        Utility.emailCustomerSupport(parentActivity);
    }

    private void addMonitoringCenterNumberToContacts() {
        String name = parentActivity.getString(R.string.normetra_monitoring_center);
        String note = parentActivity.getString(R.string.twentyfour_seven_monitoring_center);
        // The monitoring contact gets both monitoring numbers, in this order.
        ArrayList<String> numbers = new ArrayList<>(Arrays.asList(Vars.MONITORING_SERVICE_PHONE_NUMBER, Vars.MONITORING_SERVICE_PHONE_NUMBER_2));

        Utility.addContactIfAble(parentActivity, numbers, name, note, 0);
    }

    private void callMonitoringCenter() {
        Utility.callServiceNumber(parentActivity, Utility.PhoneNumber.COPS_MONITORING);
    }

    /**
     * Null or empty hides the label with INVISIBLE, which keeps its layout space; otherwise the
     * number fills the placeholder of support_account_label.
     */
    public void setAccountNumberView(String number) {
        if (number == null || number.equals("")) {
            supportAccountNumber.setVisibility(INVISIBLE);
        } else {
            supportAccountNumber.setVisibility(VISIBLE);
            supportAccountNumber.setText(getResources().getString(R.string.support_account_label, number));
        }
    }

    /**
     * Shows the given phone strings as row details, with the monitoring one formatted into
     * cancel_alarm_description, and shows or removes the help-center card; needs the bound views
     * and parentActivity set up by init.
     */
    public void setRegionSpecificViews(String copsMonitoringPhone, String customerSupportPhone, boolean showHelpCenter) {

        supportCallItem.initDetailTextView(customerSupportPhone);

        monitoringDispatchItem.initDetailTextView(parentActivity.getString(R.string.cancel_alarm_description, copsMonitoringPhone));

        supportHelpCenterCardView.setVisibility(showHelpCenter ? VISIBLE : GONE);
    }
}

/*
 * Builds a vertical account-settings page from a view binding, with a general-info section (email
 * and forum username) and a security section (password, multi-factor authentication, app lock,
 * device management). Each tappable row forwards its click to the listener given through
 * initListener, and that field is read only when the tap happens. So the listener can be set
 * before or after initialize, but it must be set before the user taps a row. After initialize has
 * run, updateUsername rewrites the username row in place.
 */
package com.normetra.mobile.views.settings.account_settings;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.AccountSettingsDetailsPageBinding;
import com.normetra.mobile.network.yodaservice.responses.LoginInfoResponse;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;

public class AccountSettingsDetailsPage extends LinearLayout {

    /**
     * Inflated with this view as parent, so the generalInfoSection and securitySection views are
     * children of this page.
     */
    private final AccountSettingsDetailsPageBinding mBinding;

    private OnAccountSettingsDetailsListener listener;

    /**
     * Kept so that updateUsername can reach the row after it is built; null until initialize runs.
     */
    private RowComponent forumUsernameRowItem;

    public AccountSettingsDetailsPage(Context context) {
        this(context, null);
    }

    public AccountSettingsDetailsPage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public AccountSettingsDetailsPage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // Orientation is set before inflating, so the layout's children stack vertically inside
        // this LinearLayout.
        mBinding = AccountSettingsDetailsPageBinding.inflate(LayoutInflater.from(context), this);
    }

    public void initListener(OnAccountSettingsDetailsListener listener) {
        this.listener = listener;
    }

    /**
     * Rows are appended in the order of these calls, which is the order they appear on screen.
     * Nothing is cleared first, so a second call appends a second full set of rows.
     */
    public void initialize(LoginInfoResponse.LoginInfo loginInfo) {
        mBinding.generalInfoSection.addSectionRow(initEmailRowItem(loginInfo.getEmail()));
        mBinding.generalInfoSection.addSectionRow(initForumUsernameRowItem(loginInfo.getUsername()));
        mBinding.securitySection.addSectionRow(initPasswordRowItem());
        mBinding.securitySection.addSectionRow(initMultiFactorAuthenticationRowItem());
        mBinding.securitySection.addSectionRow(initAppLockRowItem());
        mBinding.securitySection.addSectionRow(initDeviceManagementRow());
    }

    /**
     * Does nothing before initialize, because the row does not exist yet.
     */
    public void updateUsername(String username) {
        if(forumUsernameRowItem != null)
            forumUsernameRowItem.initValueTextView(username);
    }

    private RowComponent initEmailRowItem(String email){
        RowComponent rowComponentItem = new RowComponent(getContext());
        rowComponentItem.initTitleTextView(R.string.email_text);
        rowComponentItem.initValueTextView(email);
        return rowComponentItem;
    }

    private RowComponent initPasswordRowItem() {
        RowComponent rowComponentItem = new RowComponent(getContext());
        rowComponentItem.initTitleTextView(R.string.password_text);
        // Shows a fixed placeholder string masked by secureValueText, never an actual password
        // value.
        rowComponentItem.initValueTextView(getContext().getString(R.string.settings_password_placeholder));
        rowComponentItem.secureValueText(true);
        rowComponentItem.setOnClickListener(view -> listener.launchEditPasswordDialog());
        return rowComponentItem;
    }

    private View initMultiFactorAuthenticationRowItem() {
        RowComponent rowComponent = new RowComponent(getContext());
        rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponent.initTitleTextView(R.string.multi_factor_authentication_row_title);
        rowComponent.setOnClickListener(view -> listener.launchMFASetUpActivity());
        return rowComponent;
    }

    private View initAppLockRowItem() {
        RowComponent rowComponent = new RowComponent(getContext());

        rowComponent.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponent.initTitleTextView(R.string.applock_title);
        rowComponent.setOnClickListener(view -> listener.launchAppLock());

        return rowComponent;
    }

    /**
     * Assigns the field as a side effect so updateUsername can find this row; on a repeated
     * initialize it points at the newest row.
     */
    private RowComponent initForumUsernameRowItem(String forumName) {
        forumUsernameRowItem = new RowComponent(getContext());
        forumUsernameRowItem.initTitleTextView(R.string.forum_username_text);
        forumUsernameRowItem.initValueTextView(forumName);
        forumUsernameRowItem.initActionImage(RowComponent.ActionIcon.EDIT);
        forumUsernameRowItem.setOnClickListener(view -> listener.launchEditForumUsernameDialog());
        return forumUsernameRowItem;
    }

    private RowComponent initDeviceManagementRow() {

        RowComponent rowComponentItem = new RowComponent(getContext());

        rowComponentItem.initActionImage(RowComponent.ActionIcon.NAVIGATION);
        rowComponentItem.initTitleTextView(R.string.manage_devices);

        rowComponentItem.setOnClickListener(view -> listener.onClickManageDevices());

        return rowComponentItem;
    }

    /**
     * Each row click maps to one callback; the page does no navigation itself.
     */
    public interface OnAccountSettingsDetailsListener {
        void launchEditPasswordDialog();
        void launchEditForumUsernameDialog();
        void launchAppLock();
        void onClickManageDevices();
        void launchMFASetUpActivity();
    }
}

/*
 * Names the features of a plan as fixed cases, each tied to a localized label when it is built, so
 * a screen can show a feature list by reading label alone. Every case but StorageAllowance is a
 * singleton wrapping one string resource; StorageAllowance is a data class because its label
 * depends on a day count.
 */
package com.normetra.mobile.features.settings.plan_billing

import com.normetra.mobile.R
import com.normetra.mobile.core.models.CharSequenceHolder

sealed class FeatureItem(val label: CharSequenceHolder) {
    data object VideoVerification : FeatureItem(CharSequenceHolder.Resource(R.string.video_verification))

    data object SmartphoneControls : FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_smartphone_controls))
    data object RemoteArmDisarm : FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_remote_arm_disarm))
    data object SmartHomeIntegrations :
        FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_smart_home_integrations))

    data object AlarmGuardMonitoring : FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_alarm_guard_monitoring))
    data object AlarmPoliceMonitoring :
        FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_alarm_police_monitoring))

    data object MedicalAlerts : FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_medical_alerts))
    data object RecordStoreCameraEvents :
        FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_record_store_camera_events))

    /**
     * The same days value is passed twice to the plural holder, so one number both chooses the
     * plural form and fills it in; as a data class, two StorageAllowance items are equal only when
     * their days match.
     */
    data class StorageAllowance(val days: Int) : FeatureItem(
        CharSequenceHolder.Plural(
            R.plurals.plan_feature_storage_allowance,
            days,
            days,
        ),
    )

    data object FreeProInstall : FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_free_pro_install))
    data object AnnualCareVisit : FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_annual_care_visit))

    data object LiveGuardProtection :
        FeatureItem(CharSequenceHolder.Resource(R.string.plan_feature_intruder_intervention_protection))
}

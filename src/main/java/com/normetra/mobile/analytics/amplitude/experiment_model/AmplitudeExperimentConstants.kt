/*
 * Holds string keys for Amplitude experiments and their variant names, plus the Contentful screen
 * id for the plan feature carousel variant.
 */
package com.normetra.mobile.analytics.amplitude.experiment_model

const val Basic_Onboarding_Checklist_Key = "basic_onboarding_checklist_arming"
const val Basic_Onboarding_Checklist_Variant_Key = "variant"

const val Plan_Feature_Carousel_Key = "plan_feature_carousel_v1"
const val Plan_Feature_Carousel_Variant_Key = "treatment"

const val Odmon_Opt_In_Experiment_Key = "odmon_seamless_enrollment_test"

const val CTC_Attrition_Experiment_Key = "click_to_cancel_attrition_test"

const val Plan_Feature_Carousel_Variant_Contentful_Screen_Id = "3rcGHExTNW47YwomfrVC4Y"

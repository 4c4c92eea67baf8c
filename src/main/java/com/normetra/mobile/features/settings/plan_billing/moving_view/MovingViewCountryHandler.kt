package com.normetra.mobile.features.settings.plan_billing.moving_view

/**
 * Defines an object Pattern used to handle the moving in text changes for each country
 */
abstract class MovingViewCountryHandler {

    protected abstract fun initMovingView()

    /**
     * Subclasses only fill in initMovingView; callers go through handle so every country runs the
     * same entry point.
     */
    fun handle() {
        initMovingView()
    }
}

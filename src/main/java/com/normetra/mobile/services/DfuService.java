package com.normetra.mobile.services;

import android.app.Activity;
import android.content.Intent;

import com.normetra.androiddfulibrary.dfu.DfuBaseService;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.DfuNotificationActivity;

import timber.log.Timber;

/*
  DfuService:
  extend DfuBaseService
 */

public class DfuService extends DfuBaseService
{
	/**
	 * Supplies the activity class opened when the user taps the firmware update notification.
	 */
	@Override
	protected Class<? extends Activity> getNotificationTarget()
	{
		/*
			to be used when user clicks on the notification;
			activity class to be invoked
		 */
		return DfuNotificationActivity.class;
	}

	@Override
	protected boolean isDebug ()
	{
		return false;
	}

	/**
	 * The intent is logged only after the base service has finished handling it.
	 */
	@Override
	protected void onHandleIntent( Intent intent )
	{
		super.onHandleIntent( intent );
		Timber.i( intent.toString() );
	}
}

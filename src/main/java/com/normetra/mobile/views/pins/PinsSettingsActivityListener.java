/*
 * Callbacks the pins screens use to reach the hosting activity. They cover fetching the list and
 * edit views, switching between the pins list and the edit page, setting the toolbar mode, running
 * sync, success and failure animations, and showing or hiding a blocking dialog.
 */
package com.normetra.mobile.views.pins;

import android.view.View;

import androidx.annotation.StringRes;
import androidx.core.util.Pair;

import com.normetra.mobile.models.PinGroup;
import com.normetra.mobile.models.enums.SsPinType;

public interface PinsSettingsActivityListener
{
  PinsView getPinsView();
  EditPinView getEditPinsView();
  void setToolBarAction(boolean isEditMode);
  void goToEditCustomPinPage(Pair<String,String> pinToEdit, int pinIndex);
  void goToEditPinPage(SsPinType pinType);
  void backFromEditPins();
  void startSyncAnimation();
  void showDataAndSuccessAnimation(PinGroup pinGroup);
  void showFailureAnimation(View.OnClickListener listener);
  void saveSettingsSuccessful(PinGroup pins);
  void showUiBlockerDialog(@StringRes int title, @StringRes int contentDescription);
  void hideUiBlockerDialog();
}

/*
 * Reuses the NoAccessFragment page and binding to show a serial that cannot be used. The primary
 * button logs out and then abandons setup. The secondary button goes back to the identify screen
 * to enter another serial. The serial is read from the activity-scoped discovery view model.
 */
package com.normetra.mobile.features.base_station_discovery

import android.os.Bundle
import android.view.View
import androidx.fragment.app.activityViewModels
import com.normetra.mobile.R
import com.normetra.mobile.features.base_station_setup.NoAccessFragment
import com.normetra.mobile.utils.Utility

class SerialNotAvailableFragment : NoAccessFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pageTemplate.setActionButtonClickListeners(
            {
                // abandonSetup is chained with thenRun, so it runs only after the logout future
                // completes.
                Utility.logoutFuture(requireContext(), true)
                    .thenRun {
                        abandonSetup()
                    }
            },
            { navigateToEntryAnotherSerial() })
    }

    override fun initSerialNumberHelperViews() {
        val viewModel: BaseStationDiscoveryViewModel by activityViewModels()
        // The serial is shown only for a Conflict result. Any other result, or a null LiveData
        // value, leaves the view blank.
        binding.serialValueView.text = viewModel.existingLocationLiveData.value.let {
            if (it is BaseStationLocationCheck.Conflict) {
                it.serial
            } else {
                ""
            }
        }
    }

    private fun navigateToEntryAnotherSerial() {
        navController.navigate(R.id.action_serialNotAvailableFragment_to_baseStationIdentifyFragment)
    }
}

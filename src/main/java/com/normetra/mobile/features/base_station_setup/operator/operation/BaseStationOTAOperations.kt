/*
 * Records the base station's update status on the shared SystemSetupProperties before reporting
 * completion. With no Wi-Fi it finishes at once. With a selected serial it queries the repository
 * directly. Otherwise it first fetches the pre-activated serials, takes the current one and then
 * queries. Fetch failure and an empty serial list also end in onOperationCompleted, so each path
 * shown reports completion once.
 */
package com.normetra.mobile.features.base_station_setup.operator.operation

import com.normetra.mobile.data.network.manager.bs_serials.BaseStationsSerialsInterface
import com.normetra.mobile.data.network.manager.bs_serials.BaseStationsSerialsManager
import com.normetra.mobile.data.models.local.BaseStationOTAResponseLocal
import com.normetra.mobile.data.repositories.BaseStationOTARepository
import com.normetra.mobile.features.base_station_setup.operator.SystemSetupProperties
import timber.log.Timber

/**
 * Checks status of the base station during system setup.
 */
class BaseStationOTAOperations(private val repo: BaseStationOTARepository, private val baseStationsSerialsManager: BaseStationsSerialsManager) : Operation {

    override fun execute(props: SystemSetupProperties, listener: Operation.Listener) {

        Timber.d("BS - ota operation - $props")

        if (props.isConnectedToWiFi) {

            // isNullOrBlank treats a null, empty or whitespace-only serial alike, so any of these
            // sends the flow to the serial fetch.
            if(props.selectedSerial.isNullOrBlank()){
                Timber.d("BS - ota operation - no pre-activated serials, fetching serials")
                fetchPreActivatedSerials(props, listener)
            } else {
                fetchBaseStationStatus(props, listener)
            }

        }else {
            Timber.d("BS - ota operation -  no wifi, ota status check skipped")
            listener.onOperationCompleted()
        }
    }

    private fun fetchPreActivatedSerials(props: SystemSetupProperties, listener: Operation.Listener) {

        baseStationsSerialsManager.getBaseStationsSerials(props.uid, props.sid, object : BaseStationsSerialsInterface.Listener{
            override fun onSuccess(serials: List<String>) {
                Timber.d("BS - ota operation - serials fetched: $serials")
                if(serials.size > 0){
                    props.baseStationsSerials = serials
                    // The serial list is stored first, then selectedSerial is set, and only then
                    // is the status queried. The order matters because fetchBaseStationStatus
                    // reads props.selectedSerial.
                    props.selectedSerial =
                        props.currentPreActivatedSerial
                    fetchBaseStationStatus(props, listener)
                } else{
                    listener.onOperationCompleted()
                }
            }

            override fun onFailure() {
                //just finishing the operation
                Timber.d("BS - ota operation - failed to fetch base station serials")
                listener.onOperationCompleted()
            }

        })
    }

    fun fetchBaseStationStatus(props: SystemSetupProperties, listener: Operation.Listener){
        // The result is stored in props.otaStatus, and completion is signalled only from inside
        // this callback, so the listener runs after the status is set.
        repo.checkStatus(props.selectedSerial, false, object : BaseStationOTARepository.OTAStatusListener{
                override fun result(status: BaseStationOTAResponseLocal) {
                    Timber.d("BS - ota operation - status fetched: $status")
                    props.otaStatus = status
                    listener.onOperationCompleted()
                }
            })
    }
}

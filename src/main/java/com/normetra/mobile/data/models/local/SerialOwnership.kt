/*
 * Lists the ownership states a serial can be in; only Owned carries a location id.
 */
package com.normetra.mobile.data.models.local

sealed class SerialOwnership {
    class Available : SerialOwnership()
    class OwnedSameLocation : SerialOwnership()
    class Owned(val locationId: String) : SerialOwnership()
    class NotAvailable : SerialOwnership()
}

package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsLocation
import com.normetra.mobile.network.yodaservice.common.SsSubscription

// Returns a copy of this subscription with every non-null local change applied to its location.
internal fun SsSubscription.mergeLocalChanges(localChanges: LocalChanges): SsSubscription {
    // With no pending changes the same instance is returned, not a copy.
    if (localChanges.isEmpty()) return this

    // Edits go to a copy of the location so the original subscription's location is left as it
    // was.
    val location = SsLocation(location)
    localChanges.propertyName?.let {
        location.setLocationName(it)
    }
    localChanges.numAdults?.let {
        location.setNumAdults(it)
    }
    localChanges.numChildren?.let {
        location.setNumChildren(it)
    }
    localChanges.notes?.let {
        location.setNotes(it)
    }
    localChanges.safeWord?.let {
        location.setSafeWord(it)
    }
    // A non-null list replaces the whole contact list, so an empty list clears all primary
    // contacts; null leaves them untouched.
    localChanges.primaryContacts?.let {
        location.primaryContacts.clear()
        location.primaryContacts.addAll(it)
    }
    localChanges.secondaryContacts?.let {
        location.secondaryContacts.clear()
        location.secondaryContacts.addAll(it)
    }
    localChanges.street1?.let {
        location.setStreet1(it)
    }
    localChanges.street2?.let {
        location.setStreet2(it)
    }
    localChanges.city?.let {
        location.setCity(it)
    }
    localChanges.county?.let {
        location.setCounty(it)
    }
    localChanges.state?.let {
        location.setState(it)
    }
    localChanges.zip?.let {
        location.setZip(it)
    }
    localChanges.residenceType?.let {
        location.setResidenceType(it)
    }
    // The result is a new subscription built from this one, carrying the edited location copy.
    return SsSubscription(this).apply {
        setLocation(location)
    }
}

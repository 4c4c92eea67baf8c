package com.normetra.mobile.features.settings.location.new_location.screens.address

package com.normetra.mobile.core.navigation

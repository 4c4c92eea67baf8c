package com.normetra.mobile.compose_ui.dsm.bulleted_timeline

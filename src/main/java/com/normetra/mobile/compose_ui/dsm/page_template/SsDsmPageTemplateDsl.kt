package com.normetra.mobile.compose_ui.dsm.page_template

/** Marks the page template builders, so a builder's block cannot call the members of an outer one. */
@DslMarker
annotation class SsDsmPageTemplateDsl

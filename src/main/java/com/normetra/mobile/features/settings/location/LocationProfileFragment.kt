package com.normetra.mobile.features.settings.location

import android.view.View
import com.normetra.mobile.ui_library.dsm.SectionViewGroup
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent

/**
 * Adds the rows in argument order and throws ClassCastException for any row that is not a View.
 */
private fun SectionViewGroup.addRows(vararg rows: RowComponent) =
    rows.forEach { addSectionRow(it as View) }

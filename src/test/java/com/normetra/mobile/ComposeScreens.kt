package com.normetra.mobile

import android.os.Looper
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import org.robolectric.Shadows.shadowOf

/** Runs the effects and frames of a screen composed under [v] (Robolectric draws none itself); its one Compose root. */
internal fun settle(v: View): ViewRootForTest {
    repeat(10) {
        SystemClock.sleep(20)
        shadowOf(Looper.getMainLooper()).idle()
        composeRoots(v).forEach(ViewRootForTest::measureAndLayoutForTest)
    }
    return composeRoots(v).single()
}

private fun composeRoots(v: View): List<ViewRootForTest> = if (v is ViewRootForTest) listOf(v)
    else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { composeRoots(g.getChildAt(it)) } }.orEmpty()

/** Every semantics node of a Compose root, its unmerged tree depth first. */
internal fun nodes(root: ViewRootForTest): List<SemanticsNode> = nodes(root.semanticsOwner.unmergedRootSemanticsNode)

private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap(::nodes)

/*
 * Wraps a map from troubleshoot option to an integer in a Serializable type, so it can travel as
 * an extra.
 */
package com.normetra.mobile.features.camera_troubleshoot

import java.io.Serializable
import java.util.HashMap

class CameraTroubleshootInputResources(
    val resMap: HashMap<TroubleshootOption, Int>
) : Serializable

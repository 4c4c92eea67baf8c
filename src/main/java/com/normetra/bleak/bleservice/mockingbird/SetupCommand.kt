/*
 * Wraps a Setup as a serializable Command.
 */
package com.normetra.bleak.bleservice.mockingbird

import kotlinx.serialization.Serializable

@Serializable
data class SetupCommand(val setup: Setup) : Command {
    /**
     * Builds the nested Setup from four strings, so callers need not create it themselves.
     */
    constructor(
        sid: String,
        token: String,
        env: String,
        deviceName: String
    ) : this(Setup(sid, token, env, deviceName))
}

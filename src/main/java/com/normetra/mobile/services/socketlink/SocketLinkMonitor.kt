/*
 * Contract for opening a socket for one user id, managing listeners and closing the connection.
 */
package com.normetra.mobile.services.socketlink

interface SocketLinkMonitor {
    fun connectSocketToUser(userId: String)
    fun addEventListener(listener: SocketEventListener)
    fun removeEventListener(listener: SocketEventListener)
    fun closeSocketConnection()
}

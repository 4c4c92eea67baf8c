/*
 * Holds the mediator API version as a top-level constant.
 */
@file:JvmName("MediatorRestServiceKt")

package com.normetra.mobile.network.mediatorservice

const val MEDIATOR_API_VERSION = "v1"

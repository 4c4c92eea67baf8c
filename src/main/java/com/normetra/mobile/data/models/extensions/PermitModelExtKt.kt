/*
 * A permit counts as registered when any one of its four registration fields is non-null.
 */
package com.normetra.mobile.data.models.extensions

import com.normetra.mobile.network.apphubservice.responses.permitting.PermitModel

fun PermitModel.isRegistered(): Boolean =
  this.permitNumber != null ||
    this.isNotNumbered != null ||
    this.expirationDate != null ||
    this.isEternal != null

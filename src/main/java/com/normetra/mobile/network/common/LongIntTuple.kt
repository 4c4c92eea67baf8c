/*
 * Pairs a Long with an Int, and Gson reads and writes it only through LongIntTupleAdapter.
 */
package com.normetra.mobile.network.common

import com.google.gson.annotations.JsonAdapter

@JsonAdapter(LongIntTupleAdapter::class)
class LongIntTuple(
  val longValue: Long,
  val intValue: Int
)

/*
 * Passes every write through to the wrapped stream and adds to bytesWritten only after the wrapped
 * call returns, so a write that throws is not counted.
 */
package com.normetra.mobile.features.media.video.mjpg_player

import java.io.OutputStream

class CountingOutputStream(private val wrapped: OutputStream) : OutputStream() {

  var bytesWritten = 0L
    private set

  override fun write(b: Int) {
    wrapped.write(b)
    bytesWritten++
  }

  override fun write(b: ByteArray) {
    wrapped.write(b)
    bytesWritten += b.size
  }

  override fun write(b: ByteArray, off: Int, len: Int) {
    wrapped.write(b, off, len)
    bytesWritten += len
  }

  override fun flush() {
    wrapped.flush()
  }

  override fun close() {
    wrapped.close()
  }
}

fun OutputStream.counting() = CountingOutputStream(this)

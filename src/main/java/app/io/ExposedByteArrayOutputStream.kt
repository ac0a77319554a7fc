/*
 * Byte-array output stream whose buffer property returns the internal array directly, without
 * copying.
 */
package app.io

import java.io.ByteArrayOutputStream

private class ExposedByteArrayOutputStream(backingArraySize: Int) :
    ByteArrayOutputStream(backingArraySize) {
    val buffer: ByteArray
        get() = buf
}

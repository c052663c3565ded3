/*
 * Closes the wrapped closeable when invoked and ignores the throwable; a null closeable does
 * nothing.
 */
package com.android.core.ex

import java.io.Closeable

class CloseableCancelHandler(private val closeable: Closeable?) : (Throwable?) -> Unit {

    override fun invoke(e: Throwable?) = closeable?.close() ?: Unit
}

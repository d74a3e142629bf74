/*
 * Shared byte sizes for small, medium and large buffers: 512, 4096 and 8192.
 */
package com.seldetia.app

internal object BufferSizes {
    const val BUFFER_SIZE_SMALL = 512
    const val BUFFER_SIZE_MEDIUM = 4 * 1024
    const val BUFFER_SIZE_LARGE = 8 * 1024
}

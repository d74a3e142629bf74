package com.seldetia.app

import java.io.File

/**
 * other and reason default to null, so only file is required.
 */
class FileWithParent(file: File, other: File? = null, reason: String? = null) :
        FileSystemException(file, other, reason)

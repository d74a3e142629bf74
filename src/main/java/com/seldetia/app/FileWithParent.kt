package com.seldetia.app

import java.io.File

/**
 * parent and child default to null, so only file is required.
 */
class FileWithParent(file: File, parent: File? = null, child: String? = null) :
        FileOperationException(file, parent, child)

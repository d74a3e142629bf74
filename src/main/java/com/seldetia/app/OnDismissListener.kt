package com.seldetia.app

import android.content.DialogInterface

typealias OnDismissListener = DialogInterface.OnDismissListener

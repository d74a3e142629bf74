package com.seldetia.app

/** Base of the app's configurations. */
open class BaseConfig

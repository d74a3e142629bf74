package com.seldetia.app

import com.bumptech.glide.manager.Lifecycle

/** Tells a request manager when to start, stop and drop its requests (Glide's [Lifecycle]). */
interface LifecycleSource : Lifecycle

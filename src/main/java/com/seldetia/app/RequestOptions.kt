package com.seldetia.app

import com.bumptech.glide.request.BaseRequestOptions

/** Glide's request options ([BaseRequestOptions]) under the app's name; [T] is the concrete options type. */
abstract class RequestOptions<T : RequestOptions<T>> : BaseRequestOptions<T>()

package com.seldetia.app

/** Request options built up by the caller, e.g. placeholder(..).error(..). */
class PlaceholderOptions : RequestOptions<PlaceholderOptions>()

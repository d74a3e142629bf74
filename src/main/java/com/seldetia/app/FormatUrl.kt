package com.seldetia.app

/**
 * A loadable URL from a scraped one: cut at the first quote, tag end or space, and give a
 * scheme-less "//host/.." https.
 */
fun formatUrl(url: String): String = DeviceUtil.getImageUrl(url.trim().split('"', '\'', '>', ' ')[0])

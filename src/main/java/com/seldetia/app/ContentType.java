package com.seldetia.app;

import okhttp3.MediaType;

/**
 * 内容类型, e.g. "application/json".
 */
public final class ContentType {
    final MediaType mediaType;

    private ContentType(MediaType mediaType) {
        this.mediaType = mediaType;
    }

    /**
     * Null for text that is not a content type.
     */
    public static ContentType parse(String type) {
        MediaType mediaType = MediaType.parse(type);
        return mediaType == null ? null : new ContentType(mediaType);
    }
}

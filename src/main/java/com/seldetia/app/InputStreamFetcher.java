package com.seldetia.app;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.StreamLocalUriFetcher;

/** Opens a local Uri as an InputStream (Glide's local-uri stream fetcher). */
public class InputStreamFetcher extends StreamLocalUriFetcher {
    public InputStreamFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}

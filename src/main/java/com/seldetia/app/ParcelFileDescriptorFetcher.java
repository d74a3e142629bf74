package com.seldetia.app;

import android.content.ContentResolver;
import android.net.Uri;

import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;

/** Opens a local Uri as a ParcelFileDescriptor (Glide's local-uri file descriptor fetcher). */
public class ParcelFileDescriptorFetcher extends FileDescriptorLocalUriFetcher {
    public ParcelFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        super(resolver, uri);
    }
}

package com.seldetia.app;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;

/**
 * Opens a local Uri as an AssetFileDescriptor by handing on to Glide's fetcher for it (a final class, so
 * wrapped rather than extended).
 */
public final class AssetFileDescriptorFetcher implements DataFetcher<AssetFileDescriptor> {
    private final AssetFileDescriptorLocalUriFetcher fetcher;

    public AssetFileDescriptorFetcher(ContentResolver resolver, Uri uri) {
        fetcher = new AssetFileDescriptorLocalUriFetcher(resolver, uri);
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super AssetFileDescriptor> callback) {
        fetcher.loadData(priority, callback);
    }

    @Override
    public void cleanup() {
        fetcher.cleanup();
    }

    @Override
    public void cancel() {
        fetcher.cancel();
    }

    @NonNull
    @Override
    public Class<AssetFileDescriptor> getDataClass() {
        return fetcher.getDataClass();
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return fetcher.getDataSource();
    }
}

package com.seldetia.app;

import android.content.ContentResolver;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.AssetFileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.data.FileDescriptorLocalUriFetcher;
import com.bumptech.glide.load.data.StreamLocalUriFetcher;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A wrapper class for loading data from non-network {@link android.net.Uri} loaders.
 *
 * @param <Data> The type of data that will be loaded.
 */
public class UriLoader<Data> implements ModelLoader<Uri, Data> {
    /**
     * Only these three schemes are accepted. Any other scheme, or a null one from a relative Uri,
     * makes handles() return false.
     */
    public static final Set<String> SCHEMES = Collections.unmodifiableSet(
            new HashSet<>(Arrays.asList(ContentResolver.SCHEME_FILE,
                    ContentResolver.SCHEME_ANDROID_RESOURCE,
                    ContentResolver.SCHEME_CONTENT)));

    public final UriFetcherFactory<Data> dataFetcherFactory;

    /**
     * Constructor for this loader that takes a factory that will provide
     * {@link DataFetcher} for the data type for a given file scheme.
     *
     * @param dataFetcherFactory The factory class that will provide DataFetchers for Uris.
     */
    public UriLoader(UriFetcherFactory<Data> dataFetcherFactory) {
        this.dataFetcherFactory = dataFetcherFactory;
    }

    // Do not pass the dimensions to the fetcher.

    @Override
    public LoadData<Data> buildLoadData(
            @NonNull Uri uri, int width, int height, @NonNull Options options) {
        // The key is built from the Uri alone, so requests for one Uri at any size or with any
        // options produce equal keys.
        return new LoadData<Data>(new ObjectKey(uri), dataFetcherFactory.createFetcher(uri));
    }

    @Override
    public boolean handles(@NonNull Uri uri) {
        // HashSet.contains(null) is false, so a Uri without a scheme is rejected rather than
        // failing here.
        return SCHEMES.contains(uri.getScheme());
    }

    /**
     * An interface for creating {@link DataFetcher DataFetchers} for Uris based on the scheme.
     *
     * @param <Data> The type of data that DataFetchers created by this factory will return.
     */
    public interface UriFetcherFactory<Data> {
        /**
         * Called once for every buildLoadData call, so each request gets its own fetcher.
         */
        DataFetcher<Data> createFetcher(Uri uri);
    }

    /**
     * Factory for loading {@link InputStream InputStreams} from Uris.
     *
     */
    public static class InputStreamFactory implements ModelLoaderFactory<Uri, InputStream>,
            UriFetcherFactory<InputStream> {
        /**
         * Passed unchanged to every fetcher this factory creates.
         */
        public final ContentResolver resolver;

        public InputStreamFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<InputStream> createFetcher(Uri uri) {
            return new StreamLocalUriFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // The factory is also the UriFetcherFactory, so the loader creates fetchers that use
            // this resolver. multiFactory is not used.
            return new UriLoader<>(this);
        }

        /**
         * Nothing to release. The factory holds only the resolver reference.
         */
        @Override
        public void teardown() {
            // Do nothing.
        }

    }

    /**
     * Factory for loading {@link ParcelFileDescriptor ParcelFileDescriptors} from Uris.
     *
     */
    public static class ParcelFileDescriptorFactory
            implements ModelLoaderFactory<Uri, ParcelFileDescriptor>,
            UriFetcherFactory<ParcelFileDescriptor> {
        public final ContentResolver resolver;

        public ParcelFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public DataFetcher<ParcelFileDescriptor> createFetcher(Uri uri) {
            return new FileDescriptorLocalUriFetcher(resolver, uri);
        }

        @NonNull
        @Override
        public ModelLoader<Uri, ParcelFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern as InputStreamFactory, producing ParcelFileDescriptor fetchers.
            return new UriLoader<>(this);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }

    /**
     * Factory for loading {@link AssetFileDescriptor AssetFileDescriptors} from Uris.
     *
     */
    public static final class AssetFileDescriptorFactory
            implements ModelLoaderFactory<Uri, AssetFileDescriptor>,
            UriFetcherFactory<AssetFileDescriptor> {
        public final ContentResolver resolver;

        public AssetFileDescriptorFactory(ContentResolver resolver) {
            this.resolver = resolver;
        }

        @Override
        public ModelLoader<Uri, AssetFileDescriptor> build(MultiModelLoaderFactory multiFactory) {
            // Same pattern as InputStreamFactory, producing AssetFileDescriptor fetchers.
            return new UriLoader<>(this);
        }

        @Override
        public DataFetcher<AssetFileDescriptor> createFetcher(Uri uri) {
            return new AssetFileDescriptorLocalUriFetcher(resolver, uri);
        }

        @Override
        public void teardown() {
            // Do nothing.
        }
    }
}

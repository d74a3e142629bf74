package com.seldetia.app;

import android.graphics.Bitmap;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

/** Decodes Bitmaps from ParcelFileDescriptors by handing on to Glide's {@link Downsampler}. */
public class FileDescriptorDecoder {
    private final Downsampler downsampler;

    public FileDescriptorDecoder(@NonNull Downsampler downsampler) {
        this.downsampler = downsampler;
    }

    public boolean handles(@NonNull ParcelFileDescriptor source) {
        return downsampler.handles(source);
    }

    /** Null when the data gives no Bitmap. */
    @Nullable
    public DecodedResource<Bitmap> decode(@NonNull ParcelFileDescriptor source, int width, int height,
            @NonNull Options options) throws IOException {
        Resource<Bitmap> resource = downsampler.decode(source, width, height, options);
        return resource == null ? null : new DecodedResource<>(resource);
    }
}

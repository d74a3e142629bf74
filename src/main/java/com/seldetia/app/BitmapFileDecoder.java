/*
 * Lets Glide decode a Bitmap from a ParcelFileDescriptor by delegating both the support check and
 * the decode to the wrapped Downsampler. The Options are ignored by handles but passed through
 * unchanged to decode, together with the requested width and height. The class is marked as
 * needing API 21.
 */
package com.seldetia.app;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.ParcelFileDescriptor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.Downsampler;

import java.io.IOException;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public final class BitmapFileDecoder implements ResourceDecoder<ParcelFileDescriptor, Bitmap>{
    public final Downsampler decoder;

    public BitmapFileDecoder(Downsampler decoder) {
        this.decoder = decoder;
    }

    @Override
    public boolean handles(@NonNull ParcelFileDescriptor source, @NonNull Options options) {
        return decoder.handles(source);
    }

    @Nullable
    @Override
    public Resource<Bitmap> decode(@NonNull ParcelFileDescriptor source, int width, int height, @NonNull Options options) throws IOException {
        return decoder.decode(source, width, height, options);
    }
}

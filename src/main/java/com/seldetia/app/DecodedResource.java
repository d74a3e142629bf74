package com.seldetia.app;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/** A decoded Glide {@link Resource}, handed on unchanged (size and recycling stay the wrapped one's). */
public final class DecodedResource<Z> implements Resource<Z> {
    private final Resource<Z> resource;

    public DecodedResource(@NonNull Resource<Z> resource) {
        this.resource = resource;
    }

    @NonNull
    @Override
    public Class<Z> getResourceClass() {
        return resource.getResourceClass();
    }

    @NonNull
    @Override
    public Z get() {
        return resource.get();
    }

    @Override
    public int getSize() {
        return resource.getSize();
    }

    @Override
    public void recycle() {
        resource.recycle();
    }
}

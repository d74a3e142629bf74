package com.seldetia.app;

import com.bumptech.glide.load.ResourceDecoder;

/** Glide's {@link ResourceDecoder} under the app's name: decodes data of type T into a resource of type Z. */
public interface DataDecoder<T, Z> extends ResourceDecoder<T, Z> {
}

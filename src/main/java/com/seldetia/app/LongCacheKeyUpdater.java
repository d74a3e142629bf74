/*
 * Feeds a cache key's bytes and then the eight bytes of a Long value into a digest.
 */
package com.seldetia.app;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Option;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * A simple {@link Option.CacheKeyUpdater} for {@link Long} values.
 */
public class LongCacheKeyUpdater implements Option.CacheKeyUpdater<Long> {
  public final ByteBuffer buffer = ByteBuffer.allocate(Long.BYTES);

  @Override
  public void update(
      @NonNull byte[] keyBytes, @NonNull Long object, @NonNull MessageDigest messageDigest) {
    messageDigest.update(keyBytes);
    synchronized (buffer) {
      // The shared buffer is locked and rewound so putLong writes at index 0 each time; without
      // the rewind a second call would overflow it.
      buffer.position(0);
      messageDigest.update(buffer.putLong(object).array());
    }
  }
}

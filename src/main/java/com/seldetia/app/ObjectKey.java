/*
 * Wraps any non-null object as a cache key: equality and hash come from the wrapped object, while
 * the disk-cache digest comes from its toString text encoded with the Key interface's CHARSET.
 */
package com.seldetia.app;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/** A {@link Key} that wraps another {@link Object} object instance. */
public final class ObjectKey implements Key {
  public final Object object;

  public ObjectKey(@NonNull Object object) {
    Preconditions.checkNotNull(object);
    this.object = object;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Objects that differ but print the same text give the same digest.
    messageDigest.update(object.toString().getBytes(CHARSET));

  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" +
        "object=" + object +
        '}';
  }
}

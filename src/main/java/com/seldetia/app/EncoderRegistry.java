/*
 * Keeps an ordered list of data-class and encoder pairs, guarded by the instance lock in every
 * method. get scans from the front and returns the first encoder whose class is the requested
 * class or a supertype of it, or null; prepend puts a pair ahead of all others and append behind
 * them.
 */
package com.seldetia.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.Encoder;

import java.util.ArrayList;
import java.util.List;

/** Contains known {@link Encoder}s for various data classes. */
public class EncoderRegistry {
  public final List<Entry<?>> encoders = new ArrayList<>();

  @SuppressWarnings("unchecked")
  @Nullable
  public synchronized <T> Encoder<T> get(@NonNull Class<T> dataClass) {
    for (Entry<?> entry : encoders) {
      if (entry.handles(dataClass)) {
        return (Encoder<T>) entry.encoder;
      }
    }
    return null;
  }

  public synchronized <T> void prepend(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
    encoders.add(0, new Entry<>(dataClass, encoder));
  }

  public synchronized <T> void append(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
    encoders.add(new Entry<T>(dataClass, encoder));
  }

  private static final class Entry<T> {
    public final Class<T> dataClass;
    public final Encoder<T> encoder;

    public Entry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
      this.dataClass = dataClass;
      this.encoder = encoder;
    }

    public boolean handles(@NonNull Class<?> dataClass) {
      // isAssignableFrom lets an entry for Object also handle String requests.
      return this.dataClass.isAssignableFrom(dataClass);
    }
  }
}

/*
 * A BaseDispatcher whose dispatch casts the data to CallbackRegistry.Handle and releases it,
 * ignoring the cause; data of any other type throws ClassCastException.
 */
package com.seldetia.app;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CallbackAdapter extends BaseDispatcher {
    public CallbackAdapter(CallbackRegistry owner, long version) {
        super(version);
        this.owner=owner;
    }

    public final CallbackRegistry owner;

    @Override
    public void dispatch(@NonNull Object data, @Nullable Object cause){
        dispatch((CallbackRegistry.Handle) data, cause);
    }

    public void dispatch(@NonNull CallbackRegistry.Handle data, @Nullable Object cause){
        data.release();
    }
}

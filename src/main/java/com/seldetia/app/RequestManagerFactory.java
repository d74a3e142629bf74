package com.seldetia.app;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

/**
 * @ClassName RequestManagerFactory .java
 */
public class RequestManagerFactory implements RequestManagerRetriever.RequestManagerFactory {

    /**
     * Creates and returns a new {@link RequestManager} for the given parameters.
     *
     * @param glide       the Glide instance the new component belongs to.
     * @param lifecycle   the lifecycle passed to the new component.
     * @param treeNode    the tree node passed to the new component.
     * @param context     the context passed to the new component.
     * @return A new {@link RequestManager}.
     */
    @Override
    @NonNull
    public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle, @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Returns a fresh manager on every call; nothing is cached here, so reuse per lifecycle is
        // left to the caller.
        return new RequestManager(glide, lifecycle, treeNode, context);
    }

}

package com.seldetia.app;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * @ClassName RequestManagerFactory .java
 */
public class RequestManagerFactory implements ManagerRetriever.ManagerFactory {

    /**
     * Creates and returns a new {@link ImageRequestManager} for the given parameters.
     *
     * @param imageLoader the loader the new component belongs to.
     * @param lifecycle   the lifecycle passed to the new component.
     * @param treeNode    the tree node passed to the new component.
     * @param context     the context passed to the new component.
     * @return A new {@link ImageRequestManager}.
     */
    @Override
    @NonNull
    public ImageRequestManager build(@NonNull ImageLoader imageLoader, @NonNull LifecycleSource lifecycle, @NonNull ManagerTreeNode treeNode, @NonNull Context context) {
        // Returns a fresh manager on every call; nothing is cached here, so reuse per lifecycle is
        // left to the caller.
        return new ImageRequestManager(imageLoader, lifecycle, treeNode, context);
    }

}

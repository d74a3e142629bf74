package com.seldetia.app;

/** Picks the target for a resource by where it came from and whether it is the request's first one. */
public interface ResourceTargetFactory<R> {
    ResourceTarget<R> build(DataOrigin dataSource, boolean isFirstResource);
}

package com.seldetia.app;

/** What a loaded resource is handed to on its way to the screen. */
public interface ResourceTarget<R> {
    /**
     * Returns true when this target put the resource in place itself (e.g. animated it through the
     * transition), false to let the caller set it as usual.
     */
    boolean onResource(R resource, Transition transition);

    /** The view side a target may move the resource into. */
    interface Transition {
    }
}

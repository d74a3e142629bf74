/*
 * Supplies a Glide Transition that never animates, plus a factory that returns it, both kept as
 * shared singletons.
 */
package com.seldetia.app;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;

/** A simple empty target that takes no action. */
public class NoopTarget<R> implements Transition<R>{
    public static <R> Transition<R> noopTarget(){
        return (Transition<R>) noopTargetInstance;
    }

    public static <R> TransitionFactory<R> noopTargetFactory(){
        return (TransitionFactory<R>) noopTargetFactoryInstance;
    }

    public NoopTarget() {
    }

    /**
     * Returning false tells Glide that the transition did not set the resource, so the target
     * applies it itself.
     */
    @Override
    public boolean transition(Object resource, Transition.ViewAdapter adapter) {
        return false;
    }

    /**
     * One instance serves every type; the unchecked casts in the accessors hold because no method
     * here uses R.
     */
    public static final NoopTarget<?> noopTargetInstance=new NoopTarget<>();
    public static final TransitionFactory<?> noopTargetFactoryInstance=new NoopTargetFactory<>();

    public static class NoopTargetFactory<R> implements TransitionFactory<R>{

        @Override
        public Transition<R> build(DataSource dataSource, boolean isFirstResource) {
            return (Transition<R>) noopTargetInstance;
        }
    }
}

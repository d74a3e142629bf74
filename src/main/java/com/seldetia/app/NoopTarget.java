package com.seldetia.app;

/** A simple empty target that takes no action. */
public class NoopTarget<R> implements ResourceTarget<R>{
    public static <R> ResourceTarget<R> noopTarget(){
        // One shared instance serves every R, since it keeps no state and ignores the resource.
        return (ResourceTarget<R>) noopTargetInstance;
    }

    public static <R> ResourceTargetFactory<R> noopTargetFactory(){
        return (ResourceTargetFactory<R>) noopTargetFactoryInstance;
    }

    public NoopTarget() {
    }

    @Override
    public boolean onResource(Object resource, ResourceTarget.Transition transition) {
        return false;
    }

    public static final NoopTarget<?> noopTargetInstance=new NoopTarget<>();
    public static final ResourceTargetFactory<?> noopTargetFactoryInstance=new NoopTargetFactory<>();

    public static class NoopTargetFactory<R> implements ResourceTargetFactory<R>{

        @Override
        public ResourceTarget<R> build(DataOrigin dataSource, boolean isFirstResource) {
            // Every build returns the same shared target, whatever the data origin or
            // first-resource flag.
            return (ResourceTarget<R>) noopTargetInstance;
        }
    }
}

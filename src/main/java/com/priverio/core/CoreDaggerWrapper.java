package com.priverio.core;

/**
 * Holds the {@link CoreComponent} of the initialized SDK, for the classes the component does not build.
 */
public final class CoreDaggerWrapper {

    private static CoreComponent sComponent;

    private CoreDaggerWrapper() {
    }

    public static void initComponent(CoreComponent component) {
        sComponent = component;
    }

    /**
     * @return the component, or null before the SDK was initialized and after release
     */
    public static CoreComponent getComponent() {
        return sComponent;
    }

    public static void release() {
        sComponent = null;
    }
}

package com.cyritia.dyeablemod.util;

/**
 * Thread-local holder for the color of the falling concrete powder
 * currently being rendered.
 */
public final class FallingConcretePowderColor {

    /**
     * Private so the class only serves as a holder for the static CURRENT field.
     */
    private FallingConcretePowderColor() {}

    /** {@code null} when no color is set on this thread. */
    public static final ThreadLocal<Integer> CURRENT = new ThreadLocal<>();
}

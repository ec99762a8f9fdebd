/*
 * Lets a sheep get, set and test a custom integer colour.
 */
package com.cyritia.dyeablemod;

public interface IDyeableSheep {
    int dyeable$getCustomColor();
    boolean dyeable$hasCustomColor();
    void dyeable$setCustomColor(int color);
}

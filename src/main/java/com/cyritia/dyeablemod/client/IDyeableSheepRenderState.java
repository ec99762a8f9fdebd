/*
 * Declares a getter and setter pair for one int custom wool color.
 */
package com.cyritia.dyeablemod.client;

public interface IDyeableSheepRenderState {
    int dyeable$getCustomWoolColor();
    void dyeable$setCustomWoolColor(int opaqueColor);
}

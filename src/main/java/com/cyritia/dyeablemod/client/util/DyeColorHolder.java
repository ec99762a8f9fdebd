package com.cyritia.dyeablemod.client.util;

/**
 * Duck interface carrying a packed mixed dye RGB color.
 */
public interface DyeColorHolder {
    /**
     * The dyeable$ prefix keeps these from clashing with same-named methods on implementing
     * classes.
     */
    int dyeable$getDyeColor();
    void dyeable$setDyeColor(int color);
}

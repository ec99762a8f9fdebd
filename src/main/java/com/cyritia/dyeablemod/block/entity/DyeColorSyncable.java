/*
 * Exposes a block's dye color as an int for reading and writing.
 */
package com.cyritia.dyeablemod.block.entity;

public interface DyeColorSyncable {
    int dyeable$getDyeColor();
    void dyeable$setDyeColor(int color);
}

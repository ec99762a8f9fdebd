// Stand-in for Mojang's com.mojang.blaze3d.platform.Lighting (plain, for running the mod here).
package com.mojang.blaze3d.platform;

/**
 * Lighting set-ups for model drawing; selecting one does nothing here.
 */
public class Lighting {
    public void setupFor(Entry entry) {
    }

    /** The named lighting set-ups. */
    public enum Entry {
        ITEMS_FLAT
    }
}

/*
 * Mixin-generated accessors for the loom screen's private flag model and its displayPatterns and
 * hasMaxPatterns flags. The two flags also get setters, so LoomScreenMixin can recompute them
 * after a container change.
 */
package com.cyritia.dyeablemod.client.mixin;

import net.minecraft.client.gui.screens.inventory.LoomScreen;
import net.minecraft.client.model.object.banner.BannerFlagModel;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(LoomScreen.class)
public interface LoomScreenAccessor {
    @Accessor("flag")
    BannerFlagModel dyeable$getFlag();

    @Accessor("displayPatterns")
    boolean dyeable$getDisplayPatterns();

    @Accessor("displayPatterns")
    void dyeable$setDisplayPatterns(boolean value);

    @Accessor("hasMaxPatterns")
    boolean dyeable$getHasMaxPatterns();

    @Accessor("hasMaxPatterns")
    void dyeable$setHasMaxPatterns(boolean value);
}

/*
 * Gives falling block entities an extra synchronized integer dye color that starts at -1, and
 * exposes it through the DyeColorSyncable getter and setter so other code can copy a color onto
 * the entity and read it back on either side.
 */
package com.cyritia.dyeablemod.mixin;

import com.cyritia.dyeablemod.block.entity.DyeColorSyncable;

import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.item.FallingBlockEntity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FallingBlockEntity.class)
public abstract class FallingBlockEntitySyncMixin implements DyeColorSyncable {

    /**
     * Static because defineId registers one new data slot for FallingBlockEntity, and that slot id
     * is shared by every instance.
     */
    @Unique

    private static final EntityDataAccessor<Integer> DYEABLE_COLOR =

            SynchedEntityData.defineId(FallingBlockEntity.class, EntityDataSerializers.INT);

    @Inject(method = "defineSynchedData", at = @At("TAIL"))

    private void dyeable$defineColor(SynchedEntityData.Builder builder, CallbackInfo ci) {

        // The slot is added at the end of defineSynchedData so it exists before get or set is
        // called, with -1 as its starting value.
        builder.define(DYEABLE_COLOR, -1);

    }

    @Override

    public int dyeable$getDyeColor() {

        return ((FallingBlockEntity) (Object) this).getEntityData().get(DYEABLE_COLOR);

    }

    @Override

    public void dyeable$setDyeColor(int color) {

        ((FallingBlockEntity) (Object) this).getEntityData().set(DYEABLE_COLOR, color);

    }

}

/*
 * Widens the placement check of an anonymous slot class inside LoomMenu so mixed dye items are
 * accepted as well. Anything vanilla already allows keeps its answer, and only a false result is
 * overridden.
 */
package com.cyritia.dyeablemod.mixin;

import com.cyritia.dyeablemod.item.MixedDyeItem;

import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(targets = "net.minecraft.world.inventory.LoomMenu$4")

public class LoomMenuSlotMixin {

    @Inject(method = "mayPlace", at = @At("RETURN"), cancellable = true)

    private void dyeable$allowMixedDye(ItemStack stack, CallbackInfoReturnable<Boolean> cir) {

        if (!cir.getReturnValue() && stack.getItem() instanceof MixedDyeItem) {

            cir.setReturnValue(true);

        }

    }

}

/*
 * Replaces the loot drops of sheep that carry a custom color, and leaves every other mob and
 * uncolored sheep to the normal loot table. An unsheared colored sheep drops one dyed wool item
 * carrying its color. Mutton of one or two pieces follows in every case, and the vanilla loot roll
 * is then cancelled so no default wool or mutton is added.
 */
package com.cyritia.dyeablemod.mixin;

import com.cyritia.dyeablemod.IDyeableSheep;
import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.component.CustomModelData;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Mob.class)

public class MobMixin {

    @Inject(method = "dropFromLootTable", at = @At("HEAD"), cancellable = true)

    private void dyeable$customDeathDrop(ServerLevel level, DamageSource source, boolean playerKilled, CallbackInfo ci) {

        // The mixin targets Mob, so any entity that is not a sheep returns here with nothing
        // changed.
        if (!((Object) this instanceof Sheep sheep)) return;

        IDyeableSheep dyeableSheep = (IDyeableSheep) sheep;

        if (!dyeableSheep.dyeable$hasCustomColor()) return;

        int color = dyeableSheep.dyeable$getCustomColor();

        // Drop custom colored wool if not sheared

        if (!sheep.isSheared()) {

            ItemStack wool = new ItemStack(ModBlocks.DYED_WOOL.asItem());

            // The same color int is written both into DyeData and into the color list of
            // CustomModelData.
            wool.set(ModComponents.DYE_DATA, new DyeData(color, 1, true));

            wool.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(

                    List.of(), List.of(), List.of(), List.of(color)));

            sheep.spawnAtLocation(level, wool, 0.0F);

        }

        // Always drop mutton

        ItemStack mutton = new ItemStack(Items.MUTTON);

        int muttonCount = 1 + level.getRandom().nextInt(2); // 1-2

        // Mutton is cooked when the sheep dies while burning, as in the normal loot table.
        if (sheep.isOnFire()) {

            mutton = new ItemStack(Items.COOKED_MUTTON, muttonCount);

        } else {

            mutton.setCount(muttonCount);

        }

        sheep.spawnAtLocation(level, mutton, 0.0F);

        // Cancelling skips the loot table entirely, so these drops replace the vanilla drops
        // rather than adding to them.
        ci.cancel();

    }

}

/*
 * Adds a custom RGB wool color to sheep, stored in a synchronized entity data slot where -1 means
 * no custom color. Right-clicking with a mixed dye writes the dye's color on the server. Shearing
 * a colored sheep drops dyed wool instead of vanilla wool. Breeding blends the parents' colors
 * into the lamb when at least one parent is custom colored, converting a plain parent's vanilla
 * color through a fixed table. The value is saved and loaded under its own key, and the
 * IDyeableSheep methods let other mixins read or set it.
 */
package com.cyritia.dyeablemod.mixin;

import com.cyritia.dyeablemod.IDyeableSheep;
import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.MixedDyeItem;

import java.util.List;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.animal.sheep.Sheep;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomModelData;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Sheep.class)

public class SheepMixin implements IDyeableSheep {

    @Unique

    private static final EntityDataAccessor<Integer> DYEABLE_CUSTOM_COLOR =

            SynchedEntityData.defineId(Sheep.class, EntityDataSerializers.INT);

    @Inject(method = "defineSynchedData", at = @At("TAIL"))

    private void dyeable$defineSynchedData(SynchedEntityData.Builder builder, CallbackInfo ci) {

        // -1 is the no-color marker tested by dyeable$hasCustomColor, so new sheep start
        // uncolored.
        builder.define(DYEABLE_CUSTOM_COLOR, -1);

    }

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)

    private void dyeable$handleMixedDye(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {

        ItemStack stack = player.getItemInHand(hand);

        Sheep self = (Sheep) (Object) this;

        if (stack.getItem() instanceof MixedDyeItem) {

            // Only the server changes the color and consumes the item, and the synced slot then
            // carries the new value to clients.
            if (!self.level().isClientSide()) {

                DyeData data = stack.get(ModComponents.DYE_DATA);

                // A mixed dye without DYE_DATA changes nothing and is not consumed, yet the
                // interaction still reports success.
                if (data != null) {

                    self.getEntityData().set(DYEABLE_CUSTOM_COLOR, data.color());

                    if (!player.isCreative()) {

                        stack.shrink(1);

                    }

                }

            }

            // Setting a return value at HEAD cancels vanilla mobInteract, so no vanilla
            // interaction runs while a mixed dye is held.
            cir.setReturnValue(InteractionResult.SUCCESS);

        }

    }

    @Override

    public int dyeable$getCustomColor() {

        return ((Sheep) (Object) this).getEntityData().get(DYEABLE_CUSTOM_COLOR);

    }

    @Override

    public void dyeable$setCustomColor(int color) {

        ((Sheep) (Object) this).getEntityData().set(DYEABLE_CUSTOM_COLOR, color);

    }

    @Override

    public boolean dyeable$hasCustomColor() {

        return this.dyeable$getCustomColor() != -1;

    }

    @Unique

    private static int vanillaDyeToRgb(DyeColor color) {

        // The switch covers every DyeColor constant and returns one packed RGB int per vanilla
        // color. It is used for a parent that has no custom color.
        return switch (color) {

            case WHITE -> 16383998;

            case ORANGE -> 16351261;

            case MAGENTA -> 13061821;

            case LIGHT_BLUE -> 3847130;

            case YELLOW -> 16701501;

            case LIME -> 8439583;

            case PINK -> 15961002;

            case GRAY -> 4673362;

            case LIGHT_GRAY -> 10329495;

            case CYAN -> 1481884;

            case PURPLE -> 8991416;

            case BLUE -> 3949738;

            case BROWN -> 8606770;

            case GREEN -> 6192150;

            case RED -> 11546150;

            case BLACK -> 1908001;

        };

    }

    @Inject(method = "getBreedOffspring", at = @At("RETURN"), cancellable = true)

    private void dyeable$breedOffspring(ServerLevel level, AgeableMob partner, CallbackInfoReturnable<Sheep> cir) {

        // A null offspring means vanilla produced no lamb, so there is nothing to color.
        Sheep offspring = cir.getReturnValue();

        if (offspring == null) return;

        Sheep self = (Sheep) (Object) this;

        IDyeableSheep parent1 = (IDyeableSheep) self;

        // The partner is treated as a sheep here, both for its custom color and for its vanilla
        // color.
        IDyeableSheep parent2 = (IDyeableSheep) partner;

        boolean p1Custom = parent1.dyeable$hasCustomColor();

        boolean p2Custom = parent2.dyeable$hasCustomColor();

        // When neither parent is custom colored, the lamb keeps whatever vanilla gave it.
        if (!p1Custom && !p2Custom) return;

        // For example, a custom parent and a plain red parent pass the stored int and the RED
        // table entry to blendColors, and the result becomes the lamb's custom color.
        int color1 = p1Custom ? parent1.dyeable$getCustomColor() : vanillaDyeToRgb(self.getColor());

        int color2 = p2Custom ? parent2.dyeable$getCustomColor() : vanillaDyeToRgb(((Sheep) partner).getColor());

        int mixed = DyeVatBlockEntity.blendColors(color1, color2);

        ((IDyeableSheep) offspring).dyeable$setCustomColor(mixed);

    }

    @Inject(method = "shear", at = @At("HEAD"), cancellable = true)

    private void dyeable$customShear(ServerLevel level, SoundSource soundSource, ItemStack tool, CallbackInfo ci) {

        // Uncolored sheep fall through to vanilla shearing.
        if (!this.dyeable$hasCustomColor()) return;

        Sheep self = (Sheep) (Object) this;

        level.playSound(null, self, SoundEvents.SHEEP_SHEAR, soundSource, 1.0F, 1.0F);

        int color = this.dyeable$getCustomColor();

        ItemStack wool = new ItemStack(ModBlocks.DYED_WOOL.asItem());

        wool.set(ModComponents.DYE_DATA, new DyeData(color, 1, true));

        wool.set(DataComponents.CUSTOM_MODEL_DATA, new CustomModelData(

                List.of(), List.of(), List.of(), List.of(color)));

        // nextInt(3) gives 0 to 2, so one to three wool items drop.
        int count = 1 + level.getRandom().nextInt(3);

        for (int i = 0; i < count; ++i) {

            // Each drop is a separate one-item copy, so every item entity gets its own stack.
            ItemEntity entity = self.spawnAtLocation(level, wool.copyWithCount(1), 1.0F);

            if (entity != null) {

                // Each difference of two floats lies between -1 and 1. The horizontal push is
                // therefore within plus or minus 0.1, and the upward push is between 0 and 0.05.
                entity.setDeltaMovement(entity.getDeltaMovement().add(

                        (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.1F,

                        level.getRandom().nextFloat() * 0.05F,

                        (level.getRandom().nextFloat() - level.getRandom().nextFloat()) * 0.1F));

            }

        }

        // The sheep is marked sheared here because cancelling skips vanilla's shear code, which
        // would otherwise set that state and drop its own wool.
        self.setSheared(true);

        ci.cancel();

    }

    @Inject(method = "addAdditionalSaveData", at = @At("TAIL"))

    private void dyeable$save(ValueOutput output, CallbackInfo ci) {

        int color = this.dyeable$getCustomColor();

        // Only a real color is saved, so uncolored sheep write no key.
        if (color != -1) {

            output.putInt("dyeable_custom_color", color);

        }

    }

    @Inject(method = "readAdditionalSaveData", at = @At("TAIL"))

    private void dyeable$load(ValueInput input, CallbackInfo ci) {

        // A missing key reads as -1, which leaves the slot at its defined default.
        int color = input.getIntOr("dyeable_custom_color", -1);

        if (color != -1) {

            ((Sheep) (Object) this).getEntityData().set(DYEABLE_CUSTOM_COLOR, color);

        }

    }

}

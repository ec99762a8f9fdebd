// Stand-in for Minecraft's net.minecraft.client.renderer.item.ItemStackRenderState (plain, for running the mod here).
package net.minecraft.client.renderer.item;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.world.item.ItemStack;

/**
 * The resolved model of an item stack, ready to submit. Here it keeps only the stack it was
 * resolved for.
 */
public class ItemStackRenderState {
    ItemStack stack = ItemStack.EMPTY;

    public void clear() {
        stack = ItemStack.EMPTY;
    }

    public boolean isEmpty() {
        return stack.isEmpty();
    }

    public void submit(PoseStack poseStack, SubmitNodeCollector submitNodeCollector, int lightCoords, int overlayCoords,
                       int outlineColor) {
    }
}

// Stand-in for Fabric API's net.fabricmc.fabric.api.creativetab.v1.CreativeModeTabEvents (plain, for running the mod here).
package net.fabricmc.fabric.api.creativetab.v1;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.CreativeModeTab;

/**
 * Creative mode tab events: one modify-output event per tab key. A test reads what was added with
 * the stand-in {@link #buildOutput(ResourceKey)}.
 */
public final class CreativeModeTabEvents {
    private static final Map<ResourceKey<CreativeModeTab>, Event<ModifyOutput>> EVENTS = new HashMap<>();

    private CreativeModeTabEvents() {
    }

    /** The modify-output event of the tab with this key (created on first use). */
    public static Event<ModifyOutput> modifyOutputEvent(ResourceKey<CreativeModeTab> key) {
        return EVENTS.computeIfAbsent(key, k -> EventFactory.createArrayBacked(ModifyOutput.class,
                listeners -> output -> {
                    for (ModifyOutput listener : listeners) {
                        listener.modifyOutput(output);
                    }
                }));
    }

    /** Stand-in only: runs the tab's listeners on an empty output and returns what they added. */
    public static List<net.minecraft.world.item.ItemStack> buildOutput(ResourceKey<CreativeModeTab> key) {
        FabricCreativeModeTabOutput output = new FabricCreativeModeTabOutput();
        modifyOutputEvent(key).invoker().modifyOutput(output);
        return output.getDisplayStacks();
    }

    /** Listener of {@link #modifyOutputEvent(ResourceKey)}. */
    @FunctionalInterface
    public interface ModifyOutput {
        void modifyOutput(FabricCreativeModeTabOutput output);
    }
}

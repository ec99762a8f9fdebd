// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceManager (plain, for running the mod here).
package net.minecraft.server.packs.resources;

/**
 * Gives access to loaded resources.
 */
public interface ResourceManager {
}

// Stand-in for Minecraft's net.minecraft.server.level.FullChunkStatus (plain, for running the mod here).
package net.minecraft.server.level;

/**
 * How far a loaded chunk takes part in the game.
 */
public enum FullChunkStatus {
    INACCESSIBLE,
    FULL,
    BLOCK_TICKING,
    ENTITY_TICKING
}

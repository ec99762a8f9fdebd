// Stand-in for Minecraft's net.minecraft.server.packs.PackType (plain, for running the mod here).
package net.minecraft.server.packs;

/**
 * Client resources (assets) or server data.
 */
public enum PackType {
    CLIENT_RESOURCES,
    SERVER_DATA
}

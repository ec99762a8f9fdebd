// Stand-in for Minecraft's net.minecraft.client.gui.Font (plain, for running the mod here).
package net.minecraft.client.gui;

/**
 * The GUI font; nothing is measured or drawn here.
 */
public class Font {
}

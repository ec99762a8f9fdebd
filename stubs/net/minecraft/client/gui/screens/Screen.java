// Stand-in for Minecraft's net.minecraft.client.gui.screens.Screen (plain, for running the mod here).
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.network.chat.Component;

/**
 * A GUI screen: its size, title and input handlers. A host or test calls {@link #init(int, int)}
 * once, then {@link #extractRenderState} per frame and the mouse methods on input.
 */
public abstract class Screen {
    protected final Component title;
    protected final Minecraft minecraft;
    protected final Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
        this.title = title;
        this.minecraft = Minecraft.getInstance();
        this.font = this.minecraft.font;
    }

    /** Sizes the screen and lets it lay itself out. */
    public final void init(int width, int height) {
        this.width = width;
        this.height = height;
        this.init();
    }

    protected void init() {
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        this.extractBackground(graphics, mouseX, mouseY, partialTick);
    }

    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }

    public boolean mouseClicked(MouseButtonEvent event, boolean isDoubleClick) {
        return false;
    }

    public boolean mouseDragged(MouseButtonEvent event, double dragX, double dragY) {
        return false;
    }

    public boolean mouseReleased(MouseButtonEvent event) {
        return false;
    }

    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        return false;
    }
}

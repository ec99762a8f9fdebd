package com.cyritia.dyeablemod.screen;

import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;

public class DyeVatScreen extends AbstractContainerScreen<DyeVatMenu> {
    private static final Identifier TEXTURE =
            Identifier.fromNamespaceAndPath("dyeable", "textures/gui/dye_vat.png");

    // GUI dimensions
    private static final int GUI_W = 176;
    private static final int GUI_H = 161;

    // Water fill bar position
    private static final int WATER_X = 24;
    private static final int WATER_Y = 37;
    private static final int WATER_W = 19;
    private static final int WATER_H = 34;   // full height of fill area

    // Arrow progress bar
    private static final int ARROW_X = 84;
    private static final int ARROW_Y = 33;
    private static final int ARROW_W = 7;
    private static final int ARROW_H = 18;   // full height (progress fills top-to-bottom)

    // Ghost icon for the dye input slots
    private static final int DYE_ICON_U = 177;  // right side of GUI
    private static final int DYE_ICON_V = 34;   // swatch row
    // Shovel icon for the shovel slot
    private static final int SHOVEL_ICON_U = 177;
    private static final int SHOVEL_ICON_V = 50;
    private static final int SWATCH_ICON_V = 34;
    private static final int ADDITIVE_ICON_V = 66;
    private static final int OBJECT_ICON_V = 82;
    private static final int PAPER_ICON_V = 98;
    private static final int BUCKET_ICON_V = 114;
    private static final int ICON_SIZE = 16;

    public DyeVatScreen(DyeVatMenu menu, Inventory inventory, Component title) {
        super(menu, inventory, title);
    }

    @Override
    protected void init() {
        super.init();
        this.inventoryLabelY = 10000;  // hide duplicate inventory label
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        super.extractRenderState(graphics, mouseX, mouseY, delta);
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
        // Draw base GUI background
        super.extractBackground(graphics, mouseX, mouseY, delta);

        int x = this.leftPos;
        int y = this.topPos;

        // Draw the GUI texture
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, x, y, 0, 0, imageWidth, imageHeight, 256, 256);

        // ---- Water level fill ----
        int waterLevel = menu.getWaterLevel();  // 0-1000
        // Worked example: a water level of 500 gives 0.5 * 34 = 17 px. The bar is drawn from the
        // bottom and the source v is shifted by the same 17 px so the texture lines up. Values
        // above 1000 would overflow WATER_H.
        int fillHeight = (int)((waterLevel / (float) DyeVatBlockEntity.MAX_WATER) * WATER_H);
        if (fillHeight > 0) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                x + WATER_X, y + WATER_Y + (WATER_H - fillHeight),
                DYE_ICON_U, WATER_H - fillHeight,
                WATER_W, fillHeight, 256, 256);
        }

        // ---- Rotating input-slot icon (cycles swatch → additive → object → paper → bucket) ----
        long gameTime = this.minecraft.level.getGameTime();
        // The icon changes every 25 ticks, so the full five-icon cycle takes 125 ticks (6.25 s at
        // 20 ticks per second).
        int cycle = (int)((gameTime / 25) % 5);
        // Cycle 0 falls to default. SWATCH_ICON_V equals DYE_ICON_V, so the first icon is the
        // plain dye swatch.
        int dyeIconV = switch (cycle) {
            case 1 -> ADDITIVE_ICON_V;
            case 2 -> OBJECT_ICON_V;
            case 3 -> PAPER_ICON_V;
            case 4 -> BUCKET_ICON_V;
            default -> SWATCH_ICON_V;
        };

        // ---- Progress arrow (fills top-to-bottom) ----
        int progress = menu.getProgress();
        int maxProgress = menu.getMaxProgress();
        if (maxProgress > 0 && progress > 0) {
            // The maxProgress > 0 guard avoids dividing by zero. Worked example: 30 of 120 gives
            // 0.25 * 18 = 4.5, truncated to 4 px. The bar is drawn from ARROW_Y downward.
            int arrowFill = (int)(((float) progress / maxProgress) * ARROW_H);
            // Truncation gives 0 for small progress values, and a zero-height blit is skipped.
            if (arrowFill > 0) {
                // Arrow texture is at u=196, v=0. Use float for UVs.
                graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    x + ARROW_X, y + ARROW_Y,
                    196f, 0f,
                    ARROW_W, arrowFill, 256, 256);
            }
        }

        // ---- Slot labels (improves empty-slot UX) ----
        // Top row slots 0-2: show dye icon when empty
        renderGhostIfEmpty(graphics, x, y, DyeVatBlockEntity.SLOT_DYE_1, DYE_ICON_U, dyeIconV);
        renderGhostIfEmpty(graphics, x, y, DyeVatBlockEntity.SLOT_DYE_2, DYE_ICON_U, dyeIconV);
        renderGhostIfEmpty(graphics, x, y, DyeVatBlockEntity.SLOT_DYE_3, DYE_ICON_U, dyeIconV);
        // Slot 3 (shovel): show shovel icon when empty
        renderGhostIfEmpty(graphics, x, y, DyeVatBlockEntity.SLOT_SHOVEL, SHOVEL_ICON_U, SHOVEL_ICON_V);
    }

    /**
     * slot.x and slot.y are relative to the GUI origin, so x and y (leftPos and topPos) are added.
     * Icons are 16x16 cells of the 256x256 texture.
     */
    private void renderGhostIfEmpty(GuiGraphicsExtractor graphics, int x, int y, int slotIndex, int u, int v) {
        Slot slot = menu.slots.get(slotIndex);
        if (slot.getItem().isEmpty()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                x + slot.x, y + slot.y,
                u, v, ICON_SIZE, ICON_SIZE, 256, 256);
        }
    }

}

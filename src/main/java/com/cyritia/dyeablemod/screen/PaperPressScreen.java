/*
 * Client-side screen for the paper press container, which lets the player pick a wallpaper pattern
 * and set its rotation, flips, offset and wrap before pressing it onto paper. On every frame,
 * extractRenderState calls containerChanged, which takes a snapshot of the three input slots and
 * decides whether the pattern grid is shown. extractBackground then draws the panel, the scroller,
 * the transform buttons, the grid and the large preview. The grid comes from buildDisplayList,
 * which folds patterns that belong to a registry group into one group tile; clicking that tile
 * expands its members inline. Clicking a pattern or a transform button sends a button id to the
 * server through handleInventoryButtonClick and updates the client-side prediction fields that the
 * preview reads. selectedIndex indexes the flat getPatterns() list rather than the display list,
 * and scrollOffs/startRow are shared by dragging, the mouse wheel and drawing.
 */
package com.cyritia.dyeablemod.screen;

import com.cyritia.dyeablemod.block.entity.PaperPressBlockEntity;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.wallpaper.ModWallpaperPatternGroups;
import com.cyritia.dyeablemod.wallpaper.WallpaperPattern;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternGroup;
import com.cyritia.dyeablemod.wallpaper.WallpaperPatternLayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.input.MouseButtonEvent;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Paper Press screen. Layout follows the vanilla loom (pattern grid + scrollbar +
 * preview) with a panel of transform buttons on the right.
 */
public class PaperPressScreen extends AbstractContainerScreen<PaperPressMenu> {

    /**
     * One sheet holds the background, ghost icons, buttons and backplate. Every blit from it
     * passes 256 by 256 as the sheet size, so the source coordinates below are pixel positions on
     * that sheet.
     */
    private static final Identifier TEXTURE = Identifier.fromNamespaceAndPath("dyeable", "textures/gui/paper_press.png");

    // Vanilla loom sprites reused for the scroller + selection highlight.
    private static final Identifier SCROLLER_SPRITE = Identifier.withDefaultNamespace("container/loom/scroller");
    /**
     * Shown instead of the normal thumb when isScrollBarActive is false, meaning the grid is
     * hidden or 16 or fewer entries fit in it.
     */
    private static final Identifier SCROLLER_DISABLED_SPRITE = Identifier.withDefaultNamespace("container/loom/scroller_disabled");
    private static final Identifier PATTERN_SELECTED_SPRITE = Identifier.withDefaultNamespace("container/loom/pattern_selected");
    private static final Identifier PATTERN_HIGHLIGHTED_SPRITE = Identifier.withDefaultNamespace("container/loom/pattern_highlighted");
    private static final Identifier PATTERN_SPRITE = Identifier.withDefaultNamespace("container/loom/pattern");
    /**
     * Drawn over the output slot only when the paper has reached the layer cap and no preview is
     * being drawn.
     */
    private static final Identifier ERROR_SPRITE = Identifier.withDefaultNamespace("container/loom/error");

    // 4-wide, 4-tall grid.
    private static final int PATTERN_COLUMNS = 4;
    /**
     * 4 columns by 4 rows gives 16 visible cells; entries past these scroll in by whole rows.
     */
    private static final int PATTERN_ROWS = 4;
    /**
     * Cell pitch in screen pixels. Four cells make 56 pixels, which equals SCROLLER_FULL_H, so the
     * track runs the full height of the grid.
     */
    private static final int PATTERN_SIZE = 14;

    // Grid origin.
    private static final int PATTERNS_X = 60;
    /**
     * Offsets from leftPos/topPos. Drawing and mouseClicked both add these values to the same cell
     * formula, so the drawn cells and the hit boxes line up.
     */
    private static final int PATTERNS_Y = 17;

    // Scrollbar.
    private static final int SCROLLER_X = 119;
    /**
     * The track top equals the grid top (17), so the thumb at scrollOffs 0 sits flush with the
     * first row.
     */
    private static final int SCROLLER_Y = 17;
    private static final int SCROLLER_WIDTH = 12;
    private static final int SCROLLER_HEIGHT = 15;
    private static final int SCROLLER_FULL_H = 56;

    // Render preview.
    private static final int RENDER_X = 136;
    /**
     * With RENDER_SIZE 32 and 16-pixel patterns, drawPatternOnSquare uses a scale of 2 for offsets
     * in the single view.
     */
    private static final int RENDER_Y = 27;
    private static final int RENDER_SIZE = 32;

    // Transform buttons.
    private static final int BTN_SIZE = 16;

    // Transform button sprite columns and rows.
    private static final int SRC_X       = 177;
    /**
     * drawIconButton picks this column when the cursor is over a button that is not the one being
     * held; the SRC_Y_* rows choose which icon is drawn.
     */
    private static final int SRC_X_HOVER  = 194;
    private static final int SRC_Y_CCW    = 51;
    private static final int SRC_Y_CW     = 68;
    private static final int SRC_Y_FLIP_X = 113;
    private static final int SRC_Y_FLIP_Y = 130;
    private static final int SRC_Y_UP     = 147;
    private static final int SRC_Y_DOWN   = 164;
    private static final int SRC_Y_LEFT   = 181;
    private static final int SRC_Y_RIGHT  = 198;

    // Transform button positions (y range 18..68).
    private static final int POS_CCW_X    = 182; private static final int POS_CCW_Y  = 18;
    /**
     * The x positions 182, 199 and 216 step by 17, which leaves a one-pixel gap between 16-pixel
     * buttons and forms a 3x3 block.
     */
    private static final int POS_UP_X     = 199; private static final int POS_UP_Y   = 18;
    private static final int POS_CW_X     = 216; private static final int POS_CW_Y   = 18;

    private static final int POS_LEFT_X   = 182; private static final int POS_LEFT_Y  = 35;
    private static final int POS_RIGHT_X  = 216; private static final int POS_RIGHT_Y = 35;

    private static final int POS_FLIP_X_X  = 182; private static final int POS_FLIP_X_Y = 52;
    private static final int POS_DOWN_X    = 199; private static final int POS_DOWN_Y    = 52;
    private static final int POS_FLIP_Y_X  = 216; private static final int POS_FLIP_Y_Y = 52;

    // Wrap toggle sits in the middle of the button grid, under the up arrow.
    private static final int SRC_Y_WRAP_ON  = 215;
    /**
     * The wrap button's row on the sheet depends on clientWrap, so the icon itself shows the on or
     * off state.
     */
    private static final int SRC_Y_WRAP_OFF = 232;
    private static final int POS_WRAP_X   = 199; private static final int POS_WRAP_Y   = 35;

    // Backplate behind the transform buttons. 58x58 region.
    private static final int BACKPLATE_SRC_X = 118;
    /**
     * Placed at 178 with a width of 58, the plate spans x 178..236 and surrounds the buttons,
     * which span 182..232.
     */
    private static final int BACKPLATE_SRC_Y = 177;
    private static final int BACKPLATE_SIZE  = 58;
    private static final int BACKPLATE_POS_X = 178; // backplate top-left
    private static final int BACKPLATE_POS_Y = 14;  // backplate top-left

    // Tile-preview toggle button: single-square and 2x2-grid variants.
    private static final int TILE_PREVIEW_U_SINGLE   = 177;
    /**
     * The single and grid variants share the same U column and differ only in V (85 versus 99), 14
     * rows apart for a 13-pixel-tall button.
     */
    private static final int TILE_PREVIEW_V_SINGLE   = 85;
    private static final int TILE_PREVIEW_U_GRID     = 177;
    private static final int TILE_PREVIEW_V_GRID     = 99;
    private static final int TILE_PREVIEW_BUTTON_W   = 25;
    private static final int TILE_PREVIEW_BUTTON_H   = 13;
    private static final int TILE_PREVIEW_X          = 139;
    private static final int TILE_PREVIEW_Y          = 11;

    // Hover-highlighted variants (light column at x=203 vs x=177 default).
    private static final int TILE_PREVIEW_HOVER_U_SINGLE = 203;
    /**
     * The hover variants keep the same V rows and only shift U from 177 to 203.
     */
    private static final int TILE_PREVIEW_HOVER_V_SINGLE = 85;
    private static final int TILE_PREVIEW_HOVER_U_GRID   = 203;
    private static final int TILE_PREVIEW_HOVER_V_GRID   = 99;

    /**
     * Purely local state. mouseClicked flips it without sending anything to the server, and
     * renderWallpaperPreview uses it to choose the single or 2x2 view.
     */
    private boolean clientTiledPreview = false;

    // Scroll state.
    private float scrollOffs = 0.0F;
    /**
     * Set when the mouse is pressed on the track and only while the bar is active, then cleared in
     * mouseReleased. mouseDragged moves the grid only while this is true.
     */
    private boolean scrolling = false;
    /**
     * First visible row of the display list. A visible cell (row, col) shows entry (row +
     * startRow) * 4 + col.
     */
    private int startRow = 0;

    /**
     * Index into getPatterns(), not into the display list, and -1 when nothing is chosen. It is
     * reset when the catalyst slot changes, and the preview is drawn only when it is 0 or higher.
     */
    private int selectedIndex = -1;

    /** True when wallpaper and dye are present, the layer cap isn't reached and
     *  patterns are available. */
    private boolean displayPatterns = false;
    /** True when the paper already has 16 or more layers, so we show the red X. */
    private boolean hasMaxPatterns = false;

    /**
     * Copies of the slot contents from the previous frame. containerChanged compares against them
     * to detect changes, and the preview reads the paper and dye from them.
     */
    private ItemStack wallpaperStack = ItemStack.EMPTY;
    private ItemStack dyeStack = ItemStack.EMPTY;
    private ItemStack patternStack = ItemStack.EMPTY;

    /**
     * Client-side prediction of the pending rotation, updated locally on
     * CCW/CW button clicks.
     */
    private int clientPendingRotation = 0;

    /**
     * These ids are local to the screen and feed only pressedButton and the hover logic. The ids
     * sent to the server come from PaperPressMenu constants.
     */
    private static final int BTN_ROTATE_CCW = 0;
    private static final int BTN_ROTATE_CW  = 1;
    private static final int BTN_FLIP_X     = 2;
    private static final int BTN_FLIP_Y     = 3;
    private static final int BTN_UP         = 4;
    private static final int BTN_DOWN       = 5;
    private static final int BTN_LEFT       = 6;
    private static final int BTN_RIGHT      = 7;
    private static final int BTN_TILE       = 8;
    private static final int BTN_WRAP       = 9;

    /**
     * While a button is held, its hover sprite is suppressed so it draws in its plain state.
     * mouseReleased resets this to -1.
     */
    private int pressedButton = -1;

    /**
     * The flips, offsets and wrap below are local predictions that mirror the button presses sent
     * to the server. They all go back to false or 0 when a new pattern is selected.
     */
    private boolean clientFlipX = false;
    private boolean clientFlipY = false;
    private int clientOffsetX = 0;
    private int clientOffsetY = 0;
    private boolean clientWrap = false;

    /**
     * The offset buttons clamp clientOffsetX/Y to -16..16 pattern pixels, which is up to one full
     * 16-pixel pattern width in either direction.
     */
    public static final int MAX_OFFSET = 16;

    // =====================================================================
    // Display model: an entry is either a standalone pattern, a group header,
    // or (when its group is expanded) a pattern that belongs to a group.
    // =====================================================================

    private sealed interface DisplayEntry permits GroupEntry, PatternEntry {}
    /**
     * patterns holds only the group members found in the available list, in the group's own order.
     * Members that are not available are skipped, so its size can be smaller than the group's
     * list.
     */
    private record GroupEntry(Holder<WallpaperPatternGroup> group, List<Holder<WallpaperPattern>> patterns)
            implements DisplayEntry {}
    private record PatternEntry(Holder<WallpaperPattern> pattern) implements DisplayEntry {}

    /**
     * The two 176 arguments size the panel. The background blit draws imageWidth by imageHeight
     * from the sheet's top-left corner.
     */
    public PaperPressScreen(PaperPressMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title, 176, 176);
    }

    /** ID of the currently expanded group, or null if none. */
    private Identifier expandedGroup = null;

    /** Texture path for a pattern's wallpaper-format PNG (wrapped or regular). */
    private Identifier getWallpaperTexture(Holder<WallpaperPattern> pattern, boolean wrap) {
        // A holder without a registry key throws here. For id ns:foo with wrap false, the result
        // is ns:textures/pattern/wallpaper/foo.png.
        Identifier id = pattern.unwrapKey().map(k -> k.identifier()).orElseThrow();
        String folder = wrap ? "textures/pattern/wallpaper_wrapped/" : "textures/pattern/wallpaper/";
        return Identifier.fromNamespaceAndPath(id.getNamespace(), folder + id.getPath() + ".png");
    }

    @Override
    protected void init() {
        super.init();
        // Label positions relative to the panel, set after super.init so they override the
        // defaults it sets.
        this.inventoryLabelY = 84;
        this.titleLabelY = 4;
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractRenderState(graphics, mouseX, mouseY, partialTick);
        // The slots are polled once per frame instead of waiting for a change event, so selection
        // and display state follow slot contents as they change.
        this.containerChanged();
    }

    /**
     * Runs every frame. hasMaxPatterns is refreshed each time, while displayPatterns and the
     * scroll and selection reset are recomputed only when some slot differs from the stored
     * snapshot.
     */
    private void containerChanged() {
        ItemStack wallpaperStack = this.menu.slots.get(PaperPressBlockEntity.SLOT_WALLPAPER).getItem();
        ItemStack dyeStack = this.menu.slots.get(PaperPressBlockEntity.SLOT_DYE).getItem();
        ItemStack patternStack = this.menu.slots.get(PaperPressBlockEntity.SLOT_CATALYST).getItem();
        List<WallpaperPatternLayer> layers =
                wallpaperStack.getOrDefault(ModComponents.WALLPAPER_LAYERS,
                        List.of());
        // Counts the layers already on the paper; a missing component counts as zero layers.
        this.hasMaxPatterns = layers.size() >= PaperPressBlockEntity.MAX_LAYERS;

        // Only rebuild scroll state / display flag when something actually changed.
        boolean slotsChanged = !ItemStack.matches(wallpaperStack, this.wallpaperStack)
                || !ItemStack.matches(dyeStack, this.dyeStack)
                || !ItemStack.matches(patternStack, this.patternStack);
        // ItemStack.matches compares item, count and components. A change to any of the three
        // slots rebuilds the display flag.
        if (slotsChanged) {
            List<Holder<WallpaperPattern>> patterns = getPatterns();
            this.displayPatterns = !wallpaperStack.isEmpty()
                    && !dyeStack.isEmpty()
                    && !hasMaxPatterns
                    && !patterns.isEmpty();

            // Only a change to the catalyst slot resets the scroll and the selection. Swapping the
            // paper or the dye keeps the chosen pattern.
            if (!ItemStack.matches(patternStack, this.patternStack)) {
                this.startRow = 0;
                this.scrollOffs = 0.0F;
                this.selectedIndex = -1;
            }
        }
        // Copies are stored so that later in-place changes to the live slot stacks cannot change
        // the snapshot used for the next comparison.
        this.wallpaperStack = wallpaperStack.copy();
        this.dyeStack = dyeStack.copy();
        this.patternStack = patternStack.copy();
    }

    /** Build a display list: groups (followed by their members when expanded), then standalones. */
    private List<DisplayEntry> buildDisplayList() {
        // Rebuilt from scratch on every call, which happens several times per frame (scroll check,
        // grid draw, row count) and on each click. With no level loaded, the result is empty and
        // the grid draws nothing.
        if (this.minecraft.level == null) return List.of();
        RegistryAccess access = this.minecraft.level.registryAccess();

        // The order of this list decides the output order. Example: available [A, B, C, D] where
        // group G lists [D, B] and A and C belong to no group gives [G, A, C] when collapsed, and
        // [G, D, B, A, C] when G is expanded.
        List<Holder<WallpaperPattern>> rawPatterns = getPatterns();

        Registry<WallpaperPatternGroup> groupRegistry =
                access.lookupOrThrow(ModWallpaperPatternGroups.REGISTRY_KEY);

        // Build mapping pattern-id -> group holder.
        Map<Identifier, Holder<WallpaperPatternGroup>> patternToGroup = new HashMap<>();
        // If a pattern id appears in more than one group, the later put overwrites the earlier
        // one, so the last group visited owns it.
        groupRegistry.listElements().forEach(holder -> {
            for (Identifier memberId : holder.value().patterns()) {
                patternToGroup.put(memberId, holder);
            }
        });

        List<DisplayEntry> result = new ArrayList<>();
        Set<Identifier> addedGroups = new HashSet<>();

        // Separate standalone patterns (no group membership) to keep them collected at the end.
        List<DisplayEntry> standalones = new ArrayList<>();

        // Iterate so that all groups appear first (their patterns follow inline
        // when expanded), then standalones in list order.
        for (Holder<WallpaperPattern> pattern : rawPatterns) {
            // A pattern without a key gets a null id and therefore always becomes a standalone
            // entry.
            Identifier pid = pattern.unwrapKey().map(k -> k.identifier()).orElse(null);
            Holder<WallpaperPatternGroup> group = pid != null ? patternToGroup.get(pid) : null;

            if (group == null) {
                standalones.add(new PatternEntry(pattern));
                continue;
            }
            Identifier gid = group.unwrapKey().map(k -> k.identifier()).orElseThrow();
            // Set.add returns false when the group id is already present, so a group is emitted
            // once, at the position of its first available member.
            if (!addedGroups.add(gid)) continue; // already emitted this group
            List<Holder<WallpaperPattern>> groupPatterns = new ArrayList<>();
            // Each member id is matched against the available patterns by key. Members that are
            // not available add nothing, and the inner break keeps only the first match.
            for (Identifier memberId : group.value().patterns()) {
                for (Holder<WallpaperPattern> candidate : rawPatterns) {
                    Identifier candidateId = candidate.unwrapKey().map(k -> k.identifier()).orElse(null);
                    if (memberId.equals(candidateId)) {
                        groupPatterns.add(candidate);
                        break;
                    }
                }
            }
            result.add(new GroupEntry(group, groupPatterns));
            // When expanded, the members are inserted right after their header, in the same order
            // as in the GroupEntry.
            if (gid.equals(this.expandedGroup)) {
                for (Holder<WallpaperPattern> member : groupPatterns) {
                    result.add(new PatternEntry(member));
                }
            }
        }

        // Standalone patterns always come after every group, keeping their relative order from
        // rawPatterns.
        result.addAll(standalones);
        return result;
    }

    /** Available patterns from the menu, no grouping. */
    private List<Holder<WallpaperPattern>> getPatterns() {
        // Delegates to the menu for the current level. The index of a pattern in this list is the
        // button id that mouseClicked sends to the server.
        if (this.minecraft.level == null) return List.of();
        return this.menu.getAvailablePatterns(this.minecraft.level);
    }

    private int totalRowCount() {
        // Rounds up to whole rows. For example, 9 entries give 3 rows and 17 entries give 5.
        return Mth.positiveCeilDiv(buildDisplayList().size(), PATTERN_COLUMNS);
    }

    /**
     * Active only when more than 16 entries exist, meaning at least one row falls outside the 4
     * visible rows.
     */
    private boolean isScrollBarActive() {
        // Only activate the scroller when patterns are shown and there
        // are more rows than PATTERN_ROWS.
        return this.displayPatterns && buildDisplayList().size() > PATTERN_COLUMNS * PATTERN_ROWS;
    }

    private boolean isHovered(int mouseX, int mouseY, int x, int y, int w, int h) {
        // Half-open bounds: a 16-pixel button at x covers x..x+15, so neighbours 17 pixels apart
        // never both register a hit.
        return mouseX >= x && mouseX < x + w && mouseY >= y && mouseY < y + h;
    }

    private void drawIconButton(GuiGraphicsExtractor graphics, int leftPos, int topPos,
                                int posX, int posY, int srcY, int thisButtonIndex, int mouseX, int mouseY) {
        // A held button skips the hover sprite, so pressing it briefly shows the plain column.
        boolean hovered = (this.pressedButton != thisButtonIndex)
                && isHovered(mouseX, mouseY, leftPos + posX, topPos + posY, BTN_SIZE, BTN_SIZE);
        int srcX = hovered ? SRC_X_HOVER : SRC_X;
        graphics.blit(
                RenderPipelines.GUI_TEXTURED, TEXTURE,
                leftPos + posX, topPos + posY,
                srcX, srcY,
                BTN_SIZE, BTN_SIZE,
                256, 256
        );
    }

    @Override
    public void extractBackground(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
        super.extractBackground(graphics, mouseX, mouseY, partialTick);
        int left = this.leftPos;
        int top = this.topPos;

        // Main background.
        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, left, top, 0, 0.0F, imageWidth, imageHeight, 256, 256);

        // Ghost slot icons for any slot that is currently empty.
        this.renderGhostIfEmpty(graphics, left, top, 0, 177, 0);   // input
        // Slot indices 0, 1 and 2 are passed directly, each with its own icon on sheet column 177
        // at rows 0, 17 and 34. An icon is drawn only while its slot is empty.
        this.renderGhostIfEmpty(graphics, left, top, 1, 177, 17);  // dye
        this.renderGhostIfEmpty(graphics, left, top, 2, 177, 34);  // pattern

        // Scrollbar thumb (top at +17, flush with grid top). scrollOffs in
        // [0, 1] maps linearly to a 41-pixel range.
        int thumbRange = SCROLLER_FULL_H + SCROLLER_HEIGHT - 30; // 41
        // Example: scrollOffs 0.5 gives (int)(41 * 0.5) = 20 pixels below the track top, and
        // scrollOffs 1 gives 41.
        int scrollPx = (int) (thumbRange * this.scrollOffs);
        Identifier scrollerSprite = this.isScrollBarActive() ? SCROLLER_SPRITE : SCROLLER_DISABLED_SPRITE;
        graphics.blitSprite(
                RenderPipelines.GUI_TEXTURED,
                scrollerSprite,
                left + SCROLLER_X, top + SCROLLER_Y + scrollPx,
                SCROLLER_WIDTH, SCROLLER_HEIGHT
        );

        // Backplate behind the transform buttons.
        graphics.blit(
                RenderPipelines.GUI_TEXTURED, TEXTURE,
                left + BACKPLATE_POS_X, top + BACKPLATE_POS_Y,
                BACKPLATE_SRC_X, BACKPLATE_SRC_Y,
                BACKPLATE_SIZE, BACKPLATE_SIZE,
                256, 256
        );

        // Wrap toggle sprite depends on the current wrap state.
        int wrapSrcY = this.clientWrap ? SRC_Y_WRAP_ON : SRC_Y_WRAP_OFF;
        // Buttons are drawn after the backplate so they sit on top of it.
        drawIconButton(graphics, left, top, POS_CCW_X,    POS_CCW_Y,    SRC_Y_CCW,    BTN_ROTATE_CCW, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_CW_X,     POS_CW_Y,     SRC_Y_CW,     BTN_ROTATE_CW, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_FLIP_X_X, POS_FLIP_X_Y, SRC_Y_FLIP_X, BTN_FLIP_X, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_FLIP_Y_X, POS_FLIP_Y_Y, SRC_Y_FLIP_Y, BTN_FLIP_Y, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_UP_X,     POS_UP_Y,     SRC_Y_UP,     BTN_UP, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_DOWN_X,   POS_DOWN_Y,   SRC_Y_DOWN,   BTN_DOWN, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_LEFT_X,   POS_LEFT_Y,   SRC_Y_LEFT,   BTN_LEFT, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_RIGHT_X,  POS_RIGHT_Y,  SRC_Y_RIGHT,  BTN_RIGHT, mouseX, mouseY);
        drawIconButton(graphics, left, top, POS_WRAP_X,   POS_WRAP_Y,   wrapSrcY,     BTN_WRAP, mouseX, mouseY);

        // Tile-preview toggle (single / 2x2 grid variant of the 25x13 button).
        // Hover selects the light-outlined variant at x=203 instead of the default at x=177.
        boolean tileHovered = (this.pressedButton != BTN_TILE)
                && isHovered(mouseX, mouseY, left + TILE_PREVIEW_X, top + TILE_PREVIEW_Y,
                TILE_PREVIEW_BUTTON_W, TILE_PREVIEW_BUTTON_H);
        // Choose the hover or plain column first, then the grid or single row from
        // clientTiledPreview.
        int tileSrcX;
        int tileSrcY;
        if (tileHovered) {
            tileSrcX = this.clientTiledPreview ? TILE_PREVIEW_HOVER_U_GRID : TILE_PREVIEW_HOVER_U_SINGLE;
            tileSrcY = this.clientTiledPreview ? TILE_PREVIEW_HOVER_V_GRID : TILE_PREVIEW_HOVER_V_SINGLE;
        } else {
            tileSrcX = this.clientTiledPreview ? TILE_PREVIEW_U_GRID : TILE_PREVIEW_U_SINGLE;
            tileSrcY = this.clientTiledPreview ? TILE_PREVIEW_V_GRID : TILE_PREVIEW_V_SINGLE;
        }
        graphics.blit(
                RenderPipelines.GUI_TEXTURED, TEXTURE,
                left + TILE_PREVIEW_X, top + TILE_PREVIEW_Y,
                tileSrcX, tileSrcY,
                TILE_PREVIEW_BUTTON_W, TILE_PREVIEW_BUTTON_H,
                256, 256
        );

        // Pattern grid, scrolled by startRow.
        if (this.displayPatterns) {
            // The same display list drives the cells here and the hit tests in mouseClicked, so
            // the entry index formulas must stay the same.
            List<DisplayEntry> displayList = buildDisplayList();
            int gridX = left + PATTERNS_X;
            int gridY = top + PATTERNS_Y;

            // Entry indices only grow across the loops, so the first index past the end means
            // every later cell is empty too, and the labeled break leaves both loops.
            outer:
            for (int row = 0; row < PATTERN_ROWS; row++) {
                for (int col = 0; col < PATTERN_COLUMNS; col++) {
                    // Example: startRow 2, row 1, col 3 gives (1 + 2) * 4 + 3 = entry 15.
                    int entryIndex = (row + this.startRow) * PATTERN_COLUMNS + col;
                    if (entryIndex >= displayList.size()) {
                        break outer;
                    }
                    int tileX = gridX + col * PATTERN_SIZE;
                    int tileY = gridY + row * PATTERN_SIZE;

                    DisplayEntry entry = displayList.get(entryIndex);
                    int tileX2 = tileX + PATTERN_SIZE;
                    int tileY2 = tileY + PATTERN_SIZE;
                    boolean hovered = mouseX >= tileX && mouseX < tileX2 && mouseY >= tileY && mouseY < tileY2;
                    if (entry instanceof GroupEntry ge) {
                        Identifier groupId = ge.group().unwrapKey().map(k -> k.identifier()).orElseThrow();
                        boolean expanded = groupId.equals(this.expandedGroup);
                        // Tinted group background; row at source y=30 (expanded) / y=15 (hover) / y=0 (default).
                        int sheetX = 194;
                        // Priority runs expanded, then hover, then default. An expanded group
                        // stays on the y=30 sprite even when the cursor is over it.
                        int sheetV = expanded ? 30 : hovered ? 15 : 0;
                        graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, tileX, tileY,
                                sheetX, sheetV, PATTERN_SIZE, PATTERN_SIZE, 256, 256,
                                0xFFB9DAFC);
                        // First member's pattern as the group thumbnail.
                        if (!ge.patterns().isEmpty()) {
                            // A group whose members are all unavailable has no thumbnail and shows
                            // only its count, which is 0.
                            Identifier memberTex = this.getWallpaperTexture(ge.patterns().get(0), false);
                            drawPatternThumbnail(graphics, tileX, tileY, memberTex);
                        }
                        // Member count text on top of the thumbnail.
                        String countStr = String.valueOf(ge.patterns().size());
                        // Scissor to cell bounds so the text can't leak out.
                        graphics.enableScissor(tileX, tileY, tileX + PATTERN_SIZE, tileY + PATTERN_SIZE);
                        // The count is the number of available members, not the group's full
                        // member list. The shadowed white text is clipped to the 14-pixel cell by
                        // the scissor set just above.
                        graphics.text(this.font, countStr,
                                tileX + 1, tileY + 0, 0xFFFFFFFF, true);
                        graphics.disableScissor();
                    } else if (entry instanceof PatternEntry pe) {
                        List<Holder<WallpaperPattern>> rawPatterns = getPatterns();
                        int rawIndex = rawPatterns.indexOf(pe.pattern());
                        // Check if this pattern belongs to the expanded group.
                        Identifier peId = pe.pattern().unwrapKey().map(k -> k.identifier()).orElse(null);
                        // rawIndex compares against selectedIndex, which counts in the flat
                        // pattern list, so this conversion from display position is needed before
                        // the selection highlight can match.
                        boolean isGroupedChild = false;
                        Identifier expandedId = this.expandedGroup;
                        // Only patterns shown under the expanded group get the darker member tint;
                        // every other pattern uses the vanilla loom sprites.
                        if (peId != null && expandedId != null) {
                            // Find the expanded GroupEntry and match this pattern's id against its members.
                            isGroupedChild = displayList.stream()
                                    .filter(en -> en instanceof GroupEntry)
                                    .map(en -> (GroupEntry) en)
                                    .filter(ge -> ge.group().unwrapKey().map(k -> k.identifier()).orElseThrow().equals(expandedId))
                                    .findFirst()
                                    .map(ge -> ge.patterns().stream()
                                            .anyMatch(p -> p.unwrapKey().map(k -> k.identifier()).orElse(null) != null
                                                    && p.unwrapKey().map(k -> k.identifier()).orElse(null).equals(peId)))
                                    .orElse(false);
                        }
                        if (isGroupedChild) {
                            // Tinted background for group members (source y=30/15/0).
                            int bgV = rawIndex == this.selectedIndex ? 30 : hovered ? 15 : 0;
                            // Uses the same sheet column as group headers but with the darker tint
                            // 0xFF64809E, so members look different from their header.
                            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE, tileX, tileY,
                                    194, bgV, PATTERN_SIZE, PATTERN_SIZE, 256, 256, 0xFF64809E);
                        } else {
                            Identifier highlight;
                            // Selected takes priority over hovered, matching the order used for
                            // group members.
                            if (rawIndex == this.selectedIndex) {
                                highlight = PATTERN_SELECTED_SPRITE;
                            } else if (hovered) {
                                highlight = PATTERN_HIGHLIGHTED_SPRITE;
                            } else {
                                highlight = PATTERN_SPRITE;
                            }
                            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, highlight, tileX, tileY, PATTERN_SIZE, PATTERN_SIZE);
                        }
                        // Pattern thumbnail on top of the tile background.
                        Identifier patternTex = this.getWallpaperTexture(pe.pattern(), false);
                        drawPatternThumbnail(graphics, tileX, tileY, patternTex);
                    }
                }
            }
        }

        // Large render preview of the selected pattern. Only renders when
        // paper + dye are present and a pattern is selected.
        if (!this.wallpaperStack.isEmpty() && !this.dyeStack.isEmpty() && this.selectedIndex >= 0) {
            // Reads the snapshot fields, so the preview needs both paper and dye plus a selection.
            // The red X in the else branch shows only when no preview is drawn.
            int idx = this.selectedIndex;
            List<Holder<WallpaperPattern>> patterns = getPatterns();
            // Guards against the available list having shrunk below the stored index since the
            // selection was made.
            if (idx < patterns.size()) {
                int renderX = left + RENDER_X;
                int renderY = top + RENDER_Y;
                renderWallpaperPreview(graphics, renderX, renderY, patterns.get(idx));
            }
        } else if (this.hasMaxPatterns) {
            // Max pattern cap reached - show red X at the output slot.
            Slot outputSlot = this.menu.slots.get(PaperPressBlockEntity.SLOT_OUTPUT);
            // A 26-pixel sprite offset by -5 surrounds the 16-pixel slot with 5 pixels on each
            // side.
            graphics.blitSprite(RenderPipelines.GUI_TEXTURED, ERROR_SPRITE,
                    this.leftPos + outputSlot.x - 5, this.topPos + outputSlot.y - 5,
                    26, 26);
        }
    }

    /** Draws a 10x10 pattern thumbnail on a grey square, inset 2px into the cell. */
    private void drawPatternThumbnail(GuiGraphicsExtractor graphics, int tileX, int tileY, Identifier texture) {
        // The blit samples the 16x16 centre of the 48x48 texture (u, v = 16) and shrinks it into
        // 10x10. The grey fill shows through transparent pattern pixels. push/popMatrix keeps the
        // translate from affecting later draws.
        int innerSize = 10;
        graphics.pose().pushMatrix();
        graphics.pose().translate(tileX + 2, tileY + 2);
        graphics.fill(0, 0, innerSize, innerSize, 0xFFAAAAAA);
        graphics.blit(RenderPipelines.GUI_TEXTURED, texture, 0, 0, 16, 16, innerSize, innerSize, 16, 16, 48, 48);
        graphics.pose().popMatrix();
    }

    /**
     * Draws the large wallpaper preview (existing layers + selected pattern with
     * the dye tint) in the RENDER_SIZE^2 preview panel.
     */
    private void renderWallpaperPreview(GuiGraphicsExtractor graphics, int renderX, int renderY, Holder<WallpaperPattern> patternHolder) {
        // Base layer: paper's own base colour (the "background layer").
        int baseColor = 0xFFFFFFFF;
        // The base colour starts as opaque white. When the paper carries DYE_DATA, that RGB is
        // used with the alpha forced to 0xFF.
        var dyeData = this.wallpaperStack.get(ModComponents.DYE_DATA);
        if (dyeData != null) {
            baseColor = 0xFF000000 | dyeData.color();
        }

        // Top layer: user's selected dye tints the pattern.
        int dyeColor = 0xFFFFFF; // default: white (no tint)
        // dyeColor holds RGB only, and drawPatternOnSquare adds the opaque alpha. Custom DYE_DATA
        // on the dye item takes priority over a vanilla DYE component.
        var patternDyeData = this.dyeStack.get(ModComponents.DYE_DATA);
        if (patternDyeData != null) {
            dyeColor = patternDyeData.color();
        } else {
            // Fall back to a vanilla dye's diffuse color (e.g. plain
            // vanilla dye in the slot still tints the preview).
            var vanillaDye = this.dyeStack.get(DataComponents.DYE);
            if (vanillaDye != null) {
                dyeColor = vanillaDye.getTextureDiffuseColor() & 0xFFFFFF;
            }
        }

        // Pending rotation in 90-degree steps.
        int rotation = this.clientPendingRotation;
        // The live layer uses the wrapped or regular texture folder according to clientWrap, while
        // existing layers use each layer's own stored wrap flag.
        Identifier liveTexture = this.getWallpaperTexture(patternHolder, this.clientWrap);

        // Draw previously-applied layers from the target item at their own transform.
        List<WallpaperPatternLayer> existing =
                this.wallpaperStack.getOrDefault(ModComponents.WALLPAPER_LAYERS,
                        List.of());

        // The outer scissor limits everything to the 32x32 preview square, which clips wrapped
        // textures drawn at three times the square size.
        graphics.enableScissor(renderX, renderY, renderX + RENDER_SIZE, renderY + RENDER_SIZE);
        if (this.clientTiledPreview) {
            // 2x2 tiling inside the 32x32 slot: four 16x16 mini-squares, each
            // scissored so patterns extending past the edges are clipped at the
            // sub-tile boundary rather than the main slot edge.
            int half = RENDER_SIZE / 2; // 16
            // Each 16-pixel quadrant gets the base fill, the full layer stack and the live layer,
            // with a drawPatternOnSquare scale of 1, giving four side-by-side copies of the same
            // tile.
            for (int ty = 0; ty < 2; ty++) {
                for (int tx = 0; tx < 2; tx++) {
                    int tileOriginX = renderX + tx * half;
                    int tileOriginY = renderY + ty * half;
                    graphics.enableScissor(tileOriginX, tileOriginY,
                            tileOriginX + half, tileOriginY + half);
                    graphics.fill(tileOriginX, tileOriginY, tileOriginX + half, tileOriginY + half, baseColor);
                    // Draw previously-applied layers (so tiling includes the full stack).
                    for (WallpaperPatternLayer l : existing) {
                        drawPatternOnSquare(graphics, tileOriginX, tileOriginY, half,
                                this.getWallpaperTexture(l.pattern(), l.wrap()), l.color(), l.rotation(),
                                l.flipX(), l.flipY(), l.offsetX(), l.offsetY(), l.wrap());
                    }
                    drawPatternOnSquare(graphics, tileOriginX, tileOriginY, half, liveTexture, dyeColor, rotation,
                            this.clientFlipX, this.clientFlipY, this.clientOffsetX, this.clientOffsetY, this.clientWrap);
                    graphics.disableScissor();
                }
            }
        } else {
            // The single view fills the whole 32-pixel square once, and every layer is drawn at
            // scale 2.
            graphics.fill(renderX, renderY, renderX + RENDER_SIZE, renderY + RENDER_SIZE, baseColor);

            // Previously-applied layers first.
            for (WallpaperPatternLayer l : existing) {
                drawPatternOnSquare(graphics, renderX, renderY, RENDER_SIZE,
                        this.getWallpaperTexture(l.pattern(), l.wrap()), l.color(), l.rotation(),
                        l.flipX(), l.flipY(), l.offsetX(), l.offsetY(), l.wrap());
            }

            // Live preview of the CURRENTLY-selected pattern + dye + flip/offset.
            drawPatternOnSquare(graphics, renderX, renderY, RENDER_SIZE, liveTexture, dyeColor, rotation,
                    this.clientFlipX, this.clientFlipY, this.clientOffsetX, this.clientOffsetY, this.clientWrap);
        }
        graphics.disableScissor();
    }

    /**
     * Draws a pattern into a square, tinted with a color, rotated, flipped
     * and translated by the given amounts.
     */
    private void drawPatternOnSquare(GuiGraphicsExtractor graphics,
                                     int originX, int originY, int sizePx,
                                     Identifier texture,
                                     int color,
                                     int rotation,
                                     boolean flipX, boolean flipY,
                                     int offsetX, int offsetY,
                                     boolean wrap) {
        // The matrix first moves to the square's centre plus the offset and then rotates. The
        // offset is therefore applied in screen axes and the rotation pivots on the shifted
        // centre. Drawing from -half keeps the quad centred on that point.
        graphics.pose().pushMatrix();
        float half = sizePx / 2.0F;
        // Offsets count 16x16 pattern pixels. Example: in the 32-pixel panel pixelScale is 2, so an offset
        // of 3 moves the pattern 6 screen pixels. In a 16-pixel tiled quadrant pixelScale is 1.
        float pixelScale = sizePx / 16.0F; // offsets are in 16x16 pattern pixels; scale up
        // Example: sizePx 32, origin (100, 50), offsetX 3 gives a centre x of 100 + 16 + 6 = 122.
        graphics.pose().translate(originX + half + offsetX * pixelScale, originY + half + offsetY * pixelScale);
        if (rotation != 0) {
            // rotation counts clockwise-positive quarter turns in screen space; for example, 3
            // gives 270 degrees.
            float angle = (float) Math.toRadians(rotation * 90);
            graphics.pose().rotate(angle);
        }
        // Only the RGB of color is kept, and the alpha is forced to fully opaque.
        int argb = 0xFF000000 | color;
        if (wrap) {
            // Wrapped textures: the whole 48x48 texture is drawn at three times
            // the square size, centered on the square.
            int regionSize = 48; // 3x3 tiling region
            // A negative region width or height with u or v starting at the far edge samples the
            // texture backwards, which mirrors it. For example, flipX gives u=48 and width -48.
            int w = flipX ? -regionSize : regionSize;
            int h = flipY ? -regionSize : regionSize;
            float u = flipX ? regionSize : 0;
            float vOff = flipY ? regionSize : 0;
            // The cast applies to -half before multiplying by 3. For sizePx 32 the draw starts at
            // -48 and covers 96x96, so the neighbouring tiles fill the square once it is offset.
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture,
                    (int) -half * 3, (int) -half * 3, u, vOff,
                    sizePx * 3, sizePx * 3,
                    w, h,
                    regionSize, regionSize,
                    argb);
        } else {
            // Unwrapped: the centre 16x16 region of the 48x48 texture.
            int regionSize = 16;
            // Without wrap, only the centre cell (16..32) is sampled. A flip starts at 32 and
            // reads back to 16 over the same cell.
            int w = flipX ? -regionSize : regionSize;
            int h = flipY ? -regionSize : regionSize;
            float u = flipX ? 32 : 16;
            float vOff = flipY ? 32 : 16;
            graphics.blit(RenderPipelines.GUI_TEXTURED, texture,
                    (int) -half, (int) -half, u, vOff,
                    sizePx, sizePx,
                    w, h,
                    48, 48,
                    argb);
        }
        graphics.pose().popMatrix();
    }

    private void renderGhostIfEmpty(GuiGraphicsExtractor graphics, int left, int top, int slotIndex, int srcX, int srcY) {
        // slotIndex counts positions in menu.slots, and slot.x/slot.y are relative to the panel,
        // so left/top are added.
        Slot slot = this.menu.slots.get(slotIndex);
        if (slot.getItem().isEmpty()) {
            graphics.blit(RenderPipelines.GUI_TEXTURED, TEXTURE,
                    left + slot.x, top + slot.y,
                    srcX, srcY, 16, 16, 256, 256);
        }
    }

    // --- Click / scroll handling ---

    @Override
    public boolean mouseClicked(MouseButtonEvent mouseButtonEvent, boolean isDoubleClick) {
        // Pattern selection and group expand/collapse only while patterns are shown.
        // Selecting a pattern sends its index in the available pattern list as the button id.
        boolean hasPatterns = this.displayPatterns;

        // Grid and scroller clicks are ignored while displayPatterns is false, so the transform
        // and tile buttons below still react.
        if (hasPatterns) {
            int gridX = this.leftPos + PATTERNS_X;
            int gridY = this.topPos + PATTERNS_Y;
            List<DisplayEntry> clickDisplayList = buildDisplayList();
            for (int row = 0; row < PATTERN_ROWS; row++) {
                for (int col = 0; col < PATTERN_COLUMNS; col++) {
                    // Same index formula as the drawing loop, so a click hits the entry drawn in
                    // that cell.
                    int entryIndex = (row + this.startRow) * PATTERN_COLUMNS + col;
                    if (entryIndex >= clickDisplayList.size()) {
                        // This break ends only the current row, but later rows start beyond the
                        // list and stop at their first column, so no out-of-range entry is read.
                        break;
                    }
                    int cellX = gridX + col * PATTERN_SIZE;
                    int cellY = gridY + row * PATTERN_SIZE;
                    double relX = mouseButtonEvent.x() - cellX;
                    double relY = mouseButtonEvent.y() - cellY;
                    if (relX >= 0 && relY >= 0 && relX < PATTERN_SIZE && relY < PATTERN_SIZE) {
                        DisplayEntry entry = clickDisplayList.get(entryIndex);
                        if (entry instanceof GroupEntry ge) {
                            Identifier groupId = ge.group().unwrapKey().map(k -> k.identifier()).orElseThrow();
                            // Clicking the expanded group collapses it, and clicking another group
                            // replaces it, so at most one group is open at a time. The scroll
                            // position is left unchanged.
                            this.expandedGroup = groupId.equals(this.expandedGroup) ? null : groupId;
                        } else if (entry instanceof PatternEntry pe) {
                            List<Holder<WallpaperPattern>> rawPatterns = getPatterns();
                            int rawIndex = rawPatterns.indexOf(pe.pattern());
                            // The click is consumed even when the pattern is missing from the flat
                            // list, so nothing behind the grid receives it.
                            if (rawIndex < 0) return true;
                            this.selectedIndex = rawIndex;
                            // Transform predictions restart at no rotation, no flip, zero offset
                            // and no wrap for the newly chosen pattern.
                            this.clientPendingRotation = 0;
                            this.clientFlipX = false;
                            this.clientFlipY = false;
                            this.clientOffsetX = 0;
                            this.clientOffsetY = 0;
                            this.clientWrap = false;
                            // The flat-list index is sent as the button id, so the server receives
                            // the same index that selectedIndex holds.
                            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, rawIndex);
                            this.menu.selectPattern(pe.pattern());
                            Minecraft.getInstance().getSoundManager().play(
                                    SimpleSoundInstance.forUI(SoundEvents.UI_LOOM_SELECT_PATTERN, 1.0F));
                        }
                        // Any hit on a cell, whether a group or a pattern, ends the click here.
                        return true;
                    }
                }
            }

            // Start dragging the scroller if the scrollbar track is under the cursor.
            int sx = this.leftPos + SCROLLER_X;
            // The hit box spans the full 56-pixel track, not only the thumb, so dragging can start
            // anywhere on it.
            int sy = this.topPos + SCROLLER_Y;
            if (mouseButtonEvent.x() >= sx && mouseButtonEvent.x() < sx + SCROLLER_WIDTH
                    && mouseButtonEvent.y() >= sy && mouseButtonEvent.y() < sy + SCROLLER_FULL_H) {
                this.scrolling = this.isScrollBarActive();
            }
        }

        // Tile-preview toggle button (UI-only).
        int tileX = this.leftPos + TILE_PREVIEW_X;
        // This toggle sits outside the displayPatterns check, so it works even when the grid is
        // hidden.
        int tileY = this.topPos + TILE_PREVIEW_Y;
        if (mouseButtonEvent.x() >= tileX && mouseButtonEvent.x() < tileX + TILE_PREVIEW_BUTTON_W
                && mouseButtonEvent.y() >= tileY && mouseButtonEvent.y() < tileY + TILE_PREVIEW_BUTTON_H) {
            this.pressedButton = BTN_TILE;
            this.clientTiledPreview = !this.clientTiledPreview;
            return true;
        }

        // Transform button clicks: send the server's button id and update
        // the client-side prediction used by the preview.
        int ccwX = this.leftPos + POS_CCW_X;
        // Each transform button sends its PaperPressMenu id first and then updates the matching
        // client prediction field, so the preview changes at once.
        int ccwY = this.topPos + POS_CCW_Y;
        if (mouseButtonEvent.x() >= ccwX && mouseButtonEvent.x() < ccwX + BTN_SIZE
                && mouseButtonEvent.y() >= ccwY && mouseButtonEvent.y() < ccwY + BTN_SIZE) {
            this.pressedButton = BTN_ROTATE_CCW;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.ROTATE_CCW_BUTTON_ID);
            // Adding 4 keeps the result non-negative. For rotation 0: (-1 % 4) = -1, -1 + 4 = 3, 3
            // % 4 = 3.
            this.clientPendingRotation = ((this.clientPendingRotation - 1) % 4 + 4) % 4;
            return true;
        }
        int cwX = this.leftPos + POS_CW_X;
        int cwY = this.topPos + POS_CW_Y;
        if (mouseButtonEvent.x() >= cwX && mouseButtonEvent.x() < cwX + BTN_SIZE
                && mouseButtonEvent.y() >= cwY && mouseButtonEvent.y() < cwY + BTN_SIZE) {
            this.pressedButton = BTN_ROTATE_CW;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.ROTATE_CW_BUTTON_ID);
            // For rotation 3: (4 % 4 + 4) % 4 = 0, so four clockwise clicks return to the start.
            this.clientPendingRotation = ((this.clientPendingRotation + 1) % 4 + 4) % 4;
            return true;
        }
        int flipXX = this.leftPos + POS_FLIP_X_X;
        int flipXY = this.topPos + POS_FLIP_X_Y;
        if (mouseButtonEvent.x() >= flipXX && mouseButtonEvent.x() < flipXX + BTN_SIZE
                && mouseButtonEvent.y() >= flipXY && mouseButtonEvent.y() < flipXY + BTN_SIZE) {
            this.pressedButton = BTN_FLIP_X;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.FLIP_X_BUTTON_ID);
            this.clientFlipX = !this.clientFlipX;
            return true;
        }
        int flipYX = this.leftPos + POS_FLIP_Y_X;
        int flipYY = this.topPos + POS_FLIP_Y_Y;
        if (mouseButtonEvent.x() >= flipYX && mouseButtonEvent.x() < flipYX + BTN_SIZE
                && mouseButtonEvent.y() >= flipYY && mouseButtonEvent.y() < flipYY + BTN_SIZE) {
            this.pressedButton = BTN_FLIP_Y;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.FLIP_Y_BUTTON_ID);
            this.clientFlipY = !this.clientFlipY;
            return true;
        }
        int upX = this.leftPos + POS_UP_X;
        int upY = this.topPos + POS_UP_Y;
        if (mouseButtonEvent.x() >= upX && mouseButtonEvent.x() < upX + BTN_SIZE
                && mouseButtonEvent.y() >= upY && mouseButtonEvent.y() < upY + BTN_SIZE) {
            this.pressedButton = BTN_UP;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.UP_BUTTON_ID);
            // Screen y grows downward, so up lowers offsetY. At -16 it stays -16 even though the
            // button id is still sent.
            this.clientOffsetY = Mth.clamp(this.clientOffsetY - 1, -MAX_OFFSET, MAX_OFFSET);
            return true;
        }
        int downX = this.leftPos + POS_DOWN_X;
        int downY = this.topPos + POS_DOWN_Y;
        if (mouseButtonEvent.x() >= downX && mouseButtonEvent.x() < downX + BTN_SIZE
                && mouseButtonEvent.y() >= downY && mouseButtonEvent.y() < downY + BTN_SIZE) {
            this.pressedButton = BTN_DOWN;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.DOWN_BUTTON_ID);
            this.clientOffsetY = Mth.clamp(this.clientOffsetY + 1, -MAX_OFFSET, MAX_OFFSET);
            return true;
        }
        int leftX = this.leftPos + POS_LEFT_X;
        int leftY = this.topPos + POS_LEFT_Y;
        if (mouseButtonEvent.x() >= leftX && mouseButtonEvent.x() < leftX + BTN_SIZE
                && mouseButtonEvent.y() >= leftY && mouseButtonEvent.y() < leftY + BTN_SIZE) {
            this.pressedButton = BTN_LEFT;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.LEFT_BUTTON_ID);
            // Left lowers offsetX. The clamp keeps it within -16..16, the same range as the
            // vertical offset.
            this.clientOffsetX = Mth.clamp(this.clientOffsetX - 1, -MAX_OFFSET, MAX_OFFSET);
            return true;
        }
        int rightX = this.leftPos + POS_RIGHT_X;
        int rightY = this.topPos + POS_RIGHT_Y;
        if (mouseButtonEvent.x() >= rightX && mouseButtonEvent.x() < rightX + BTN_SIZE
                && mouseButtonEvent.y() >= rightY && mouseButtonEvent.y() < rightY + BTN_SIZE) {
            this.pressedButton = BTN_RIGHT;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.RIGHT_BUTTON_ID);
            this.clientOffsetX = Mth.clamp(this.clientOffsetX + 1, -MAX_OFFSET, MAX_OFFSET);
            return true;
        }
        int wrapX = this.leftPos + POS_WRAP_X;
        int wrapY = this.topPos + POS_WRAP_Y;
        if (mouseButtonEvent.x() >= wrapX && mouseButtonEvent.x() < wrapX + BTN_SIZE
                && mouseButtonEvent.y() >= wrapY && mouseButtonEvent.y() < wrapY + BTN_SIZE) {
            this.pressedButton = BTN_WRAP;
            // The wrap toggle flips its local flag before sending the id. Both steps happen within
            // this single click, so the order does not change the result.
            this.clientWrap = !this.clientWrap;
            this.minecraft.gameMode.handleInventoryButtonClick(this.menu.containerId, PaperPressMenu.WRAP_BUTTON_ID);
            return true;
        }
        return super.mouseClicked(mouseButtonEvent, isDoubleClick);
    }

    @Override
    public boolean mouseDragged(MouseButtonEvent mouseButtonEvent, double dx, double dy) {
        // Example: 22 entries give 6 rows, so 2 rows overflow.
        int overflowRows = this.totalRowCount() - PATTERN_ROWS;
        if (this.scrolling && this.displayPatterns && overflowRows > 0) {
            int sy = this.topPos + SCROLLER_Y;
            int sy2 = sy + SCROLLER_FULL_H;
            // Positions the cursor at the thumb's centre. The denominator is 56 - 15 = 41, so a
            // cursor 7.5 pixels into the track gives 0 and one 48.5 pixels in gives 1.
            this.scrollOffs = ((float) mouseButtonEvent.y() - sy - SCROLLER_HEIGHT / 2.0F)
                    / (sy2 - sy - SCROLLER_HEIGHT);
            this.scrollOffs = Mth.clamp(this.scrollOffs, 0.0F, 1.0F);
            // Adding 0.5 rounds to the nearest row. With 2 overflow rows, an offset of 0.6 gives
            // (int)(1.2 + 0.5) = 1.
            this.startRow = Math.max((int) (this.scrollOffs * overflowRows + 0.5F), 0);
            return true;
        }
        return super.mouseDragged(mouseButtonEvent, dx, dy);
    }

    @Override
    public boolean mouseReleased(MouseButtonEvent mouseButtonEvent) {
        // Every button release ends scroller dragging and clears the pressed-button look.
        this.scrolling = false;
        this.pressedButton = -1;
        return super.mouseReleased(mouseButtonEvent);
    }

    @Override
    public boolean mouseScrolled(double mouseX, double mouseY, double scrollX, double scrollY) {
        // Widgets handled by the superclass get the wheel first; the grid scrolls only if they
        // ignore it.
        if (super.mouseScrolled(mouseX, mouseY, scrollX, scrollY)) {
            return true;
        }
        int overflowRows = this.totalRowCount() - PATTERN_ROWS;
        if (this.displayPatterns && overflowRows > 0) {
            // Each unit of scrollY moves the offset by 1 / overflowRows, one row per notch;
            // positive (wheel up) moves toward the top. With 2 overflow rows, scrolling down from
            // 0 gives 0.5 and startRow (int)(1.0 + 0.5) = 1.
            this.scrollOffs = Mth.clamp(this.scrollOffs - (float) scrollY / overflowRows, 0.0F, 1.0F);
            this.startRow = Math.max((int) (this.scrollOffs * overflowRows + 0.5F), 0);
        }
        // Returns true even when the grid cannot scroll, so the event stops here.
        return true;
    }
}

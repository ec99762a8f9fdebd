/*
 * Drives a DyeVatBlockEntity through a TestWorld the way a player would: filling it with water by
 * hand and from a dispenser, opening its menu, clicking inputs and an iron shovel into slots, and
 * ticking the level until a craft lands in SLOT_OUTPUT. The helpers build on each other: placeVat
 * sets the block, bucket uses a stack on it, vatWith adds water and opens the menu, put clicks a
 * stack in, and craft or tick advance the level and read the output.
 */
package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyritia.dyeablemod.block.DyeVatBlock;
import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyeVatBlockEntity;
import com.cyritia.dyeablemod.client.rendering.DyeVatBlockEntityRenderer;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.ModItems;
import com.cyritia.dyeablemod.item.PaintBucketItem;
import com.cyritia.dyeablemod.item.WallpaperItem;
import com.cyritia.dyeablemod.screen.DyeVatMenu;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.item.ItemModelResolver;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.dispenser.BlockSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.DispenserBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.Test;

/**
 * Jobs 2-6 (issue 3): filling the vat with a water bucket and by dispenser, and its crafts run by
 * ticks from items a player puts through the vat menu: mixing dyes, dyeing wool, wallpaper and
 * paint.
 */
class DyeVatTest {
    private static final BlockPos VAT = new BlockPos(0, 1, 0);

    private final TestWorld world = new TestWorld();

    private DyeVatBlockEntity placeVat() {
        // Flag 3 updates neighbours and sends the change to clients; the cast relies on the vat
        // block creating a DyeVatBlockEntity at VAT.
        world.level.setBlock(VAT, ModBlocks.DYE_VAT.defaultBlockState(), 3);
        return (DyeVatBlockEntity) world.level.getBlockEntity(VAT);
    }

    private InteractionResult bucket(ItemStack stack) {
        // Uses the given stack from the main hand on the vat's top face; the returned result and
        // the hand contents afterwards show whether the vat took the water.
        return world.use(InteractionHand.MAIN_HAND, stack, VAT, Direction.UP);
    }

    @Test
    void waterBucketFillsAtMost500AndIsKeptAbove() {
        DyeVatBlockEntity vat = placeVat();
        // One survival water bucket brings the vat from 0 to 500 and is swapped for an empty
        // bucket, and the block state's visual level follows the new amount.
        assertEquals(InteractionResult.SUCCESS, bucket(new ItemStack(Items.WATER_BUCKET)));
        assertEquals(500, vat.getWaterLevel());
        assertTrue(world.player.getMainHandItem().is(Items.BUCKET));
        assertEquals(DyeVatBlock.toVisualLevel(500), world.level.getBlockState(VAT).getValue(DyeVatBlock.WATER_LEVEL_VISUAL));

        // In creative, the second bucket takes the vat to 1000 without using up the bucket.
        world.player.getAbilities().instabuild = true;
        bucket(new ItemStack(Items.WATER_BUCKET));
        assertEquals(1000, vat.getWaterLevel());
        assertTrue(world.player.getMainHandItem().is(Items.WATER_BUCKET), "creative keeps the bucket");

        world.player.getAbilities().instabuild = false;
        // In survival at 1000 the bucket is refused: water stays at 1000, the bucket stays full,
        // and the use opens the vat menu instead.
        bucket(new ItemStack(Items.WATER_BUCKET));
        assertEquals(1000, vat.getWaterLevel());
        assertTrue(world.player.getMainHandItem().is(Items.WATER_BUCKET), "kept above 500");
        assertInstanceOf(DyeVatMenu.class, world.player.containerMenu, "the use falls through to the menu");
    }

    @Test
    void dispenserFillsTheVatAtMost500() {
        DyeVatBlockEntity vat = placeVat();
        BlockPos pos = VAT.relative(Direction.NORTH);
        BlockState state = Blocks.DISPENSER.defaultBlockState().setValue(DispenserBlock.FACING, Direction.SOUTH);
        world.level.setBlock(pos, state, 3);
        BlockSource source = new BlockSource(world.level, pos, state, world.level.getBlockEntity(pos));
        // Each dispensed bucket adds 500 and comes back empty, taking the vat from 0 to 500 and
        // then from 500 to 1000.
        for (int water : new int[] {500, 1000}) {
            ItemStack back = DispenserBlock.DISPENSER_REGISTRY.get(Items.WATER_BUCKET).dispense(source, new ItemStack(Items.WATER_BUCKET));
            assertTrue(back.is(Items.BUCKET));
            assertEquals(water, vat.getWaterLevel());
        }
        ItemStack full = new ItemStack(Items.WATER_BUCKET);
        // With the vat full, the dispenser behaviour returns the very stack it was given, not a
        // copy, and adds no water.
        assertSame(full, DispenserBlock.DISPENSER_REGISTRY.get(Items.WATER_BUCKET).dispense(source, full));
        assertEquals(1000, vat.getWaterLevel());
    }

    /** A vat with 500 water whose menu the player opens to click in the inputs and an iron shovel. */
    private AbstractContainerMenu vatWith(ItemStack... inputs) {
        placeVat();
        // The first use fills to 500; the second use, with an empty hand, then opens the menu,
        // which is read from the player.
        bucket(new ItemStack(Items.WATER_BUCKET));
        bucket(ItemStack.EMPTY);
        AbstractContainerMenu menu = world.player.containerMenu;
        for (int i = 0; i < inputs.length; i++) put(menu, i, inputs[i]);
        put(menu, DyeVatBlockEntity.SLOT_SHOVEL, new ItemStack(Items.IRON_SHOVEL));
        return menu;
    }

    private void put(AbstractContainerMenu menu, int slot, ItemStack stack) {
        menu.setCarried(stack);
        // A left PICKUP click with a carried stack places it into the slot; an empty carried stack
        // afterwards shows that the slot took all of it.
        menu.clicked(slot, 0, ClickType.PICKUP, world.player);
        assertTrue(menu.getCarried().isEmpty(), stack + " accepted in slot " + slot);
    }

    /** Ticks one iron-shovel craft (16 ticks) and returns the output. */
    private ItemStack craft() {
        ItemStack output = ItemStack.EMPTY;
        for (int i = 0; i < 16; i++) {
            // This is checked before each tick, so an output appearing after fewer than 16 ticks
            // fails the test.
            assertTrue(output.isEmpty(), "not before the 16th tick");
            world.level.tick();
            output = ((DyeVatBlockEntity) world.level.getBlockEntity(VAT)).getItem(DyeVatBlockEntity.SLOT_OUTPUT);
        }
        return output;
    }

    @Test
    void twoDyesMixIntoTheBlendUsingWaterAndShovel() {
        AbstractContainerMenu menu = vatWith(new ItemStack(Items.RED_DYE), new ItemStack(Items.BLUE_DYE));
        ItemStack out = craft();
        assertTrue(out.is(ModItems.MIXED_DYE));
        assertEquals(2, out.getCount());
        // red 0xB02E26 and blue 0x3C44AA average per channel
        assertEquals(new DyeData(0x763968, 2, true), out.get(ModComponents.DYE_DATA));
        DyeVatBlockEntity vat = (DyeVatBlockEntity) world.level.getBlockEntity(VAT);
        // One craft drew the vat from 500 to 490 water and cost the shovel one point of
        // durability, and both dye inputs were used up.
        assertEquals(490, vat.getWaterLevel());
        assertEquals(1, menu.getSlot(DyeVatBlockEntity.SLOT_SHOVEL).getItem().getDamageValue());
        assertTrue(menu.getSlot(0).getItem().isEmpty() && menu.getSlot(1).getItem().isEmpty());
    }

    @Test
    void whiteWoolIsDyed() {
        // The .get(DyeColor.WHITE.ordinal()) lookup picks the white entry.
        vatWith(new ItemStack(Items.WOOL.get(DyeColor.WHITE.ordinal())), new ItemStack(Items.RED_DYE));
        ItemStack out = craft();
        assertTrue(out.is(ModItems.DYED_WOOL));
        assertEquals(new DyeData(0xB02E26, 1, true), out.get(ModComponents.DYE_DATA));
    }

    @Test
    void paperGivesFourWallpapersAndClayWithBucketAPaintBucket() {
        AbstractContainerMenu menu = vatWith(new ItemStack(Items.PAPER), new ItemStack(Items.BLUE_DYE, 2));
        ItemStack paper = craft();
        assertTrue(paper.is(ModItems.WALLPAPER));
        assertEquals(4, paper.getCount());
        assertEquals(new DyeData(0x3C44AA, 1, true), paper.get(ModComponents.DYE_DATA));
        // Shift-clicking moves the output out of the menu's output slot, clearing it for the next
        // craft.
        menu.clicked(DyeVatBlockEntity.SLOT_OUTPUT, 0, ClickType.QUICK_MOVE, world.player);
        assertTrue(menu.getSlot(DyeVatBlockEntity.SLOT_OUTPUT).getItem().isEmpty(), "output shift-clicked out");

        // Slot 1 is not refilled; clay in slot 0 and a bucket in slot 2 make a paint bucket of the
        // same blue.
        put(menu, 0, new ItemStack(Items.CLAY_BALL));
        put(menu, 2, new ItemStack(Items.BUCKET));
        ItemStack paint = craft();
        assertTrue(paint.is(ModItems.PAINT_BUCKET));
        assertEquals(0x3C44AA, PaintBucketItem.getColor(paint));
    }

    /** Ticks the vat N times and returns its output. */
    private ItemStack tick(int n) {
        for (int i = 0; i < n; i++) world.level.tick();
        return ((DyeVatBlockEntity) world.level.getBlockEntity(VAT)).getItem(DyeVatBlockEntity.SLOT_OUTPUT);
    }

    @Test
    void paintAndWallpaperDoNotStackOntoAnotherKind() {
        AbstractContainerMenu menu = vatWith(new ItemStack(Items.CLAY_BALL), new ItemStack(Items.BLUE_DYE, 2), new ItemStack(Items.BUCKET));
        craft();
        // The output is swapped for an intense paint bucket of the same colour, so the next paint
        // craft would have to stack onto a different kind of item.
        ItemStack intense = PaintBucketItem.createIntense(0x3C44AA);
        menu.getSlot(DyeVatBlockEntity.SLOT_OUTPUT).set(intense);
        put(menu, 0, new ItemStack(Items.CLAY_BALL));
        put(menu, 2, new ItemStack(Items.BUCKET));
        assertEquals(1, tick(16).getCount(), "normal paint is not added to intense paint");

        menu.getSlot(0).set(new ItemStack(Items.PAPER));
        menu.getSlot(2).set(ItemStack.EMPTY);
        // These are four wallpapers whose DyeData differs from the craft's only in its last field.
        ItemStack transparent = WallpaperItem.create(new DyeData(0x3C44AA, 1, false)).copyWithCount(4);
        menu.getSlot(DyeVatBlockEntity.SLOT_OUTPUT).set(transparent);
        assertEquals(4, tick(16).getCount(), "opaque wallpaper is not added to transparent wallpaper");
    }

    @Test
    void outputNeverGrowsPastAFullStack() {
        AbstractContainerMenu menu = vatWith(new ItemStack(Items.PAPER, 2), new ItemStack(Items.BLUE_DYE, 2));
        // The count is set on the stack that craft returned, and the unchanged 61 after more ticks
        // shows that this stack is the one in the output slot. Since 61 + 4 = 65 exceeds 64, no
        // craft lands.
        craft().setCount(61);
        assertEquals(61, tick(16).getCount(), "four more wallpapers do not fit");

        menu.getSlot(0).set(new ItemStack(Items.RED_DYE, 2));
        menu.getSlot(1).set(new ItemStack(Items.BLUE_DYE, 2));
        menu.getSlot(2).set(new ItemStack(Items.RED_DYE, 2));
        menu.getSlot(DyeVatBlockEntity.SLOT_OUTPUT).set(ItemStack.EMPTY);
        // Red, blue and red dyes give a mixed-dye craft; after its count is raised to 62, three
        // more would make 65.
        tick(16).setCount(62);
        assertEquals(62, tick(16).getCount(), "three more mixed dyes do not fit");
    }

    @Test
    void menuIsInvalidOnceThePlayerWalksAwayOrTheVatIsBroken() {
        AbstractContainerMenu menu = vatWith();
        // The vat's centre is about two blocks from (0.5, 1, 2.5) and about twenty from (0.5, 1,
        // 20.5).
        world.player.setPos(0.5, 1, 2.5);
        assertTrue(menu.stillValid(world.player));
        world.player.setPos(0.5, 1, 20.5);
        assertFalse(menu.stillValid(world.player), "too far");
        world.player.setPos(0.5, 1, 2.5);
        // Back in range, breaking the vat through the player's game mode is enough to make the
        // menu invalid.
        world.player.gameMode.destroyBlock(VAT);
        assertFalse(menu.stillValid(world.player), "vat broken");
    }

    @Test
    void shovelSpinsByEqualStepsWhateverThePartialTick() {
        vatWith(new ItemStack(Items.RED_DYE), new ItemStack(Items.BLUE_DYE));
        world.level.tick();
        DyeVatBlockEntity vat = (DyeVatBlockEntity) world.level.getBlockEntity(VAT);
        // The renderer's context gets nulls except for a fresh ItemModelResolver, and only
        // extractRenderState is exercised.
        DyeVatBlockEntityRenderer renderer = new DyeVatBlockEntityRenderer(
                new BlockEntityRendererProvider.Context(null, null, new ItemModelResolver()));
        DyeVatBlockEntityRenderer.RenderState state = renderer.createRenderState();
        // The same state is passed to both calls. The first gives 0.1 at partial tick 0.9 and the
        // second adds 0.2 at partial tick 0.1, so the angle grows with each extraction rather than
        // following partialTick.
        renderer.extractRenderState(vat, state, 0.9F, Vec3.ZERO, null);
        assertEquals(0.1F, state.getShovelSpinDeg(), 1e-5F);
        renderer.extractRenderState(vat, state, 0.1F, Vec3.ZERO, null);
        assertEquals(0.3F, state.getShovelSpinDeg(), 1e-5F, "speeds ramp up by 0.1 a frame");
    }
}

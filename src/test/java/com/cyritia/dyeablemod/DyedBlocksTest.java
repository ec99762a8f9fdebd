/*
 * Tests that dyed blocks placed by a player keep their DyeData, checked on the block entity, on
 * the pick-block stack and on the dropped stack. Each test gets its own TestWorld, because JUnit
 * makes a new instance per test method. Most tests follow the same path: dyed builds a stack
 * carrying DYE, place puts stone down and has the player use the stack on one face of it, and
 * breakBlock destroys the block as the player and collects the new item entities. The powder tests
 * also show water turning powder into dyed concrete, and they show the tint source reading the
 * colour either from the block entity or from the level it is given.
 */
package com.cyritia.dyeablemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.cyritia.dyeablemod.block.ModBlocks;
import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedBannerBlockEntity.PatternLayer;
import com.cyritia.dyeablemod.block.entity.DyedBlockEntity;
import com.cyritia.dyeablemod.block.entity.DyedShulkerBoxBlockEntity;
import com.cyritia.dyeablemod.client.util.DyeColorHolder;
import com.cyritia.dyeablemod.component.DyeData;
import com.cyritia.dyeablemod.component.ModComponents;
import com.cyritia.dyeablemod.item.ModItems;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.BlockColorRegistry;
import net.minecraft.client.color.block.BlockTintSource;
import net.minecraft.client.renderer.block.BlockAndTintGetter;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.BedBlock;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BedPart;

import org.junit.jupiter.api.Test;

/**
 * Jobs 7-9 (issue 4): dyed blocks placed by a player keep their colour (and banner layers,
 * shulker box contents) in the block entity, the drop and the picked item; a bed colours both
 * halves; dyed powder placed in water, or reached by water later, hardens into dyed concrete of
 * its colour.
 */
class DyedBlocksTest {
    /**
     * Shared colour for every test. The tint checks expect it back as 0xFF3366CC, which is the
     * same RGB with full alpha.
     */
    private static final DyeData DYE = new DyeData(0x3366CC, 0, true);

    private final TestWorld world = new TestWorld();

    @Test
    void woolCarpetAndGlassKeepTheirColour() {
        // Each pass adds 4 to x before placing, so the stones sit at x = 4, 8 and 12 and the three
        // placed blocks never touch.
        int x = 0;
        for (Item item : List.of(ModItems.DYED_WOOL, ModItems.DYED_CARPET, ModItems.DYED_GLASS)) {
            BlockPos pos = place(dyed(item), new BlockPos(x += 4, 0, 0), Direction.UP);
            assertEquals(DYE, ((DyedBlockEntity) world.level.getBlockEntity(pos)).getDyeData(), item.toString());
            // Taken before breaking, because once the block is broken the state at pos is no
            // longer the dyed block.
            ItemStack picked = world.level.getBlockState(pos).getCloneItemStack(world.level, pos, true);
            List<ItemStack> drops = breakBlock(pos);
            // Exactly one drop, so the colour has to travel on that single stack.
            assertEquals(1, drops.size());
            for (ItemStack stack : List.of(picked, drops.get(0))) {
                assertEquals(item, stack.getItem());
                assertEquals(DYE, stack.get(ModComponents.DYE_DATA));
            }
        }
    }

    @Test
    void bannerKeepsItsLayersStandingAndOnAWall() {
        List<PatternLayer> layers = List.of(
                layer("stripe_top", 0xAA3300), layer("border", 0x10E0A0));
        for (Direction face : List.of(Direction.UP, Direction.SOUTH)) {
            ItemStack stack = dyed(ModItems.DYED_BANNER);
            stack.set(ModComponents.BANNER_LAYERS, layers);
            // Direction ordinals put the standing banner's stone at x = 4 (UP is 1) and the wall
            // banner's stone at x = 12 (SOUTH is 3). Against the south face, the banner lands
            // beside the stone, which is why it is expected to be the wall variant.
            BlockPos pos = place(stack, new BlockPos(face.ordinal() * 4, 0, 0), face);
            assertTrue(world.level.getBlockState(pos).is(face == Direction.UP ? ModBlocks.DYED_BANNER : ModBlocks.DYED_WALL_BANNER));
            DyedBannerBlockEntity be = (DyedBannerBlockEntity) world.level.getBlockEntity(pos);
            assertEquals(DYE.color(), be.getBaseColor());
            assertEquals(layers, be.getLayers());
            ItemStack picked = world.level.getBlockState(pos).getCloneItemStack(world.level, pos, true);
            List<ItemStack> drops = breakBlock(pos);
            assertEquals(1, drops.size());
            for (ItemStack item : List.of(picked, drops.get(0))) {
                assertEquals(DYE, item.get(ModComponents.DYE_DATA));
                assertEquals(layers, item.get(ModComponents.BANNER_LAYERS));
            }
        }
    }

    @Test
    void bothBedHalvesHoldTheColourAndOneBedDrops() {
        BlockPos foot = place(dyed(ModItems.DYED_BED), BlockPos.ZERO, Direction.UP);
        // The placed position is treated as the foot, and the head is one step along the bed's
        // FACING from it. The next line checks that guess.
        BlockPos head = foot.relative(world.level.getBlockState(foot).getValue(BedBlock.FACING));
        assertEquals(BedPart.HEAD, world.level.getBlockState(head).getValue(BedBlock.PART));
        for (BlockPos half : List.of(foot, head)) {
            assertEquals(DYE, ((DyedBlockEntity) world.level.getBlockEntity(half)).getDyeData());
        }
        // Breaking only the foot must still give a single bed that carries the colour.
        List<ItemStack> drops = breakBlock(foot);
        assertEquals(1, drops.size());
        assertEquals(DYE, drops.get(0).get(ModComponents.DYE_DATA));
    }

    @Test
    void shulkerBoxKeepsItsContentsThroughBreakAndPlace() {
        // The paper is put straight into slot 4 of the block entity, not through a menu.
        BlockPos pos = place(dyed(ModItems.DYED_SHULKER_BOX), BlockPos.ZERO, Direction.UP);
        ((DyedShulkerBoxBlockEntity) world.level.getBlockEntity(pos)).setItem(4, new ItemStack(Items.PAPER, 5));
        List<ItemStack> drops = breakBlock(pos);
        assertEquals(1, drops.size(), "the contents stay in the box item");

        // The dropped stack is placed again at x = 4, so the contents can only come back through
        // that item.
        BlockPos again = place(drops.get(0), new BlockPos(4, 0, 0), Direction.UP);
        DyedShulkerBoxBlockEntity be = (DyedShulkerBoxBlockEntity) world.level.getBlockEntity(again);
        assertEquals(DYE, be.getDyeData());
        assertEquals(Items.PAPER, be.getItem(4).getItem());
        assertEquals(5, be.getItem(4).getCount());
    }

    @Test
    void powderHardensIntoDyedConcreteOfItsColour() {
        // Stone at the origin puts the powder at (0, 1, 0), so this water is its east neighbour
        // when it is placed.
        world.level.setBlock(new BlockPos(1, 1, 0), Blocks.WATER.defaultBlockState(), 3);
        BlockPos pos = place(dyed(ModItems.DYED_CONCRETE_POWDER), BlockPos.ZERO, Direction.UP);
        assertTrue(world.level.getBlockState(pos).is(ModBlocks.DYED_CONCRETE));
        assertEquals(DYE, ((DyedBlockEntity) world.level.getBlockEntity(pos)).getDyeData());

        // Placed on dry ground, then water comes beside it.
        BlockPos dry = place(dyed(ModItems.DYED_CONCRETE_POWDER), new BlockPos(8, 0, 0), Direction.UP);
        assertTrue(world.level.getBlockState(dry).is(ModBlocks.DYED_CONCRETE_POWDER));
        world.level.setBlock(dry.relative(Direction.EAST), Blocks.WATER.defaultBlockState(), 3);
        // One level tick lets the powder react to the water that was set beside it at (9, 1, 0).
        world.level.tick();
        assertTrue(world.level.getBlockState(dry).is(ModBlocks.DYED_CONCRETE));
        assertEquals(DYE, ((DyedBlockEntity) world.level.getBlockEntity(dry)).getDyeData());
    }

    @Test
    void powderTintIsTheSameFromItsBlockEntityAndFromAFallingBlock() {
        BlockPos pos = place(dyed(ModItems.DYED_CONCRETE_POWDER), BlockPos.ZERO, Direction.UP);
        // The first tint source registered for the powder block.
        BlockTintSource tint = BlockColorRegistry.get(ModBlocks.DYED_CONCRETE_POWDER).get(0);
        BlockState state = world.level.getBlockState(pos);
        // With -1 the holder carries no colour, so the colour has to come from the block entity at
        // pos. The next call gives the colour directly, as a falling block would, and both calls
        // must agree.
        assertEquals(0xFF3366CC, tint.colorInWorld(state, new Moving(-1), pos));
        assertEquals(0xFF3366CC, tint.colorInWorld(state, new Moving(DYE.color()), pos), "falling, carrying its colour");
    }

    /** The level as a moving block's render state shows it to tint sources, with its dye colour (-1: none). */
    private final class Moving implements BlockAndTintGetter, DyeColorHolder {
        /**
         * Mutable because DyeColorHolder also has a setter.
         */
        private int color;

        Moving(int color) {
            this.color = color;
        }

        @Override
        public BlockState getBlockState(BlockPos pos) {
            return world.level.getBlockState(pos);
        }

        @Override
        public BlockEntity getBlockEntity(BlockPos pos) {
            return world.level.getBlockEntity(pos);
        }

        @Override
        public int dyeable$getDyeColor() {
            return color;
        }

        @Override
        public void dyeable$setDyeColor(int color) {
            this.color = color;
        }
    }

    /**
     * A single item that carries the shared DYE as its DYE_DATA component.
     */
    private static ItemStack dyed(Item item) {
        ItemStack stack = new ItemStack(item);
        stack.set(ModComponents.DYE_DATA, DYE);
        return stack;
    }

    private static PatternLayer layer(String pattern, int color) {
        Identifier id = Identifier.withDefaultNamespace(pattern);
        // Builds the pattern in the default namespace and wraps it in a direct holder, not a
        // registry entry. Its translation key is block.minecraft.banner.<pattern>.
        return new PatternLayer(Holder.direct(new BannerPattern(id, "block.minecraft.banner." + pattern)), color);
    }

    /** Puts stone at STONE and has the player place STACK against its FACE; answers the new block's position. */
    private BlockPos place(ItemStack stack, BlockPos stone, Direction face) {
        // Flag 3 updates neighbours and sends the change to clients. The stone is needed so the
        // item has a face to be used against.
        world.level.setBlock(stone, Blocks.STONE.defaultBlockState(), 3);
        world.use(InteractionHand.MAIN_HAND, stack, stone, face);
        // Answers the expected position without checking that anything was placed there, so the
        // asserts that follow are what catch a failed placement.
        return stone.relative(face);
    }

    /** Breaks the block as the player; answers the items it dropped. */
    private List<ItemStack> breakBlock(BlockPos pos) {
        List<Entity> added = world.level.getAddedEntities();
        // Notes how many entities were added before the break, so only entities spawned by this
        // break are returned.
        int before = added.size();
        world.player.gameMode.destroyBlock(pos);
        // Casts each new entity to ItemEntity, which assumes every entity spawned by the break is
        // a drop. toList copies the results out of the live sublist view.
        return added.subList(before, added.size()).stream().map(e -> ((ItemEntity) e).getItem()).toList();
    }
}

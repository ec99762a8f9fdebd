// Stand-in for Minecraft's net.minecraft.world.level.block.Blocks (plain, for running the mod here).
package net.minecraft.world.level.block;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour;

/**
 * The vanilla blocks the project and its items name, registered in BuiltInRegistries.BLOCK.
 * Beds, carpets, panes, wall banners and shulker boxes are plain blocks here.
 */
public final class Blocks {
    public static final Block AIR = register("air", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block STONE = register("stone", new Block(BlockBehaviour.Properties.of().strength(1.5F, 6.0F)));
    /**
     * Water is a plain Block here, not Minecraft's liquid block, so it never flows or spreads.
     * Only identity checks such as is(Blocks.WATER) treat it as water.
     */
    public static final Block WATER = register("water", new Block(BlockBehaviour.Properties.of().noCollision().strength(100.0F)));
    public static final Block DISPENSER = register("dispenser", new DispenserBlock(BlockBehaviour.Properties.of().strength(3.5F)));
    public static final Block GRASS_BLOCK = register("grass_block", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block SHORT_GRASS = register("short_grass", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block TALL_GRASS = register("tall_grass", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block FERN = register("fern", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block LARGE_FERN = register("large_fern", new Block(BlockBehaviour.Properties.of().noCollision()));
    /**
     * Leaves are plain blocks here, unlike Minecraft's leaves, which carry distance and persistent
     * properties and decay away from logs.
     */
    public static final Block OAK_LEAVES = register("oak_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block SPRUCE_LEAVES = register("spruce_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block BIRCH_LEAVES = register("birch_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block JUNGLE_LEAVES = register("jungle_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block ACACIA_LEAVES = register("acacia_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block DARK_OAK_LEAVES = register("dark_oak_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block MANGROVE_LEAVES = register("mangrove_leaves", new Block(BlockBehaviour.Properties.of().strength(0.2F)));
    public static final Block VINE = register("vine", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block LILY_PAD = register("lily_pad", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block SUGAR_CANE = register("sugar_cane", new Block(BlockBehaviour.Properties.of().noCollision()));
    public static final Block GLASS = register("glass", new Block(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block GLASS_PANE = register("glass_pane", new Block(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final Block TERRACOTTA = register("terracotta", new Block(BlockBehaviour.Properties.of().strength(1.25F, 4.2F)));
    public static final Block SHULKER_BOX = register("shulker_box", new Block(BlockBehaviour.Properties.of().strength(2.0F).noOcclusion()));

    /** The sixteen coloured blocks of each family, in DyeColor order. */
    public static final List<Block> WOOL = colored("wool", c -> new Block(BlockBehaviour.Properties.of().strength(0.8F).sound(SoundType.WOOL)));
    public static final List<Block> CARPET = colored("carpet", c -> new Block(BlockBehaviour.Properties.of().strength(0.1F).sound(SoundType.WOOL)));
    public static final List<Block> CONCRETE = colored("concrete", c -> new Block(BlockBehaviour.Properties.of().strength(1.8F)));
    /**
     * Concrete powder is registered as a plain Block here, not as ConcretePowderBlock. So it
     * neither falls nor hardens into concrete beside water, unlike Minecraft, where it does both.
     */
    public static final List<Block> CONCRETE_POWDER = colored("concrete_powder", c -> new Block(BlockBehaviour.Properties.of().strength(0.5F).sound(SoundType.SAND)));
    public static final List<Block> DYED_TERRACOTTA = colored("terracotta", c -> new Block(BlockBehaviour.Properties.of().strength(1.25F, 4.2F)));
    public static final List<Block> STAINED_GLASS = colored("stained_glass", c -> new Block(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final List<Block> STAINED_GLASS_PANE = colored("stained_glass_pane", c -> new Block(BlockBehaviour.Properties.of().strength(0.3F).sound(SoundType.GLASS).noOcclusion()));
    public static final List<Block> BANNER = colored("banner", c -> new BannerBlock(c, BlockBehaviour.Properties.of().strength(1.0F).sound(SoundType.WOOD).noCollision()));
    public static final List<Block> WALL_BANNER = colored("wall_banner", c -> new Block(BlockBehaviour.Properties.of().strength(1.0F).sound(SoundType.WOOD).noCollision()));
    public static final List<Block> BED = colored("bed", c -> new Block(BlockBehaviour.Properties.of().strength(0.2F).sound(SoundType.WOOD).noOcclusion()));
    public static final List<Block> DYED_SHULKER_BOX = colored("shulker_box", c -> new Block(BlockBehaviour.Properties.of().strength(2.0F).noOcclusion()));

    private Blocks() {
    }

    private static List<Block> colored(String family, Function<DyeColor, Block> factory) {
        List<Block> blocks = new ArrayList<>();
        for (DyeColor color : DyeColor.values()) {
            blocks.add(register(color.getName() + "_" + family, factory.apply(color)));
        }
        return List.copyOf(blocks);
    }

    private static Block register(String name, Block block) {
        Identifier id = Identifier.withDefaultNamespace(name);
        return Registry.register(BuiltInRegistries.BLOCK, id, block);
    }
}

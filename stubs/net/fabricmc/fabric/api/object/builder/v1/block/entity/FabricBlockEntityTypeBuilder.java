// Stand-in for Fabric API's net.fabricmc.fabric.api.object.builder.v1.block.entity.FabricBlockEntityTypeBuilder (plain, for running the mod here).
package net.fabricmc.fabric.api.object.builder.v1.block.entity;

import java.util.Set;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Builds a {@link BlockEntityType} from a block entity constructor and the blocks that carry it.
 *
 * @param <T> the block entity class
 */
public final class FabricBlockEntityTypeBuilder<T extends BlockEntity> {
    private final Factory<? extends T> factory;
    private final Block[] blocks;

    private FabricBlockEntityTypeBuilder(Factory<? extends T> factory, Block[] blocks) {
        this.factory = factory;
        this.blocks = blocks;
    }

    public static <T extends BlockEntity> FabricBlockEntityTypeBuilder<T> create(Factory<? extends T> factory,
            Block... blocks) {
        return new FabricBlockEntityTypeBuilder<>(factory, blocks.clone());
    }

    public BlockEntityType<T> build() {
        return new BlockEntityType<>(factory::create, Set.of(blocks));
    }

    /** Makes a block entity at a position for a block state. */
    @FunctionalInterface
    public interface Factory<T extends BlockEntity> {
        T create(BlockPos pos, BlockState state);
    }
}

// Stand-in for Minecraft's net.minecraft.core.BlockPos (plain, for running the mod here).
package net.minecraft.core;

import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

/**
 * An immutable block position; packs into a long for map keys and packets.
 */
public class BlockPos {
    public static final BlockPos ZERO = new BlockPos(0, 0, 0);
    public static final StreamCodec<ByteBuf, BlockPos> STREAM_CODEC = new StreamCodec<ByteBuf, BlockPos>() {
        @Override
        public BlockPos decode(ByteBuf buf) {
            return BlockPos.of(buf.readLong());
        }

        @Override
        public void encode(ByteBuf buf, BlockPos pos) {
            buf.writeLong(pos.asLong());
        }
    };

    private static final int XZ_BITS = 26;
    private static final int Y_BITS = 12;
    private static final long XZ_MASK = (1L << XZ_BITS) - 1;
    private static final long Y_MASK = (1L << Y_BITS) - 1;

    /**
     * Unlike Minecraft, where BlockPos extends Vec3i and has a mutable subclass whose coordinates
     * can change, this stub keeps its own coordinates in final fields, so a position never changes
     * after it is built.
     */
    private final int x;
    private final int y;
    private final int z;

    public BlockPos(int x, int y, int z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public int getZ() {
        return z;
    }

    /** x in the top 26 bits, z in the next 26, y in the low 12 (each two's complement). */
    public static long asLong(int x, int y, int z) {
        return ((x & XZ_MASK) << (XZ_BITS + Y_BITS)) | ((z & XZ_MASK) << Y_BITS) | (y & Y_MASK);
    }

    public long asLong() {
        return asLong(x, y, z);
    }

    public static BlockPos of(long packed) {
        int x = (int) (packed >> (XZ_BITS + Y_BITS));
        int z = (int) (packed << XZ_BITS >> (XZ_BITS + Y_BITS));
        int y = (int) (packed << (64 - Y_BITS) >> (64 - Y_BITS));
        return new BlockPos(x, y, z);
    }

    public BlockPos offset(int dx, int dy, int dz) {
        return dx == 0 && dy == 0 && dz == 0 ? this : new BlockPos(x + dx, y + dy, z + dz);
    }

    public BlockPos relative(Direction dir) {
        return offset(dir.getStepX(), dir.getStepY(), dir.getStepZ());
    }

    public BlockPos relative(Direction dir, int distance) {
        return offset(dir.getStepX() * distance, dir.getStepY() * distance, dir.getStepZ() * distance);
    }

    public BlockPos below() {
        return relative(Direction.DOWN);
    }

    public double distSqr(BlockPos other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof BlockPos p && p.x == x && p.y == y && p.z == z;
    }

    @Override
    public int hashCode() {
        return (y + z * 31) * 31 + x;
    }

    @Override
    public String toString() {
        return "BlockPos{x=" + x + ", y=" + y + ", z=" + z + "}";
    }
}

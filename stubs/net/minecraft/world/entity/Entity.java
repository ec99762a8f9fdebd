// Stand-in for Minecraft's net.minecraft.world.entity.Entity (plain, for running the mod here).
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Something in a level with a position, a look direction, motion and synced data.
 */
public abstract class Entity {
    private final Level level;
    private final SynchedEntityData entityData;
    private double x;
    private double y;
    private double z;
    private float yRot;
    private float xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private int remainingFireTicks;
    private boolean shiftKeyDown;
    private boolean removed;

    protected Entity(Level level) {
        this.level = level;
        SynchedEntityData.Builder builder = new SynchedEntityData.Builder(this);
        defineSynchedData(builder);
        this.entityData = builder.build();
    }

    protected void defineSynchedData(SynchedEntityData.Builder builder) {
    }

    public Level level() {
        return level;
    }

    public SynchedEntityData getEntityData() {
        return entityData;
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double getX() {
        return x;
    }

    public double getY() {
        return y;
    }

    public double getZ() {
        return z;
    }

    public Vec3 position() {
        return new Vec3(x, y, z);
    }

    public BlockPos blockPosition() {
        return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
    }

    public double distanceToSqr(double px, double py, double pz) {
        double dx = x - px;
        double dy = y - py;
        double dz = z - pz;
        return dx * dx + dy * dy + dz * dz;
    }

    public float getYRot() {
        return yRot;
    }

    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }

    /** The horizontal direction from the yaw: 0 south, 90 west, 180 north, 270 east. */
    public Direction getDirection() {
        int quarter = Math.floorMod((int) Math.floor(yRot / 90.0 + 0.5), 4);
        return switch (quarter) {
            case 0 -> Direction.SOUTH;
            case 1 -> Direction.WEST;
            case 2 -> Direction.NORTH;
            default -> Direction.EAST;
        };
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    /**
     * Nothing here sets the fire ticks, so this stays false.
     */
    public boolean isOnFire() {
        return remainingFireTicks > 0;
    }

    /**
     * Nothing sets it, so this stays false.
     */
    public boolean isShiftKeyDown() {
        return shiftKeyDown;
    }

    /**
     * Fixed at 0 here; Minecraft takes it from the entity's size and pose.
     */
    public double getEyeHeight() {
        return 0.0;
    }

    public Vec3 getEyePosition() {
        return new Vec3(x, y + getEyeHeight(), z);
    }

    /** The unit look vector from yaw and pitch. */
    public Vec3 getViewVector(float partialTick) {
        // partialTick is ignored; Minecraft blends the previous and current rotation.
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        double cosPitch = Math.cos(pitch);
        return new Vec3(Math.sin(yaw) * cosPitch, -Math.sin(pitch), Math.cos(yaw) * cosPitch);
    }

    /**
     * Walks the look ray from the eyes in small steps up to {@code distance}; the first non-air
     * block is the hit, its face the one the ray entered through.
     */
    public HitResult pick(double distance, float partialTick, boolean hitFluids) {
        Vec3 eye = getEyePosition();
        Vec3 look = getViewVector(partialTick);
        // Samples every 0.01 blocks; unlike Minecraft's clip against block shapes, any non-air
        // block counts as a full cube and hitFluids is ignored.
        double step = 0.01;
        BlockPos last = new BlockPos((int) Math.floor(eye.x), (int) Math.floor(eye.y), (int) Math.floor(eye.z));
        for (double t = 0; t <= distance; t += step) {
            double px = eye.x + look.x * t;
            double py = eye.y + look.y * t;
            double pz = eye.z + look.z * t;
            BlockPos pos = new BlockPos((int) Math.floor(px), (int) Math.floor(py), (int) Math.floor(pz));
            if (!pos.equals(last)) {
                if (!level.getBlockState(pos).isAir()) {
                    Direction face = faceBetween(pos, last);
                    return new BlockHitResult(new Vec3(px, py, pz), face, pos, false);
                }
                last = pos;
            }
        }
        Vec3 end = new Vec3(eye.x + look.x * distance, eye.y + look.y * distance, eye.z + look.z * distance);
        return BlockHitResult.miss(end, getDirection().getOpposite(),
                new BlockPos((int) Math.floor(end.x), (int) Math.floor(end.y), (int) Math.floor(end.z)));
    }

    private static Direction faceBetween(BlockPos hit, BlockPos from) {
        if (from.getY() > hit.getY()) {
            return Direction.UP;
        }
        if (from.getY() < hit.getY()) {
            return Direction.DOWN;
        }
        if (from.getX() > hit.getX()) {
            return Direction.EAST;
        }
        if (from.getX() < hit.getX()) {
            return Direction.WEST;
        }
        return from.getZ() > hit.getZ() ? Direction.SOUTH : Direction.NORTH;
    }

    /** Drops the stack as an item entity at this entity, {@code yOffset} up; null for an empty stack. */
    public ItemEntity spawnAtLocation(ServerLevel level, ItemStack stack, float yOffset) {
        if (stack.isEmpty()) {
            return null;
        }
        // No pickup delay is set; Minecraft's version gives the new item entity its default delay.
        ItemEntity entity = new ItemEntity(level, x, y + yOffset, z, stack);
        level.addFreshEntity(entity);
        return entity;
    }

    public void discard() {
        // Only sets the flag; Minecraft also removes the entity from its level.
        removed = true;
    }

    public boolean isRemoved() {
        return removed;
    }
}

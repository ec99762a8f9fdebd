/*
 * Keeps optional wallpaper data for each block face in an EnumMap keyed by direction. setFace
 * stores data and, on the server with a level, requests a block update; getUpdateTag is the full
 * save, so clients receive every face. Saving writes each present face under its direction's name,
 * and loading clears the map and tries all six names, so absent faces stay absent.
 */
package com.cyritia.dyeablemod.block.entity;

import com.cyritia.dyeablemod.wallpaper.WallpaperFaceData;

import java.util.EnumMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class WallpaperBlockEntity extends BlockEntity {
    /**
     * At most one entry per direction; setting a face again replaces the earlier data.
     */
    private final EnumMap<Direction, WallpaperFaceData> faces = new EnumMap<>(Direction.class);

    public WallpaperBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.WALLPAPER, pos, state);
    }

    public void setFace(Direction dir, WallpaperFaceData data) {
        faces.put(dir, data);
        setChanged();
        // Client-side calls change only the local map; only server-side changes request the block
        // update that syncs clients.
        if (level != null && !level.isClientSide()) {
            level.sendBlockUpdated(getBlockPos(), getBlockState(), getBlockState(), 3);
        }
    }

    public void removeFace(Direction dir) {
        faces.remove(dir);
        setChanged();
    }

    public boolean hasFace(Direction dir) {
        return faces.containsKey(dir);
    }

    public WallpaperFaceData getFace(Direction dir) {
        return faces.get(dir);
    }

    /**
     * Returns the live map rather than a copy, so changes made through it do not call setChanged.
     */
    public EnumMap<Direction, WallpaperFaceData> getAllFaces() {
        return faces;
    }

    public boolean isEmpty() {
        return faces.isEmpty();
    }

    // Each face is stored under its direction name
    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        for (var entry : faces.entrySet()) {
            output.store(entry.getKey().getName(), WallpaperFaceData.CODEC, entry.getValue());
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Clearing first makes a face missing from the incoming data disappear instead of
        // lingering from before.
        faces.clear();
        for (Direction dir : Direction.values()) {
            input.read(dir.getName(), WallpaperFaceData.CODEC).ifPresent(data -> faces.put(dir, data));
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        return saveWithoutMetadata(registries);
    }
}

/*
 * Base class for blocks that carry one DyeData value; each subclass only supplies its registered
 * type. setDyeData stores the value, with null becoming white with zero mixes, marks it changed
 * and, when the entity is in a level, requests a block update whose payload is getUpdateTag. Only
 * color and mix count are saved and synced, and the third DyeData field is rebuilt as true on
 * every load.
 */
package com.cyritia.dyeablemod.block.entity;

import com.cyritia.dyeablemod.component.DyeData;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public abstract class DyedBlockEntity extends BlockEntity {
    /**
     * Default for new entities is white with zero mixes, matching the null fallback in setDyeData
     * and the load defaults.
     */
    protected DyeData dyeData = new DyeData(0xFFFFFF, 0, true);

    protected DyedBlockEntity(BlockEntityType<?> type, BlockPos pos, BlockState state) {
        super(type, pos, state);
    }

    public DyeData getDyeData() {
        return this.dyeData;
    }

    public int getColor() {
        return this.dyeData.color();
    }

    public void setDyeData(DyeData data) {
        this.dyeData = data != null ? data : new DyeData(0xFFFFFF, 0, true);
        setChanged();
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    // Only the dye color data is sent to clients
    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        CompoundTag tag = new CompoundTag();
        // Keys match saveAdditional, so loadAdditional reads this sync tag the same way it reads
        // saved data.
        tag.putInt("Color", this.dyeData.color());
        tag.putInt("MixCount", this.dyeData.mixCount());
        return tag;
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("Color", this.dyeData.color());
        output.putInt("MixCount", this.dyeData.mixCount());
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        // Missing keys fall back to white and zero; the third field is never saved, so it is
        // always true after a load.
        this.dyeData = new DyeData(
            input.getIntOr("Color", 0xFFFFFF),
            input.getIntOr("MixCount", 0),
            true
        );
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
        }
    }
}

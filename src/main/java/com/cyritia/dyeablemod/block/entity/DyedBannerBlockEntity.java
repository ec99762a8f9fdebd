/*
 * Holds a banner block's base color and up to six pattern layers, each pairing a banner pattern
 * with its own int color. Setters mark the entity changed and, once it sits in a level, request a
 * block update so clients receive getUpdateTag, which is the full saved data. Layers persist
 * through a list codec, and PatternLayer also carries a stream codec for network use.
 * setFromDyeData takes only the color from a DyeData and drops every layer.
 */
package com.cyritia.dyeablemod.block.entity;

import com.cyritia.dyeablemod.component.DyeData;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;

public class DyedBannerBlockEntity extends BlockEntity {
    /**
     * addLayer refuses any layer beyond this count, so raising it lets more layers be stored and
     * synced.
     */
    public static final int MAX_LAYERS = 6;

    /**
     * One pattern layer: a registry holder for the pattern plus a color int kept as given, with no
     * range check.
     */
    public record PatternLayer(Holder<BannerPattern> pattern, int color) {
        /**
         * Persistent form is a map with "pattern" and "color" keys, so renaming a key breaks
         * reading layers already saved under the old name.
         */
        public static final Codec<PatternLayer> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                BannerPattern.CODEC.fieldOf("pattern").forGetter(PatternLayer::pattern),
                Codec.INT.fieldOf("color").forGetter(PatternLayer::color)
        ).apply(instance, PatternLayer::new));

        public static final Codec<List<PatternLayer>> LIST_CODEC = CODEC.listOf();

        /**
         * Network form writes the pattern and then the color int, and both ends must use this same
         * field order.
         */
        public static final StreamCodec<RegistryFriendlyByteBuf, PatternLayer> STREAM_CODEC = StreamCodec.composite(
                BannerPattern.STREAM_CODEC, PatternLayer::pattern,
                ByteBufCodecs.INT, PatternLayer::color,
                PatternLayer::new
        );
    }

    /**
     * Defaults to white, the same fallback loadAdditional uses when "base_color" is absent.
     */
    private int baseColor = 0xFFFFFF;
    /**
     * Replaced by a fresh ArrayList on each load, so a list obtained from getLayers before a load
     * is no longer the live one.
     */
    private List<PatternLayer> layers = new ArrayList<>();

    public DyedBannerBlockEntity(BlockPos pos, BlockState state) {
        super(ModBlockEntities.DYED_BANNER, pos, state);
    }

    public int getBaseColor() {
        return this.baseColor;
    }

    public void setBaseColor(int color) {
        this.baseColor = color;
        setChanged();
        // level is null before the entity is placed in a world, so only the dirty flag is set
        // then; otherwise the update resends the state so clients refresh the color.
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    public List<PatternLayer> getLayers() {
        return this.layers;
    }

    /**
     * Only the color is taken from the DyeData; its other fields are ignored.
     */
    public void setFromDyeData(DyeData data) {
        this.baseColor = data.color();
        this.layers.clear();
        setChanged();
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
        }
    }

    public boolean addLayer(PatternLayer layer) {
        // Example: with six layers already stored, 6 >= 6, so the layer is rejected and false is
        // returned with nothing changed.
        if (this.layers.size() >= MAX_LAYERS) return false;
        this.layers.add(layer);
        setChanged();
        if (this.level != null) {
            this.level.sendBlockUpdated(this.worldPosition, getBlockState(), getBlockState(), 3);
        }
        return true;
    }

    public void clearLayers() {
        this.layers.clear();
        setChanged();
    }

    @Override
    protected void saveAdditional(ValueOutput output) {
        super.saveAdditional(output);
        output.putInt("base_color", this.baseColor);
        // An empty list writes no "layers" key, and loading then falls back to an empty list, so
        // the round trip is unchanged.
        if (!this.layers.isEmpty()) {
            output.store("layers", PatternLayer.LIST_CODEC, this.layers);
        }
    }

    @Override
    protected void loadAdditional(ValueInput input) {
        super.loadAdditional(input);
        this.baseColor = input.getIntOr("base_color", 0xFFFFFF);
        // A missing or unreadable "layers" entry yields an empty list; copying into an ArrayList
        // keeps the list mutable for addLayer, since List.of() is immutable.
        this.layers = new ArrayList<>(input.read("layers", PatternLayer.LIST_CODEC).orElse(List.of()));
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // Sends the same data as a save, so clients receive the base color and every layer.
        return saveWithoutMetadata(registries);
    }
}

// Stand-in for Minecraft's net.minecraft.world.level.block.state.properties.BedPart (plain, for running the mod here).
package net.minecraft.world.level.block.state.properties;

import com.mojang.serialization.Codec;

/**
 * Which half of a bed a block is.
 */
public enum BedPart {
    HEAD("head"),
    FOOT("foot");

    public static final Codec<BedPart> CODEC = Codec.STRING.xmap(BedPart::byName, BedPart::getSerializedName);

    private final String name;

    BedPart(String name) {
        this.name = name;
    }

    public String getSerializedName() {
        return this.name;
    }

    private static BedPart byName(String name) {
        for (BedPart part : values()) {
            if (part.name.equals(name)) {
                return part;
            }
        }
        throw new IllegalArgumentException("Unknown bed part " + name);
    }

    @Override
    public String toString() {
        return this.name;
    }
}

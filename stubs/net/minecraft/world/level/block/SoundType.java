// Stand-in for Minecraft's net.minecraft.world.level.block.SoundType (plain, for running the mod here).
package net.minecraft.world.level.block;

/**
 * The sound group of a block (names only; no sound is played here).
 */
public class SoundType {
    public static final SoundType STONE = new SoundType("stone");
    public static final SoundType WOOD = new SoundType("wood");
    public static final SoundType WOOL = new SoundType("wool");
    public static final SoundType SAND = new SoundType("sand");
    public static final SoundType GLASS = new SoundType("glass");

    private final String name;

    public SoundType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return this.name;
    }
}

// Stand-in for Minecraft's net.minecraft.util.RandomSource (plain, for running the mod here).
package net.minecraft.util;

import java.util.Random;

/**
 * A source of random numbers.
 */
public interface RandomSource {
    static RandomSource create() {
        return create(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        Random random = new Random(seed);
        return new RandomSource() {
            @Override
            public int nextInt(int bound) {
                return random.nextInt(bound);
            }

            @Override
            public float nextFloat() {
                return random.nextFloat();
            }
        };
    }

    int nextInt(int bound);

    float nextFloat();
}

// Stand-in for Mojang's com.mojang.math.Axis (plain, for running the mod here).
package com.mojang.math;

import org.joml.Quaternionf;

/**
 * A rotation axis that makes quaternions for angles about it.
 */
@FunctionalInterface
public interface Axis {
    Axis XP = angle -> new Quaternionf().rotationX(angle);
    Axis YP = angle -> new Quaternionf().rotationY(angle);
    Axis ZP = angle -> new Quaternionf().rotationZ(angle);

    Quaternionf rotation(float radians);

    default Quaternionf rotationDegrees(float degrees) {
        return rotation((float) Math.toRadians(degrees));
    }
}

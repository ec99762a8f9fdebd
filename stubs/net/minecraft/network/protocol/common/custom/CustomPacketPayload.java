// Stand-in for Minecraft's net.minecraft.network.protocol.common.custom.CustomPacketPayload (plain, for running the mod here).
package net.minecraft.network.protocol.common.custom;

import net.minecraft.resources.Identifier;

/**
 * A mod payload, known by its type.
 */
public interface CustomPacketPayload {

    Type<? extends CustomPacketPayload> type();

    /**
     * The id of a payload kind.
     */
    record Type<T extends CustomPacketPayload>(Identifier id) {
    }
}

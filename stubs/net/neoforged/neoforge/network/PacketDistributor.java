// Stand-in for NeoForge's PacketDistributor: the client that gets the payload is in the same process.
package net.neoforged.neoforge.network;

import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {

    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload) {
        // Ignores player: whatever receiver is registered runs here, while NeoForge sends to that
        // player's connection.
        PayloadRegistrar.TO_CLIENT.get(payload.type()).accept(payload);
    }
}

// Stand-in for NeoForge's PacketDistributor: encodes a payload with its registered codec, decodes it on the other side and runs its handler.
package net.neoforged.neoforge.network;

import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... more) {
        // The player argument is ignored: payloads go to the local client player, or nowhere when
        // none exists, unlike NeoForge, which sends to that player.
        if (Minecraft.getInstance().player == null) return;
        deliver(payload, false, Minecraft.getInstance().player);
        for (CustomPacketPayload p : more) deliver(p, false, Minecraft.getInstance().player);
    }
    public static void sendToServer(CustomPacketPayload payload, CustomPacketPayload... more) {
        deliver(payload, true, Main.server.player);
        for (CustomPacketPayload p : more) deliver(p, true, Main.server.player);
    }

    @SuppressWarnings("unchecked")
    private static <T extends CustomPacketPayload> void deliver(T payload, boolean toServer, Player receiver) {
        PayloadRegistrar.Entry<T> entry = (PayloadRegistrar.Entry<T>) PayloadRegistrar.PAYLOADS.get(payload.type().id());
        if (entry == null || entry.toServer() != toServer) throw new IllegalStateException("No " + (toServer ? "serverbound" : "clientbound") + " payload registered for " + payload.type().id());
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf();
        entry.codec().encode(buf, payload);
        T received = entry.codec().decode(buf.flip());
        entry.handler().handle(received, () -> receiver);
    }
}

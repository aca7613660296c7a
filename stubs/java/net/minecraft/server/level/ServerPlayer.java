// Stand-in for Minecraft's ServerPlayer: the server's player, whose messages the console prints.
package net.minecraft.server.level;

import net.minecraft.client.main.Main;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    private final PlayerAdvancements advancements = new PlayerAdvancements();

    public ServerPlayer(MinecraftServer server, ServerLevel level) { super(level); this.server = server; }
    /** A respawned player keeps the profile, so the id, of the one that died. */
    public ServerPlayer(MinecraftServer server, ServerLevel level, java.util.UUID id) { this(server, level); uuid = id; }
    public PlayerAdvancements getAdvancements() { return advancements; }
    public void sendSystemMessage(Component message) { Main.print("[chat] " + message.getString()); }
    @Override public void displayClientMessage(Component message, boolean actionBar) { Main.print((actionBar ? "[action bar] " : "[chat] ") + message.getString()); }
}

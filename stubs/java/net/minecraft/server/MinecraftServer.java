// Stand-in for Minecraft's integrated server: the overworld and the nether, the one player, commands and advancements.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    public final ServerLevel overworld = new ServerLevel(this), nether = new ServerLevel(this);
    public final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final ServerAdvancementManager advancements = new ServerAdvancementManager();
    public ServerPlayer player;

    public MinecraftServer() { nether.dimension = Level.NETHER; }
    public ServerAdvancementManager getAdvancements() { return advancements; }
}

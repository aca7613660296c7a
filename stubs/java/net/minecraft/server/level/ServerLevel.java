// Stand-in for Minecraft's ServerLevel: the server's world; particles and sounds are printed.
package net.minecraft.server.level;

import net.minecraft.client.main.Main;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public final MinecraftServer server;
    public ServerLevel(MinecraftServer server) { super(false); this.server = server; }

    public int sendParticles(ParticleOptions particle, double x, double y, double z, int count, double dx, double dy, double dz, double speed) {
        Main.print("[particles] " + count + " " + particle);
        // Returns the particle count, where the real method returns how many players it sent them
        // to.
        return count;
    }
    @Override public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        Main.print("[sound] " + sound.getLocation() + (pitch == 1.0F ? "" : " pitch " + pitch));
    }
}

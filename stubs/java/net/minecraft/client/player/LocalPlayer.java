// Stand-in for Minecraft's LocalPlayer: the client's copy of the player, mirroring the server's position, sneaking and armor.
package net.minecraft.client.player;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(Level level) { super(level); }
    public void mirror(Player server) {
        setPos(server.getX(), server.getY(), server.getZ());
        setShiftKeyDown(server.isShiftKeyDown());
        for (EquipmentSlot slot : EquipmentSlot.values()) setItemSlot(slot, server.getItemBySlot(slot).copy());
        tickCount = server.tickCount;
    }
}

// Stand-in for Minecraft's Level: day time, dimension, entities, a flat ground, and sounds.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

/**
 * isDay reads only the time of day, even in fixed-time dimensions such as the nether, which
 * Minecraft never counts as day, and playSound plays nothing.
 */
public class Level {
    public static final ResourceKey<Level> OVERWORLD = dim("overworld"), NETHER = dim("the_nether");
    public final boolean isClientSide;
    public final RandomSource random = new RandomSource();
    public final List<Entity> entities = new ArrayList<>();
    public long dayTime = 1000;
    public ResourceKey<Level> dimension = OVERWORLD;

    public Level(boolean clientSide) { isClientSide = clientSide; }
    private static ResourceKey<Level> dim(String name) { return ResourceKey.create(Registries.DIMENSION, ResourceLocation.withDefaultNamespace(name)); }
    public boolean isClientSide() { return isClientSide; }
    public ResourceKey<Level> dimension() { return dimension; }
    public boolean isDay() { return dayTime % 24000 < 12000; }
    public BlockState getBlockState(BlockPos pos) { return pos.getY() < 0 ? BlockState.GRASS : BlockState.AIR; }
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) { }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) { return getEntitiesOfClass(type, box, e -> true); }
    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> out = new ArrayList<>();
        for (Entity e : entities) if (type.isInstance(e) && e.isAlive() && e.getBoundingBox().intersects(box) && filter.test(type.cast(e))) out.add(type.cast(e));
        return out;
    }
}

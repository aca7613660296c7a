// Stand-in for Minecraft's SoundEvents: the vanilla sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final Holder<SoundEvent> GENERIC_EXPLODE = Holder.direct(new SoundEvent(ResourceLocation.withDefaultNamespace("entity.generic.explode")));
    public static final SoundEvent SHIELD_BLOCK = new SoundEvent(ResourceLocation.withDefaultNamespace("item.shield.block"));
}

// Stand-in for Minecraft's MemoryModuleType: the kinds of memory a brain holds.
package net.minecraft.world.entity.ai.memory;

import net.minecraft.core.GlobalPos;

public final class MemoryModuleType<U> {
    public static final MemoryModuleType<GlobalPos> HOME = new MemoryModuleType<>();
}

// Stand-in for Minecraft's NBT Tag: a value that copies itself.
package net.minecraft.nbt;

public interface Tag {
    Tag copy();
}

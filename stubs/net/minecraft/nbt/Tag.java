// Stand-in for Minecraft's NBT Tag: the type id that the mod checks.
package net.minecraft.nbt;

public interface Tag {
    int TAG_COMPOUND = 10;
}

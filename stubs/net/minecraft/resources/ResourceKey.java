// Stand-in for Minecraft's ResourceKey: a typed resource location.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation location) {
}

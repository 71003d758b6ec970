// Stand-in for Minecraft's DataComponents: the component types that the mod names, by id.
package net.minecraft.core.component;

public final class DataComponents {

    public static final String ENCHANTMENT_GLINT_OVERRIDE = "minecraft:enchantment_glint_override";

    private DataComponents() {
    }
}

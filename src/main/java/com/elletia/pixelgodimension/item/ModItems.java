/*
 * Holds the mod's deferred item register and its time capsule item, which stacks to 16, has
 * uncommon rarity and always shows the enchantment glint. The entries exist only once the register
 * is added to the mod event bus, and TIME_CAPSULE.get() is valid only after registration.
 */
package com.elletia.pixelgodimension.item;

import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("pixelgo_dimension");

    public static final DeferredItem<TimeCapsuleItem> TIME_CAPSULE = ITEMS.register("time_capsule",
            () -> new TimeCapsuleItem(new Item.Properties()
                    .stacksTo(16)
                    .rarity(Rarity.UNCOMMON)
                    .component(DataComponents.ENCHANTMENT_GLINT_OVERRIDE, true)));

    private ModItems() {
    }
}

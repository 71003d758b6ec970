// Stand-in for NeoForge's DeferredRegister: register(bus) puts the items into BuiltInRegistries.ITEM.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

public final class DeferredRegister {

    private DeferredRegister() {
    }

    public static Items createItems(String modid) {
        return new Items(modid);
    }

    public static final class Items {

        private final String modid;
        private final Map<ResourceLocation, Supplier<? extends Item>> entries = new LinkedHashMap<>();

        private Items(String modid) {
            this.modid = modid;
        }

        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> supplier) {
            ResourceLocation id = ResourceLocation.fromNamespaceAndPath(modid, name);
            entries.put(id, supplier);
            return new DeferredItem<>(id);
        }

        /**
         * Here the suppliers run and the items are registered at once, whereas NeoForge hooks the
         * bus and registers them during the registry event.
         */
        public void register(IEventBus bus) {
            entries.forEach((id, supplier) -> BuiltInRegistries.ITEM.register(id, supplier.get()));
        }
    }
}

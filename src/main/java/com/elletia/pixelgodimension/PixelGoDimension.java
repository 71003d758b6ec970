/*
 * Mod entry point: the constructor registers the mod's items and common config, and subscribes
 * registerPayloads on the mod event bus. registerPayloads declares a server-to-client timer sync
 * payload, and on the client each decoded copy is handed to ClientTimerState. id builds resource
 * locations in the mod's namespace.
 */
package com.elletia.pixelgodimension;

import com.elletia.pixelgodimension.client.ClientTimerState;
import com.elletia.pixelgodimension.item.ModItems;
import com.elletia.pixelgodimension.network.TimerSyncPayload;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;

@Mod(PixelGoDimension.MODID)
public class PixelGoDimension {

    public static final String MODID = "pixelgo_dimension";
    public static final Logger LOGGER = LoggerFactory.getLogger(MODID);

    public PixelGoDimension(IEventBus modEventBus, ModContainer container) {
        ModItems.ITEMS.register(modEventBus);
        container.registerConfig(ModConfig.Type.COMMON, Config.SPEC);
        // The listener runs only when NeoForge fires its payload registration event, which comes
        // after construction.
        modEventBus.addListener(PixelGoDimension::registerPayloads);
    }

    private static void registerPayloads(RegisterPayloadHandlersEvent event) {
        event.registrar("1").playToClient(TimerSyncPayload.TYPE, TimerSyncPayload.STREAM_CODEC,
                (payload, context) -> ClientTimerState.accept(payload));
    }

    /**
     * For example, id("timer") gives pixelgo_dimension:timer.
     */
    public static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(MODID, path);
    }
}

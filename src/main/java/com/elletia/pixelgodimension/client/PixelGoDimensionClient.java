/*
 * Client-side mod entry point. The constructor registers the generic configuration screen as this
 * mod's config UI. The GUI layer event adds the timer HUD as a layer drawn above all others, so
 * TimerHudOverlay.render is called for each rendered frame.
 */
package com.elletia.pixelgodimension.client;

import com.elletia.pixelgodimension.PixelGoDimension;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;
import net.neoforged.neoforge.client.gui.ConfigurationScreen;
import net.neoforged.neoforge.client.gui.IConfigScreenFactory;

@Mod(value = "pixelgo_dimension", dist = Dist.CLIENT)
@EventBusSubscriber(modid = "pixelgo_dimension", value = Dist.CLIENT)
public class PixelGoDimensionClient {

    public PixelGoDimensionClient(ModContainer container) {
        container.registerExtensionPoint(IConfigScreenFactory.class, ConfigurationScreen::new);
    }

    @SubscribeEvent
    static void onRegisterGuiLayers(RegisterGuiLayersEvent event) {
        event.registerAboveAll(PixelGoDimension.id("dimension_timer"), TimerHudOverlay::render);
    }
}

/*
 * Mod entry point: building the instance registers the common config spec and the network channel.
 * On the client, the mod event bus hands the three key mappings defined in ClientEvents to Forge's
 * key registration event.
 */
package com.example.markit;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

@Mod("markit")
public class MarkIt {
    public MarkIt() {
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, MarkItConfig.SPEC);
        // Called from the constructor, which runs on client and server alike.
        PacketHandler.register();
    }

    @Mod.EventBusSubscriber(modid = "markit", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientModEvents {
        @SubscribeEvent
        public static void onRegisterKeyMappings(RegisterKeyMappingsEvent event) {
            event.register(ClientEvents.MARK_KEY);
            event.register(ClientEvents.TOGGLE_KEY);
            event.register(ClientEvents.CLEAR_KEY);
        }
    }
}

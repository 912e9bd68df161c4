/*
 * Sets up the mod's single network channel and registers its four message types with their
 * encoders, decoders and handlers.
 */
package com.example.markit;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class PacketHandler {
    private static final String PROTOCOL_VERSION = "1";
    /**
     * Both the client and server check accept only a peer reporting exactly "1"; changing the
     * string breaks compatibility with peers still using the old value.
     */
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("markit", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    public static void register() {
        // Ids follow registration order from 0 to 3, so both sides must register in this same
        // order; inserting a message shifts every later id.
        int id = 0;
        INSTANCE.registerMessage(id++, PacketMarkBlock.class, PacketMarkBlock::encode, PacketMarkBlock::decode, PacketMarkBlock::handle);
        INSTANCE.registerMessage(id++, PacketSyncMarker.class, PacketSyncMarker::encode, PacketSyncMarker::decode, PacketSyncMarker::handle);
        INSTANCE.registerMessage(id++, PacketRemoveMarker.class, PacketRemoveMarker::encode, PacketRemoveMarker::decode, PacketRemoveMarker::handle);
        INSTANCE.registerMessage(id++, PacketClearOldestMarker.class, PacketClearOldestMarker::encode, PacketClearOldestMarker::decode, PacketClearOldestMarker::handle);
    }
}

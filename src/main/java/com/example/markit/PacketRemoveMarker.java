/*
 * Message carrying one block position; on receipt it queues removal of one marker at that position
 * from ClientMarkerManager.
 */
package com.example.markit;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class PacketRemoveMarker {
    private final BlockPos pos;

    public PacketRemoveMarker(BlockPos pos) {
        this.pos = pos;
    }

    public PacketRemoveMarker(FriendlyByteBuf buf) {
        this.pos = buf.m_130135_();
    }

    public static PacketRemoveMarker decode(FriendlyByteBuf buf) {
        return new PacketRemoveMarker(buf);
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130064_(pos);
    }

    public boolean handle(Supplier<NetworkEvent.Context> ctx) {
        // Queued onto the game's main thread instead of changing the marker list on the network
        // thread, because rendering reads the same ArrayList.
        ctx.get().enqueueWork(() -> ClientMarkerManager.removeMarker(pos));
        return true;
    }
}

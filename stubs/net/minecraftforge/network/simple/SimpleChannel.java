// Stand-in for Forge 47 (not served here): only what the mod calls. Every message is encoded and decoded on its way.
package net.minecraftforge.network.simple;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

import io.netty.buffer.Unpooled;

import net.minecraft.client.main.Main;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

@SuppressWarnings({"rawtypes", "unchecked"})
public class SimpleChannel {
    private record Message(int id, BiConsumer encoder, Function<FriendlyByteBuf, ?> decoder, BiConsumer handler) {}

    private final Map<Class<?>, Message> byType = new HashMap<>();
    private final Map<Integer, Message> byId = new HashMap<>();

    public <M> void registerMessage(int id, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
        Message message = new Message(id, encoder, decoder, handler);
        byType.put(type, message);
        byId.put(id, message);
    }

    // Unlike Forge, nothing crosses a network: the message is encoded, decoded and handled at once
    // on the calling thread, with Main.player as its sender.
    public void sendToServer(Object msg) { deliver(msg, Main.player, Main.player); }

    public void send(PacketDistributor.PacketTarget target, Object msg) { deliver(msg, (ServerPlayer) target.target(), null); }

    private void deliver(Object msg, ServerPlayer to, ServerPlayer sender) {
        Message out = byType.get(msg.getClass());
        if (out == null) throw new IllegalArgumentException("Unregistered message " + msg.getClass().getName());
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeInt(out.id());
        out.encoder().accept(msg, buf);
        Message in = byId.get(buf.readInt());
        Object received = in.decoder().apply(buf);
        if (to == Main.player) {
            NetworkEvent.Context context = new NetworkEvent.Context(sender);
            in.handler().accept(received, (Supplier<NetworkEvent.Context>) () -> context);
            return;
        }
        // A message for any other player is only printed and never handled, with Integer fields
        // shown as six hex digits.
        StringBuilder line = new StringBuilder(to.m_36316_().getName() + " received " + received.getClass().getSimpleName());
        for (Field field : received.getClass().getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) continue;
            field.setAccessible(true);
            try {
                Object value = field.get(received);
                line.append(' ').append(field.getName()).append('=').append(value instanceof Integer i ? String.format("%06x", i) : value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        System.out.println(line);
    }
}

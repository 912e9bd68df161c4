// Stand-in for Forge 47 (not served here): only what the mod calls.
package net.minecraftforge.client.event;

import net.minecraftforge.eventbus.api.Event;

public class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {}

    public static class Clone extends ClientPlayerNetworkEvent {}
}

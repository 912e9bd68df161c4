// Stand-in for Forge 47 (not served here): only what the mod calls.
package net.minecraftforge.event.entity.player;

import net.minecraftforge.eventbus.api.Event;

public class PlayerEvent extends Event {
    public static class PlayerRespawnEvent extends PlayerEvent {}

    public static class PlayerChangedDimensionEvent extends PlayerEvent {}
}

// Stand-in for Mojang's authlib (not served here): only what the mod calls.
package com.mojang.authlib;

public class GameProfile {
    private final String name;

    public GameProfile(String name) { this.name = name; }

    public String getName() { return name; }
}

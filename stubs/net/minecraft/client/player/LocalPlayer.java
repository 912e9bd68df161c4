// Stand-in for Minecraft 1.20.1 (not served here): only what the mod calls.
package net.minecraft.client.player;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class LocalPlayer {
    public Vec3 pos = new Vec3(0, 0, 0);
    public BlockPos target;

    /**
     * No ray cast: only distance to the target's centre counts.
     */
    public HitResult m_19907_(double reach, float partialTick, boolean fluids) {
        if (target == null || target.m_203198_(pos.f_82479_, pos.f_82480_, pos.f_82481_) > reach * reach) {
            return new HitResult(HitResult.Type.MISS);
        }
        return new BlockHitResult(target);
    }
}

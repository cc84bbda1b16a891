// Stand-in for the Cataclysm mod's Scylla: dormant until a player's right-click sets its act flag.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Scylla;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/**
 * While act is false, a right-click sets it and succeeds; once act is true, every later click
 * passes.
 */
public class Scylla_Entity extends Mob {
    private boolean act;

    public Scylla_Entity(Level level) {
        super(level);
    }

    public boolean getAct() { return act; }

    public void setAct(boolean act) { this.act = act; }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        if (act) return InteractionResult.PASS;
        setAct(true);
        return InteractionResult.SUCCESS;
    }
}

// Stand-in for the Cataclysm mod's Ancient Remnant: a right-click with the Necklace of the Desert
// in that hand gives it the necklace, taking one from the stack.
package com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant;

import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Ancient_Remnant_Entity extends Mob {
    private boolean necklace;

    public Ancient_Remnant_Entity(Level level) {
        super(level);
    }

    public boolean getNecklace() { return necklace; }

    public void setNecklace(boolean necklace) { this.necklace = necklace; }

    @Override
    public InteractionResult mobInteract(Player player, InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);
        if (necklace || !stack.is(ModItems.NECKLACE_OF_THE_DESERT.get())) return InteractionResult.PASS;
        setNecklace(true);
        if (!player.isCreative()) stack.shrink(1);
        return InteractionResult.SUCCESS;
    }
}

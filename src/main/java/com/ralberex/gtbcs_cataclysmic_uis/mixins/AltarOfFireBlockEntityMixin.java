/*
 * Puts one BURNING_ASHES into the altar of fire when a boss battle is triggered for its block
 * entity, as its IBossBattleTrigger implementation. onBattleTrigger requires a level with f_46443_
 * unset and an empty slot 0. It then takes the first matching stack found by
 * gtbcs_cataclysmic_uis$findAshes and moves a single item from it into the altar.
 */
package com.ralberex.gtbcs_cataclysmic_uis.mixins;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.IBossBattleTrigger;
import com.github.L_Ender.cataclysm.blockentities.AltarOfFire_Block_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

@Mixin(AltarOfFire_Block_Entity.class)
public abstract class AltarOfFireBlockEntityMixin implements IBossBattleTrigger {

    @Override
    public void onBattleTrigger(ServerPlayer player, int difficulty) {
        AltarOfFire_Block_Entity self = (AltarOfFire_Block_Entity) (Object) this;
        Level level = self.m_58904_();
        // No level, or a level with f_46443_ set, means nothing happens here.
        if (level == null || level.f_46443_) return;
        // A filled slot 0 ends the call, so triggering twice never consumes a second ashes item.
        if (!self.m_8020_(0).m_41619_()) return;

        ItemStack ashes = gtbcs_cataclysmic_uis$findAshes(player);
        if (ashes.m_41619_()) {
            player.m_5661_(
                Component.m_237115_("message.gtbcs_cataclysmic_uis.ignis.missing_catalyst"), true);
            return;
        }

        // A stack of 5 ashes becomes 4 in the inventory plus 1 in the altar. When m_7500_ holds
        // for the player, the inventory keeps all 5.
        ItemStack copy = ashes.m_41777_();
        copy.m_41764_(1);
        self.m_6836_(0, copy);
        if (!player.m_7500_()) {
            ashes.m_41774_(1);
        }
    }

    @Unique
    private ItemStack gtbcs_cataclysmic_uis$findAshes(ServerPlayer player) {
        // Returns the first stack in slot order that matches BURNING_ASHES, or f_41583_ when none
        // does, which triggers the missing_catalyst message.
        for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
            ItemStack stack = player.m_150109_().m_8020_(i);
            if (stack.m_150930_(ModItems.BURNING_ASHES.get())) return stack;
        }
        return ItemStack.f_41583_;
    }
}

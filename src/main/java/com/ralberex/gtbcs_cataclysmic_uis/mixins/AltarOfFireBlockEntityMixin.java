/*
 * Puts one BURNING_ASHES into the altar of fire when a boss battle is triggered for its block
 * entity, as its IBossBattleTrigger implementation. onBattleTrigger requires a level with
 * isClientSide unset and an empty slot 0. It then takes the first matching stack found by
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
        Level level = self.getLevel();
        // No level, or a level with isClientSide set, means nothing happens here.
        if (level == null || level.isClientSide) return;
        // A filled slot 0 ends the call, so triggering twice never consumes a second ashes item.
        if (!self.getItem(0).isEmpty()) return;

        ItemStack ashes = gtbcs_cataclysmic_uis$findAshes(player);
        if (ashes.isEmpty()) {
            player.displayClientMessage(
                Component.translatable("message.gtbcs_cataclysmic_uis.ignis.missing_catalyst"), true);
            return;
        }

        // A stack of 5 ashes becomes 4 in the inventory plus 1 in the altar. A player in creative
        // mode keeps all 5 in the inventory.
        ItemStack copy = ashes.copy();
        copy.setCount(1);
        self.setItem(0, copy);
        if (!player.isCreative()) {
            ashes.shrink(1);
        }
    }

    @Unique
    private ItemStack gtbcs_cataclysmic_uis$findAshes(ServerPlayer player) {
        // Returns the first stack in slot order that matches BURNING_ASHES, or ItemStack.EMPTY when
        // none does, which triggers the missing_catalyst message.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ModItems.BURNING_ASHES.get())) return stack;
        }
        return ItemStack.EMPTY;
    }
}

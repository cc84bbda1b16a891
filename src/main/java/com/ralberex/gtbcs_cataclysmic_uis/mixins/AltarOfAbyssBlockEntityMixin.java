package com.ralberex.gtbcs_cataclysmic_uis.mixins;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.IBossBattleTrigger;
import com.github.L_Ender.cataclysm.blockentities.AltarOfAbyss_Block_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;

/**
 * Lets the boss screen start the fight: when triggered, one
 * {@code abyssal_sacrifice} from the player's inventory is placed into
 * slot 0 of the altar (taken from the inventory unless the player is in
 * creative mode).
 */
@Mixin(AltarOfAbyss_Block_Entity.class)
public abstract class AltarOfAbyssBlockEntityMixin implements IBossBattleTrigger {

    @Override
    public void onBattleTrigger(ServerPlayer player, int difficulty) {
        // This mixin is applied onto the altar block entity, so the double cast turns the mixin
        // instance into that entity.
        AltarOfAbyss_Block_Entity self = (AltarOfAbyss_Block_Entity) (Object) this;
        Level level = self.getLevel();
        if (level == null || level.isClientSide) return;
        //only place a sacrifice into an empty altar
        if (!self.getItem(0).isEmpty()) {
            return;
        }

        ItemStack sacrifice = gcbu$findSacrifice(player);
        if (sacrifice.isEmpty()) {
            player.displayClientMessage(Component.translatable("message.gtbcs_cataclysmic_uis.the_leviathan.missing_catalyst"), true);
            return;
        }

        // Only a one-item copy goes into the altar, so the player's stack is never handed over.
        // The live stack is shrunk afterwards, which leaves it untouched in creative mode.
        ItemStack toPlace = sacrifice.copy();
        toPlace.setCount(1);
        self.placeItem(player, 0, toPlace);

        if (!player.isCreative()) {
            sacrifice.shrink(1);
        }
    }

    @Unique
    private ItemStack gcbu$findSacrifice(ServerPlayer player) {
        // Slots are scanned in index order and the first match is returned as the live inventory
        // stack, so shrinking it changes the inventory itself.
        for (int i = 0; i < player.getInventory().getContainerSize(); i++) {
            ItemStack stack = player.getInventory().getItem(i);
            if (stack.is(ModItems.ABYSSAL_SACRIFICE.get())) {
                return stack;
            }
        }
        return ItemStack.EMPTY;
    }
}

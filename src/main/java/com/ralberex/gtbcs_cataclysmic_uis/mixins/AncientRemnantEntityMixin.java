package com.ralberex.gtbcs_cataclysmic_uis.mixins;

import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.BossScreenOpener;
import com.ralberex.gtbcs_cataclysmic_uis.boss_screen.IBossBattleTrigger;
import com.ralberex.gtbcs_cataclysmic_uis.init.GCBUBossKeys;
import com.github.L_Ender.cataclysm.entity.InternalAnimationMonster.IABossMonsters.Ancient_Remnant.Ancient_Remnant_Entity;
import com.github.L_Ender.cataclysm.init.ModItems;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Right-clicking an Ancient Remnant that doesn't have its necklace yet opens
 * the boss introduction screen. Triggering the battle from that screen replays
 * the original interaction with a Necklace of the Desert from the player's
 * inventory.
 */
@Mixin(Ancient_Remnant_Entity.class)
public abstract class AncientRemnantEntityMixin implements IBossBattleTrigger {

    /**
     * This is true only while onBattleTrigger replays mobInteract, so the head injection lets the
     * original interaction run instead of reopening the screen.
     */
    @Unique
    private boolean gcbu$replayingInteract = false;

    @Inject(method = "mobInteract", at = @At("HEAD"), cancellable = true)
    private void gcbu$openBossScreen(Player player, InteractionHand hand, CallbackInfoReturnable<InteractionResult> cir) {
        if (gcbu$replayingInteract) return;
        Ancient_Remnant_Entity self = (Ancient_Remnant_Entity) (Object) this;
        if (self.getNecklace()) return; //already has its necklace, original behaviour
        if (player instanceof ServerPlayer serverPlayer) {
            BossScreenOpener.openForEntity(serverPlayer, GCBUBossKeys.ANCIENT_REMNANT, self);
        }
        cir.setReturnValue(InteractionResult.SUCCESS);
    }

    @Override
    public void onBattleTrigger(ServerPlayer player, int difficulty) {
        Ancient_Remnant_Entity self = (Ancient_Remnant_Entity) (Object) this;
        if (self.level().isClientSide) return;
        if (self.getNecklace()) return; //already has its necklace, nothing to do

        int necklaceSlot = gcbu$findNecklaceSlot(player);
        if (necklaceSlot < 0) {
            player.displayClientMessage(Component.translatable("message.gtbcs_cataclysmic_uis.ancient_remnant.missing_catalyst"), true);
            return;
        }

        //replay the original interaction with the necklace in hand, skipping the screen injection
        gcbu$replayingInteract = true;
        // The finally block clears the flag even if mobInteract throws. A flag left set would make
        // every later click skip the screen.
        try {
            gcbu$replayWithNecklace(player, self);
        } finally {
            gcbu$replayingInteract = false;
        }
    }

    @Unique
    private void gcbu$replayWithNecklace(ServerPlayer player, Ancient_Remnant_Entity self) {
        // A necklace already held is used in place, with the main hand checked first, so no swap
        // is needed.
        if (player.getMainHandItem().is(ModItems.NECKLACE_OF_THE_DESERT.get())) {
            self.mobInteract(player, InteractionHand.MAIN_HAND);
            return;
        }
        if (player.getOffhandItem().is(ModItems.NECKLACE_OF_THE_DESERT.get())) {
            self.mobInteract(player, InteractionHand.OFF_HAND);
            return;
        }

        //move the necklace into the off hand for the interaction, then restore the off hand
        //and put whatever is left of the necklace back into its slot
        Inventory inventory = player.getInventory();
        int slot = gcbu$findNecklaceSlot(player);
        if (slot < 0) {
            player.displayClientMessage(Component.translatable("message.gtbcs_cataclysmic_uis.ancient_remnant.missing_catalyst"), true);
            return;
        }

        ItemStack necklace = inventory.getItem(slot);
        // This is the stack held in the off hand before the swap, and it goes back there once the
        // interaction is done.
        ItemStack savedOffhand = player.getOffhandItem();
        inventory.setItem(slot, ItemStack.EMPTY);
        player.setItemInHand(InteractionHand.OFF_HAND, necklace);
        try {
            self.mobInteract(player, InteractionHand.OFF_HAND);
        } finally {
            // Whatever the interaction left in the off hand returns to the necklace's old slot. If
            // it used up the necklace, that slot stays empty because it was cleared before the
            // swap.
            ItemStack remainder = player.getOffhandItem();
            player.setItemInHand(InteractionHand.OFF_HAND, savedOffhand);
            if (!remainder.isEmpty()) {
                inventory.setItem(slot, remainder);
            }
        }
    }

    @Unique
    private int gcbu$findNecklaceSlot(ServerPlayer player) {
        Inventory inventory = player.getInventory();
        // This returns the first matching slot in index order, or -1 when the inventory holds no
        // necklace.
        for (int i = 0; i < inventory.getContainerSize(); i++) {
            if (inventory.getItem(i).is(ModItems.NECKLACE_OF_THE_DESERT.get())) {
                return i;
            }
        }
        return -1;
    }
}

// Stand-in for Minecraft 1.21.1's Inventory: 36 main slots (0 to 8 the hotbar, 0 selected) and the
// off hand at index 36.
package net.minecraft.world.entity.player;

import java.util.Arrays;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    public static final int MAIN_SIZE = 36;
    public static final int OFFHAND_SLOT = 36;

    private final ItemStack[] items = new ItemStack[MAIN_SIZE + 1];
    public int selected = 0;

    public Inventory() {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    public int getContainerSize() { return items.length; }

    public ItemStack getItem(int slot) { return items[slot]; }

    public void setItem(int slot, ItemStack stack) { items[slot] = stack; }

    public ItemStack getSelected() { return items[selected]; }
}

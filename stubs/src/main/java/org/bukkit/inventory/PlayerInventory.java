// Stand-in for the Bukkit API: a player's 36 slots, held slot and armour.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.entity.Player;

public class PlayerInventory {
    private final Player holder;
    private final ItemStack[] contents = new ItemStack[36];
    private ItemStack[] armor = new ItemStack[4];
    private int heldSlot;

    public PlayerInventory(Player holder) {
        this.holder = holder;
    }

    public Player getHolder() {
        return holder;
    }

    public ItemStack getItem(int slot) {
        return contents[slot];
    }

    public void setArmorContents(ItemStack[] items) {
        armor = items == null ? new ItemStack[4] : items.clone();
    }

    public void setHeldItemSlot(int slot) {
        heldSlot = slot;
    }

    /** The stack in the held slot itself, or a new air stack when the slot is empty. */
    public ItemStack getItemInHand() {
        return contents[heldSlot] != null ? contents[heldSlot] : new ItemStack(Material.AIR, 0);
    }

    public void setItemInHand(ItemStack item) {
        contents[heldSlot] = item == null || item.getType() == Material.AIR ? null : item;
    }

    /** Each stack goes into the first free slot; a stack with no free slot is lost. */
    public void addItem(ItemStack... items) {
        for (ItemStack item : items) {
            for (int i = 0; i < contents.length; i++) {
                if (contents[i] == null) {
                    contents[i] = item;
                    break;
                }
            }
        }
    }

    public void clear() {
        for (int i = 0; i < contents.length; i++) contents[i] = null;
    }

    public void clear(int slot) {
        contents[slot] = null;
    }
}

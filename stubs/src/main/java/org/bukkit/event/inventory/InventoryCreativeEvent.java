// Stand-in for the Bukkit API: a click in the creative inventory, such as a pick-block.
package org.bukkit.event.inventory;

import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class InventoryCreativeEvent extends Event {
    private final PlayerInventory inventory;
    private ItemStack cursor;

    public InventoryCreativeEvent(PlayerInventory inventory, ItemStack cursor) {
        this.inventory = inventory;
        this.cursor = cursor;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    public ItemStack getCursor() {
        return cursor;
    }

    public void setCursor(ItemStack cursor) {
        this.cursor = cursor;
    }
}

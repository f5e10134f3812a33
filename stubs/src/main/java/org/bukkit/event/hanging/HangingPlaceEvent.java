// Stand-in for the Bukkit API: a player hanging a painting on a block.
package org.bukkit.event.hanging;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class HangingPlaceEvent extends PlayerEvent {
    public HangingPlaceEvent(Player player) {
        super(player);
    }
}

/*
 * On a game mode change, a player whose current mode is creative may lose their inventory, armour
 * and potion effects, each according to its own configuration switch.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerGameModeChangeEvent;
import org.bukkit.potion.PotionEffect;

public class GamemodeListener extends AAlberixListener implements Listener {

    @EventHandler
    public void onChangeGamemode(PlayerGameModeChangeEvent event) {
        Player player = event.getPlayer();
        // The event fires before the mode switches, so this tests the mode being left, and
        // clearing happens when a player leaves creative.
        if (player.getGameMode() == GameMode.CREATIVE) {
            if (CreativeBlocks.getInstance().getConfig().getBoolean("onGamemodeChange.clearInventory")) {
                player.getInventory().clear();
            }
            if (CreativeBlocks.getInstance().getConfig().getBoolean("onGamemodeChange.clearArmor")) {
                player.getInventory().setArmorContents(null);
            }
            if (CreativeBlocks.getInstance().getConfig().getBoolean("onGamemodeChange.removePotionEffect")) {
                // Each active effect is removed by its type, so every effect present when the
                // event fires is cleared.
                for (PotionEffect effect : player.getActivePotionEffects()) {
                    player.removePotionEffect(effect.getType());
                }
            }
        }
    }

}

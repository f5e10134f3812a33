/*
 * Runs on every world change. Players lacking access are either sent through a console "spawn"
 * command or teleported to a world and position read from the configuration, and online players
 * holding the notify permission are told about it. If the configured world is not loaded, the
 * player stays put and those players get an error naming that world instead.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.util.Util;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerChangedWorldEvent;

/**
 * Sends a player without the access permission away when changing world, as set by the configuration
 */
public class ChangeWorldListener extends AAlberixListener implements Listener {

    /**
     * Runs on every world change. Players without alberix.access are moved, and every player's
     * meter position is removed.
     */
    @EventHandler
    public void onChangeWorld(PlayerChangedWorldEvent e) {
        final Player player = e.getPlayer();
        if (!player.hasPermission("alberix.access")) {
            if (CreativeBlocks.getInstance().getConfig().getBoolean("noWorldAccess.useSpawnCommand")) {
                // The command is dispatched as the console, and its outcome is not checked before
                // the notification goes out.
                player.getServer().dispatchCommand(player.getServer().getConsoleSender(), "spawn " + player.getName());
                for (Player staff : CreativeBlocks.getInstance().getServer().getOnlinePlayers()) {
                    // The notification setting is checked inside the loop, so when it is false
                    // nobody is told.
                    if (staff.hasPermission("alberix.access.notify") && CreativeBlocks.getInstance().getConfig().getBoolean("noWorldAccess.notification")) {
                        CreativeBlocks.getInstance().sendMessage(staff, EMessage.EVENT_ACCESS_NOTIFY, EMessageType.ALERT_MESS, player.getName());
                    }
                }
            } else {
                String world = CreativeBlocks.getInstance().getConfig().getString("noWorldAccess.useCoordinates.world");
                double x = CreativeBlocks.getInstance().getConfig().getDouble("noWorldAccess.useCoordinates.x");
                double y = CreativeBlocks.getInstance().getConfig().getDouble("noWorldAccess.useCoordinates.y");
                double z = CreativeBlocks.getInstance().getConfig().getDouble("noWorldAccess.useCoordinates.z");
                // Yaw and pitch are read with getInt, so only whole-degree angles reach the
                // Location.
                float yaw = CreativeBlocks.getInstance().getConfig().getInt("noWorldAccess.useCoordinates.yaw");
                float pitch = CreativeBlocks.getInstance().getConfig().getInt("noWorldAccess.useCoordinates.pitch");
                Location l = null;
                for (World w : CreativeBlocks.getInstance().getServer().getWorlds()) {
                    // World names are matched with case-sensitive equals against the loaded
                    // worlds. With no match, l stays null.
                    if (w.getName().equals(world)) {
                        l = new Location(Bukkit.getWorld(world), x, y, z, yaw, pitch);
                    }
                }
                if (l != null) {
                    player.teleport(l);
                    for (Player staff : CreativeBlocks.getInstance().getServer().getOnlinePlayers()) {
                        if (staff.hasPermission("alberix.access.notify") && CreativeBlocks.getInstance().getConfig().getBoolean("noWorldAccess.notification")) {
                            CreativeBlocks.getInstance().sendMessage(staff, EMessage.EVENT_ACCESS_NOTIFY, EMessageType.ALERT_MESS, player.getName());
                        }
                    }
                } else {
                    for (Player staff : CreativeBlocks.getInstance().getServer().getOnlinePlayers()) {
                        if (staff.hasPermission("alberix.access.notify") && CreativeBlocks.getInstance().getConfig().getBoolean("noWorldAccess.notification")) {
                            CreativeBlocks.getInstance().sendMessage(staff, EMessage.EVENT_ACCESS_ERROR, EMessageType.ALERT_MESS, player.getName(), world);
                        }
                    }
                }
            }
            // Sent to the player on every path, including when no teleport happened.
            CreativeBlocks.getInstance().sendMessage(player, EMessage.EVENT_ACCESS_BAN, EMessageType.ALBERIX_MESS);
        }

        Util.removeMeterPos(player);
    }
}

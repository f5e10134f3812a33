// Stand-in for the Bukkit API: marks a class whose @EventHandler methods are registered.
package org.bukkit.event;

public interface Listener {
}

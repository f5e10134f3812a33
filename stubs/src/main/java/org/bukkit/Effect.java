// Stand-in for the Bukkit API: visual effects a player can be shown.
package org.bukkit;

public enum Effect {
    MOBSPAWNER_FLAMES
}

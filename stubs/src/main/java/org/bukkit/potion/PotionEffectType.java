// Stand-in for the Bukkit API: the potion effect types AlbeRixBlocks gives.
package org.bukkit.potion;

public enum PotionEffectType {
    NIGHT_VISION, WATER_BREATHING
}

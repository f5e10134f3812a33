// Stand-in for the Bukkit API: skull types, in the order of their data values.
package org.bukkit;

public enum SkullType {
    SKELETON, WITHER, ZOMBIE, PLAYER, CREEPER
}

// Stand-in for the Bukkit API: the sounds AlbeRixBlocks plays.
package org.bukkit;

public enum Sound {
    ORB_PICKUP
}

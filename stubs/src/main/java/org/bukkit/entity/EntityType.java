// Stand-in for the Bukkit API: kinds of entities.
package org.bukkit.entity;

public enum EntityType {
    PAINTING, DROPPED_ITEM
}

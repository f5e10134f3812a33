/*
 * Base for the plugin's listeners: its constructor registers each new instance with the server's
 * plugin manager, so a subclass only has to be constructed.
 */
package fr.alberix.plugin.creativeblocks.listener;

import fr.alberix.plugin.creativeblocks.CreativeBlocks;

import org.bukkit.event.Listener;

/**
 * Provide a shortcut for every event register
 */
public abstract class AAlberixListener implements Listener {

    /**
     * Each construction registers the instance again.
     */
    protected AAlberixListener() {
        CreativeBlocks.getInstance().getServer().getPluginManager().registerEvents(this, CreativeBlocks.getInstance());
    }
}

/*
 * Bukkit plugin entry point that keeps its single instance in a static field. On enable it builds
 * the message and command handlers and creates the listeners, and every command is passed to the
 * command handler by name. The static helpers read that field, so they only work after the server
 * has constructed the plugin. Messages are looked up by key and type from the message handler and
 * can be filled with String.format arguments.
 */
package fr.alberix.plugin.creativeblocks;

import fr.alberix.plugin.creativeblocks.command.CommandsHandler;
import fr.alberix.plugin.creativeblocks.listener.BlockPlaceListener;
import fr.alberix.plugin.creativeblocks.listener.ChangeWorldListener;
import fr.alberix.plugin.creativeblocks.listener.DropListener;
import fr.alberix.plugin.creativeblocks.listener.GamemodeListener;
import fr.alberix.plugin.creativeblocks.listener.InteractListener;
import fr.alberix.plugin.creativeblocks.listener.Listeners;
import fr.alberix.plugin.creativeblocks.listener.MoveListener;
import fr.alberix.plugin.creativeblocks.listener.PaintingPlaceListener;
import fr.alberix.plugin.creativeblocks.listener.PhysicListener;
import fr.alberix.plugin.creativeblocks.messages.EMessage;
import fr.alberix.plugin.creativeblocks.messages.EMessageType;
import fr.alberix.plugin.creativeblocks.messages.MessagesFileHandler;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class CreativeBlocks extends JavaPlugin {

    /**
     * Set by the constructor on first construction; devLog and getVersion dereference it without a
     * null check.
     */
    private static CreativeBlocks PLUGIN;

    public final Logger logger = Logger.getLogger("Minecraft");
    private MessagesFileHandler messagesHandler;
    private CommandsHandler commandsHandler;

    public CreativeBlocks() throws InstantiationException {
        // The first instance becomes the shared one and any second construction throws, so at most
        // one object is ever held here.
        if( PLUGIN == null ) PLUGIN = this;
        else throw new InstantiationException( "This class cannot be instantiated multiple times" );
    }

    public MessagesFileHandler getMessagesHandler() {
        return messagesHandler;
    }

    @Override
    public void onEnable() {
        // Both handlers are created here and not in the constructor, so getMessagesHandler returns
        // null and onCommand cannot dispatch before onEnable has run.
        this.messagesHandler = new MessagesFileHandler();
        this.commandsHandler = new CommandsHandler();
        PluginDescriptionFile pl = this.getDescription();
        this.logger.info(pl.getName() + " V" + pl.getVersion() + " has been enabled !");

        // copyDefaults lets keys from the bundled default config fill entries missing from the
        // loaded one, and saveDefaultConfig writes config.yml only when it does not exist yet.
        this.getConfig().options().copyDefaults( true );
        this.saveDefaultConfig();

        // Listeners
        new Listeners();
        // Each listener object is created and then discarded; no field here keeps a reference to
        // any of them.
        new BlockPlaceListener();
        new InteractListener();
        new ChangeWorldListener();
        new GamemodeListener();
        new PhysicListener();
        new PaintingPlaceListener();
        new MoveListener();
        new DropListener();
    }

    @Override
    public void onDisable() {
        PluginDescriptionFile pl = this.getDescription();
        this.logger.info( pl.getName() + " V" + pl.getVersion() + " has been disabled !" );
    }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        // Dispatches by the command's registered name, not the typed label, so aliases reach the
        // same handler; a false result makes Bukkit show the command's usage text.
        return commandsHandler.handleCommand(sender, cmd.getName(), args);
    }

    public void sendMessage(CommandSender sender, EMessage messageName, EMessageType type){
        sender.sendMessage(messagesHandler.getMessage(messageName, type));
    }

    /**
     * The stored message is used as a format string, so each placeholder in it consumes the next
     * element of args in order; a placeholder with no matching argument throws.
     */
    public void sendMessage(CommandSender sender, EMessage messageName, EMessageType type, Object... args){
        sender.sendMessage(String.format(messagesHandler.getMessage(messageName, type), args));
    }

    public static CreativeBlocks getInstance() {
        try {
            // While the field is still null a new plugin object is constructed and becomes the
            // shared one; null is returned only if that construction throws.
            return PLUGIN != null ? PLUGIN : new CreativeBlocks();
        } catch ( InstantiationException e ) {
            e.printStackTrace();
            return null;
        }
    }

    public static void devLog(String message) {
        // The same text goes to the plugin logger and is broadcast to every online player.
        PLUGIN.getLogger().log( Level.INFO, message );
        Bukkit.broadcastMessage(message);
    }

    public static String getVersion(){
        PluginDescriptionFile pl = PLUGIN.getDescription();
        return pl.getVersion();
    }

}

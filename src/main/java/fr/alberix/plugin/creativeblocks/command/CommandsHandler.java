/*
 * Maps command names to command objects, filled once in the constructor, and forwards each call to
 * the matching object's execute. An unknown name returns false without running anything.
 */
package fr.alberix.plugin.creativeblocks.command;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.CommandSender;

public class CommandsHandler {

    private Map<String, AAlberixCommand> commands;

    public CommandsHandler(){
        this.initCommands();
    }

    public boolean handleCommand(CommandSender commandSender, String commandName, String[] args){
        if(commands.containsKey(commandName)){
            return commands.get(commandName).execute(commandSender, args);
        } else {
            return false;
        }
    }

    private void initCommands(){
        // Keys must equal the command names Bukkit reports.
        commands = new HashMap<>();
        // A later put with an equal NAME would replace the earlier entry, so every NAME constant
        // must be distinct.
        commands.put(BlockCommand.NAME, new BlockCommand());
        commands.put(VisionCommand.NAME, new VisionCommand());
        commands.put(PlayerHeadCommand.NAME, new PlayerHeadCommand());
        commands.put(AlbeRixCommand.NAME, new AlbeRixCommand());
        commands.put(ItemInfoCommand.NAME, new ItemInfoCommand());
        commands.put(LineCommand.NAME, new LineCommand());
        commands.put(ToggleCommand.NAME, new ToggleCommand());
        commands.put(MeterCommand.NAME, new MeterCommand());
    }

}

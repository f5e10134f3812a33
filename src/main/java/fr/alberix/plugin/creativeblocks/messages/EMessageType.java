/*
 * Chat message styles: each constant builds a colour-coded prefix around one %s slot, which
 * MessagesFileHandler.getMessage fills through String.format.
 */
package fr.alberix.plugin.creativeblocks.messages;

import org.bukkit.ChatColor;

public enum EMessageType {
MESSAGE(new StringBuilder().append(ChatColor.DARK_RED).append(ChatColor.BOLD).append("> ").append(ChatColor.GRAY).append("%s")),
ALERT_MESS(new StringBuilder().append(ChatColor.DARK_RED).append(ChatColor.BOLD).append("> ").append(ChatColor.RED).append("%s")),
RAW_MESS(new StringBuilder().append(ChatColor.RED).append("%s")),
ALBERIX_MESS(new StringBuilder().append(ChatColor.DARK_RED).append("[").append(ChatColor.ITALIC).append("AlbeRixBlock").append(ChatColor.DARK_RED).append("] ").append(ChatColor.RED).append("%s"));

	private String pattern;
/**
 * The reset is appended to every pattern so text sent after a message does not keep its colours.
 */
EMessageType(StringBuilder pattern){this.pattern = pattern.append(ChatColor.RESET).toString();}
protected String getPattern(){return this.pattern;}
}

/*
 * String.format templates for item names; LINE prints its length between spaces, the shape
 * Geom.line searches for.
 */
package fr.alberix.plugin.creativeblocks.util;

import org.bukkit.ChatColor;

public enum ENameFormat {
	DEFAULT("%s[%d:%d] %s"),
	PAINTING(ChatColor.DARK_RED+"Painting: "+ChatColor.RED+"%d"),
	LINE(ChatColor.DARK_GREEN+"Line %s[%d:%d]"+ChatColor.DARK_GREEN+" %d %s");
	
	private String format;
	private ENameFormat(String format){this.format = format;}
	public String getFormat(){return this.format;}
}

/*
 * Turns '&'-prefixed colour codes in a string into Bukkit chat colour codes.
 */
package me.eldetia.chatmanager;

import org.bukkit.ChatColor;
import org.bukkit.plugin.java.JavaPlugin;

public class Utils extends JavaPlugin {
	public static String format(String format) {
		return ChatColor.translateAlternateColorCodes('&', format);
	}
}

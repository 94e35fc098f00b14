/*
 * On enable, saves the default config and registers mainCmds as chat listener and /cm executor.
 */
package me.eldetia.chatmanager;

import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {
    public void onEnable() {
        saveDefaultConfig();
        getServer().getPluginManager().registerEvents(new mainCmds(this), this);
        new mainCmds(this);
    }
}

/*
 * Handles the /cm command and filters player chat, with both sides sharing one static chatDisabled
 * flag. onCommand accepts only players and dispatches on the first argument (clear, reload or
 * togglechat), each checked against a permission, while any other or missing argument prints
 * usage. togglechat flips chatDisabled and announces the new state; while it is set, onChat
 * cancels messages from players lacking the bypass permission. When chat is open, onChat instead
 * cancels messages containing any listed substring if the config's blockIps string equals true.
 * Most replies are the config prefix plus a config or fixed text, colourised by Utils.format.
 */
package me.eldetia.chatmanager;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class mainCmds implements CommandExecutor, Listener {
  
  private Main plugin;
  
  /**
   * Static and never saved to the config, so it starts false and chat is open until togglechat is
   * used.
   */
  public static boolean chatDisabled;
  
  public mainCmds(Main plugin) {
    this.plugin = plugin;
    // Needs a cm command declared for the plugin; otherwise getCommand returns null and this line
    // throws.
    plugin.getCommand("cm").setExecutor(this);
  }
  
  public boolean onCommand(CommandSender sender,  Command cmd, String label, String[] args) {
    if(cmd.getName().equalsIgnoreCase("cm")) {
      if (sender instanceof Player) {
    	  if(args.length != 0) {
    		  if(args[0].equalsIgnoreCase("clear")) {
        		  if(sender.hasPermission("chatmanager.clear")) {
        			  // Pushes earlier lines off every client's view with 500 blank broadcasts
        			  // before announcing who cleared chat.
        			  for(int i = 0; i != 500; i++){
        				  Bukkit.broadcastMessage("");
        			  }
        			  // The <player> placeholder in chat-format is replaced with the sender's
        			  // name, so a format "<player> cleared chat" sent by Alex broadcasts "Alex
        			  // cleared chat".
        			  Bukkit.broadcastMessage(Utils.format(plugin.getConfig().getString("prefix") + plugin.getConfig().getString("chat-format").replace("<player>", sender.getName())));
        		  }
        		  else {
        			  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + plugin.getConfig().getString("no-permission")));
        		  }

        	  }
    		  else if(args[0].equalsIgnoreCase("reload")) {
    			  if(sender.hasPermission("chatmanager.clear")) {
    				  // Rereads the config file from disk, so later getConfig calls see edited
    				  // messages and settings.
    				  plugin.reloadConfig();
            		  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "Configuration reloaded."));
    			  }
        		  else {
        			  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + plugin.getConfig().getString("no-permission")));
        		  }
    		  }
        	  else if(args[0].equalsIgnoreCase("togglechat")) {
        		  if(sender.hasPermission("chatmanager.togglechat")) {
        			  // The announcement is broadcast to every player before the flag flips, using
        			  // the config text for the new state.
        			  if(chatDisabled != true) {
        				  Bukkit.broadcastMessage(Utils.format(plugin.getConfig().getString("prefix")+plugin.getConfig().getString("chatDisabled")));
        				  chatDisabled = true;
        			  }
        			  else {
        				  Bukkit.broadcastMessage(Utils.format(plugin.getConfig().getString("prefix")+plugin.getConfig().getString("chatEnabled")));
      					  chatDisabled = false;
        			  }
        		  }
        		  else {
        			  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + plugin.getConfig().getString("no-permission")));
        		  }
        	  }
    		  else {
    			  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "ChatManager commands:"));
				  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "/cm clear - Clears chat"));
				  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "/cm togglechat - Toggles chat on or off"));
				  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "/cm reload - Reloads configuration"));
           	  }
    	  }
    	  else {
    		  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "ChatManager commands:"));
			  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "/cm clear - Clears chat"));
			  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "/cm togglechat - Toggles chat on or off"));
			  sender.sendMessage(Utils.format(plugin.getConfig().getString("prefix") + "/cm reload - Reloads configuration"));
    	  }
      }
      else {
    	  // Console and command-block senders get this plain reply, without prefix or colour.
    	  sender.sendMessage("ChatManager commands only work with players.");
      }
	}
  // Returning true on every path means Bukkit never prints the command's usage text.
  return true;
}
  
  /**
   * Async chat can run off the main thread; cancelling the event stops the message reaching
   * anyone.
   */
  @EventHandler
  public void onChat(AsyncPlayerChatEvent e) {
	  Player p = e.getPlayer();
	  if(chatDisabled == true) {
		  if(!p.hasPermission("chatmanager.bypass")) {
			  e.setCancelled(true);
			  p.sendMessage(Utils.format(plugin.getConfig().getString("prefix")+plugin.getConfig().getString("cannotSpeakWhileDisabled")));  
		  } 
	  }
	  else if((e.getMessage().contains(":25566") || e.getMessage().contains(":25565") || e.getMessage().contains("DOT") || e.getMessage().contains(".gg") || e.getMessage().contains(".serv.nu") || e.getMessage().contains(".us") || e.getMessage().contains(".tk") || e.getMessage().contains(".com") || e.getMessage().contains("DOT") || e.getMessage().contains("IP") || e.getMessage().contains("DOT") || e.getMessage().contains("DOT")) && plugin.getConfig().getString("blockIps").equalsIgnoreCase("true") && !p.hasPermission("chatmanager.bypass")) {
		  e.setCancelled(true);
		  p.sendMessage(Utils.format(plugin.getConfig().getString("prefix")+plugin.getConfig().getString("antiAdvert")));
	  } 
  }
}

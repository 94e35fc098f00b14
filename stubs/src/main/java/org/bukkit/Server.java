// Stands in for a Minecraft server and Bukkit's Server and PluginManager.
package org.bukkit;

import java.io.File;
import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.*;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	private final Map<String, CommandSender> senders = new LinkedHashMap<>();
	private final Map<String, Command> commands = new HashMap<>();
	private final List<Listener> listeners = new ArrayList<>();
	private final List<String> operators;

	public Server(File pluginsFolder, String... operators) throws Exception {
		Bukkit.server = this;
		this.operators = Arrays.asList(operators);
		senders.put("console", new CommandSender("console", true));
		Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) {
			commands.put((String) name, new Command((String) name));
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.enable(this, new File(pluginsFolder, (String) description.get("name")));
	}

	public static void main(String[] operators) throws Exception {
		Server server = new Server(new File("plugins"), operators);
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			String[] line = input.nextLine().split(" ", 2);
			if (line.length == 2) {
				server.handle(line[0], line[1]);
			}
		}
	}

	public Server getPluginManager() {
		return this;
	}

	/**
	 * The plugin argument is ignored, whereas Bukkit ties each registered listener to its plugin.
	 */
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		listeners.add(listener);
	}

	public Command getCommand(String name) {
		return commands.get(name);
	}

	public CommandSender sender(String name) {
		return senders.computeIfAbsent(name, n -> new Player(n, operators.contains(n)));
	}

	public void broadcastMessage(String message) {
		for (CommandSender sender : senders.values()) {
			sender.sendMessage(message);
		}
	}

	public void handle(String name, String text) throws Exception {
		CommandSender sender = sender(name);
		if (text.startsWith("/") || !(sender instanceof Player)) {
			String[] words = text.replaceFirst("^/", "").split(" ");
			Command command = getCommand(words[0]);
			if (command == null) {
				sender.sendMessage("Unknown command.");
			} else {
				command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
			}
			return;
		}
		AsyncPlayerChatEvent event = new AsyncPlayerChatEvent((Player) sender, text);
		// Every @EventHandler method is called synchronously with this event, whatever its
		// parameter type, whereas Bukkit matches handlers to the event class and usually fires
		// this event asynchronously.
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					method.invoke(listener, event);
				}
			}
		}
		if (!event.cancelled) {
			broadcastMessage("<" + name + "> " + text);
		}
	}
}

// Stands in for the Bukkit API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

public class CommandSender {
	public final List<String> received = new ArrayList<>();
	private final String name;
	private final boolean operator;

	public CommandSender(String name, boolean operator) {
		this.name = name;
		this.operator = operator;
	}

	public String getName() {
		return name;
	}

	/**
	 * Ignores the name; Bukkit checks each permission separately.
	 */
	public boolean hasPermission(String permission) {
		return operator;
	}

	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}
}

// Stands in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import java.util.Map;
import java.util.Objects;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	private Server server;
	private File configFile;
	private Map<String, Object> config;

	public void enable(Server server, File dataFolder) {
		this.server = server;
		configFile = new File(dataFolder, "config.yml");
		onEnable();
	}

	public void onEnable() {
	}

	public Server getServer() {
		return server;
	}

	public Command getCommand(String name) {
		return server.getCommand(name);
	}

	public void saveDefaultConfig() {
		try {
			if (!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				Files.copy(getClass().getResourceAsStream("/config.yml"), configFile.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * Returns the plugin itself, not Bukkit's FileConfiguration; getString gives null for a
	 * missing key, without Bukkit's bundled defaults.
	 */
	public JavaPlugin getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return this;
	}

	public String getString(String key) {
		return Objects.toString(config.get(key), null);
	}

	public void reloadConfig() {
		try (Reader reader = Files.newBufferedReader(configFile.toPath())) {
			config = new Yaml().load(reader);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.Server;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin {
	String name;
	Server server;
	FileConfiguration config;

	public void init(String name, Server server) { this.name = name; this.server = server; }

	public String getName() { return name; }
	public Server getServer() { return server; }
	public File getDataFolder() { return new File("plugins", name); }
	public void onEnable() {}
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) { return false; }

	public void saveDefaultConfig() {
		File file = new File(getDataFolder(), "config.yml");
		try (InputStream in = getClass().getResourceAsStream("/config.yml")) {
			if (!file.exists()) {
				getDataFolder().mkdirs();
				Files.copy(in, file.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public FileConfiguration getConfig() {
		if (config == null) reloadConfig();
		return config;
	}

	/**
	 * Throws when the file is missing or unreadable and sets no bundled defaults, unlike Bukkit,
	 * which logs the error and falls back to defaults.
	 */
	public void reloadConfig() {
		try (Reader in = Files.newBufferedReader(new File(getDataFolder(), "config.yml").toPath())) {
			config = new FileConfiguration(new Yaml().load(in));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

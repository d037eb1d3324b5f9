// Stand-in for the Bukkit server and API: not part of the plug-in. The base of the plug-in's main class.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

	/** Set by the server before it creates the plug-in, whose field initializers may read the config. */
	public static File dataFolderOfNext;

	private final File configFile = new File(dataFolderOfNext, "config.yml");
	private FileConfiguration config;

	public void onEnable() {
	}

	public void onDisable() {
	}

	public Server getServer() {
		return Bukkit.getServer();
	}

	public Command getCommand(String name) {
		return getServer().commands.get(name);
	}

	public FileConfiguration getConfig() {
		if (config == null) {
			reloadConfig();
		}
		return config;
	}

	public void reloadConfig() {
		Yaml yaml = new Yaml();
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			config = new FileConfiguration(configFile.exists() ? yaml.load(Files.readString(configFile.toPath())) : null,
					yaml.load(defaults));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public void saveDefaultConfig() {
		try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
			if (!configFile.exists()) {
				configFile.getParentFile().mkdirs();
				Files.copy(defaults, configFile.toPath());
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

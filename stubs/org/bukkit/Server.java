// Stand-in for the Bukkit server and API: not part of the plug-in. A server with a console and one online
// player: it loads the plug-in that plugin.yml names, runs 20 ticks a second and takes commands from standard
// input ("/..." from the player, anything else from the console, "stop" or the end of input to stop).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {

	/** A console or player: prints what it gets, marked with its name, and keeps it. */
	public static class Receiver implements CommandSender {

		private final String name;
		public final List<String> received = new ArrayList<>();

		Receiver(String name) {
			this.name = name;
		}

		@Override
		public void sendMessage(String message) {
			received.add(message);
			System.out.println("[to " + name + "] " + message);
		}
	}

	public static class OnlinePlayer extends Receiver implements Player {

		private final Set<String> permissions;

		OnlinePlayer(String name, String... permissions) {
			super(name);
			this.permissions = Set.of(permissions);
		}

		@Override
		public boolean hasPermission(String permission) {
			return permissions.contains(permission);
		}
	}

	public final Map<String, Command> commands = new HashMap<>();
	public final Receiver console = new Receiver("console");
	private final List<Receiver> receivers = new ArrayList<>(List.of(console));
	private final BukkitScheduler scheduler = new BukkitScheduler();
	private final PluginManager pluginManager = new PluginManager();

	public Server() {
		Bukkit.server = this;
	}

	public BukkitScheduler getScheduler() {
		return scheduler;
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public int broadcastMessage(String message) {
		receivers.forEach(receiver -> receiver.sendMessage(message));
		return receivers.size();
	}

	public OnlinePlayer join(String name, String... permissions) {
		OnlinePlayer player = new OnlinePlayer(name, permissions);
		receivers.add(player);
		return player;
	}

	/** Creates the class plugin.yml names, with its data folder in the plugins folder, and enables it. */
	public JavaPlugin load(File pluginsFolder) throws Exception {
		Map<String, Object> description;
		try (InputStream in = getClass().getResourceAsStream("/plugin.yml")) {
			description = new Yaml().load(in);
		}
		((Map<String, Map<String, String>>) description.get("commands"))
				.forEach((name, entry) -> commands.put(name, new Command(entry.get("usage"))));
		JavaPlugin.dataFolderOfNext = new File(pluginsFolder, (String) description.get("name"));
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		plugin.onEnable();
		return plugin;
	}

	/** Runs a command line such as "am send hi"; when the executor returns false the sender gets the usage. */
	public void dispatch(CommandSender sender, String line) {
		String[] words = line.trim().split("\\s+");
		Command command = commands.get(words[0]);
		if (command == null) {
			sender.sendMessage("Unknown command: " + words[0]);
		} else if (!command.executor.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.usage.replace("<command>", words[0]));
		}
	}

	/** Starts the server; the arguments are the permissions of the online player. */
	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(System.out, true, StandardCharsets.UTF_8));
		Server server = new Server();
		OnlinePlayer player = server.join("player", args);
		JavaPlugin plugin = server.load(new File("target/plugins"));
		BlockingQueue<String> lines = new LinkedBlockingQueue<>();
		Thread reader = new Thread(() -> {
			try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8))) {
				for (String line; (line = in.readLine()) != null;) {
					lines.add(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			lines.add("stop");
		});
		reader.setDaemon(true);
		reader.start();
		for (long nextTick = System.nanoTime();;) {
			String line = lines.poll(nextTick - System.nanoTime(), TimeUnit.NANOSECONDS);
			if (line == null) {
				server.scheduler.tick();
				nextTick += TimeUnit.MILLISECONDS.toNanos(50);
			} else if (line.trim().equals("stop")) {
				plugin.onDisable();
				return;
			} else if (line.startsWith("/")) {
				server.dispatch(player, line.substring(1));
			} else {
				server.dispatch(server.console, line);
			}
		}
	}
}

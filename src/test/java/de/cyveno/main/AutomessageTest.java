package de.cyveno.main;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import events.EventAutomessage;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.Server.OnlinePlayer;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Runs each job on the stand-in server, as a player holding am.admin unless a test says otherwise. */
class AutomessageTest {

	static final String HEADER = "§3---------------§1[§bAutomessage§1]§3---------------";
	/**
	 * Starts A after 1 second (20 ticks) and repeats every 2 seconds (40 ticks); the &b in B is
	 * expected to arrive as §b.
	 */
	static final String ABC = "messages:\n  firsttime: 1\n  time: 2\nmessagelist: [A, '&bB', C]\n";

	/**
	 * JUnit supplies a fresh empty folder for each test, so a config written in one test never
	 * leaks into another.
	 */
	@TempDir
	File plugins;
	/**
	 * The constructor makes this the server Bukkit's static calls reach, so it must exist before
	 * the plug-in loads.
	 */
	Server server = new Server();
	OnlinePlayer admin = server.join("admin", "am.admin");
	JavaPlugin plugin;

	/** Writes config.yml unless it is null, then loads and enables the plug-in. */
	void enable(String config) throws Exception {
		if (config != null) {
			writeConfig(config);
		}
		// Loading runs onEnable at once; the current scheduler tick becomes the base the plug-in's
		// first delay counts from.
		plugin = server.load(plugins);
	}

	void writeConfig(String config) throws Exception {
		Files.createDirectories(configFile().getParent());
		Files.writeString(configFile(), config);
	}

	Path configFile() {
		return plugins.toPath().resolve("Automessage/config.yml");
	}

	/** Advances the scheduler and returns what the admin got meanwhile. */
	List<String> ticks(int ticks) {
		admin.received.clear();
		for (int i = 0; i < ticks; i++) {
			server.getScheduler().tick();
		}
		// Copied because the next helper call clears the live list.
		return new ArrayList<>(admin.received);
	}

	List<String> command(String line) {
		admin.received.clear();
		server.dispatch(admin, line);
		return new ArrayList<>(admin.received);
	}

	@Test
	void enableWritesConfigRegistersAndStartsBroadcast() throws Exception {
		enable(null);
		// With no config written, enabling must copy the bundled config.yml byte for byte into the
		// data folder.
		assertArrayEquals(getClass().getResourceAsStream("/config.yml").readAllBytes(), Files.readAllBytes(configFile()));
		assertTrue(server.getPluginManager().listeners.stream().anyMatch(listener -> listener instanceof EventAutomessage));
		// Nothing on ticks 1 to 99 and a broadcast on tick 100, then the next one 1200 ticks
		// later.
		assertEquals(List.of(), ticks(99));
		assertEquals(List.of("§7[AM] §f§aWelcome to the server!"), ticks(1));
		assertEquals(List.of("§7[AM] §fType §b/help§f for help."), ticks(1200));
	}

	@Test
	void broadcastsInConfigOrderRoundAfterRound() throws Exception {
		enable(ABC);
		assertEquals(List.of(), ticks(19));
		// The 121 ticks are ticks 20 to 140, which hold the broadcasts at 20, 60, 100 and 140;
		// after C the list wraps back to A.
		assertEquals(List.of("§7[AM] §fA", "§7[AM] §f§bB", "§7[AM] §fC", "§7[AM] §fA"), ticks(1 + 3 * 40));
	}

	@Test
	void broadcastsRandomPicksOfTheList() throws Exception {
		enable("messages:\n  random: true\n  firsttime: 1\n  time: 1\nmessagelist: [A, B]\n");
		List<String> broadcasts = ticks(20 * 40);
		// 800 ticks with a broadcast every 20 ticks from tick 20 give exactly 40 picks; the set
		// check only shows that each pick is one of the two messages.
		assertEquals(40, broadcasts.size());
		assertEquals(Set.of("§7[AM] §fA", "§7[AM] §fB"), new HashSet<>(broadcasts));
	}

	@Test
	void noBroadcastWhenDisabledOrListEmpty() throws Exception {
		enable("messages:\n  enabled: false\n");
		assertEquals(List.of(), ticks(2000));
		// A new server repoints Bukkit at itself; the same plugins folder is reused, so the next
		// write replaces the first config.
		server = new Server();
		admin = server.join("admin", "am.admin");
		enable("messagelist: []\n");
		assertEquals(List.of(), ticks(2000));
	}

	@Test
	void overviewInEnglishAndGerman() throws Exception {
		enable(null);
		List<String> overview = List.of(HEADER, "§b/am help§c: §fOverview over the commands",
				"§b/am list§c: §fShows you the list of the messages", "§b/am send <message>§c: §fSends the message now",
				"§b/am reload§c: §fReloads the plugin");
		assertEquals(overview, command("am"));
		assertEquals(overview, command("am help"));
		writeConfig("formatting:\n  language: german\n");
		command("am reload");
		assertEquals(List.of(HEADER, "§b/am help§c: §fÜbersicht über die Befehle", "§b/am list§c: §fZeigt dir alle Nachrichten",
				"§b/am send <Nachricht>§c: §fSendet eine Nachricht sofort", "§b/am reload§c: §fLädt das Plugin"),
				command("am help"));
	}

	@Test
	void listShowsMessagesOrSaysThereAreNone() throws Exception {
		enable(null);
		assertEquals(List.of(HEADER, "§c- §aWelcome to the server!", "§c- Type §b/help§f for help."), command("am list"));
		writeConfig("messagelist: []\n");
		command("am reload");
		assertEquals(List.of("§cYou don't have any messages yet! Add some in the config!"), command("am list"));
		writeConfig("formatting:\n  language: german\nmessagelist: []\n");
		command("am reload");
		assertEquals(List.of("§cDu hast noch keine Nachrichten eingestellt! Füge Nachrichten in der Config hinzu!"),
				command("am list"));
	}

	@Test
	void sendBroadcastsNowOrShowsItsUsage() throws Exception {
		enable(null);
		assertEquals(List.of("§7[AM]§f §ahi"), command("am send &ahi"));
		// Words are joined with a trailing space, and send uses the prefix with §f before the
		// space, unlike the scheduled broadcasts.
		assertEquals(List.of("§7[AM]§f a b c "), command("am send a b c"));
		// Sends reach every receiver, console included.
		assertEquals(List.of("§7[AM]§f §ahi", "§7[AM]§f a b c "), server.console.received);
		assertEquals(List.of("§c/am send <message>"), command("am send"));
	}

	@Test
	void reloadRestartsBroadcastWithNewSettings() throws Exception {
		enable(ABC);
		ticks(10);
		writeConfig("messages:\n  firsttime: 1\n  time: 3\nmessagelist: [X, Y]\n");
		assertEquals(List.of("§cSuccesfully reloaded the plugin!"), command("am reload"));
		// The reload happens on tick 10, yet the first X comes 20 ticks later, so reload cancels
		// the old task and counts the delay from the reload.
		assertEquals(List.of(), ticks(19));
		assertEquals(List.of("§7[AM] §fX", "§7[AM] §fY", "§7[AM] §fX"), ticks(1 + 2 * 60));
	}

	@Test
	void refusals() throws Exception {
		enable(null);
		server.dispatch(server.console, "am list");
		assertEquals(List.of("§cYou must be a Player!"), server.console.received);
		OnlinePlayer guest = server.join("guest");
		server.dispatch(guest, "am help");
		assertEquals(List.of("§cYou don't have permissions to perform this command!"), guest.received);
		assertEquals(List.of("§cSubcommand not found! /am help"), command("am foo"));
		writeConfig("formatting:\n  language: french\n");
		command("am reload");
		// Any language other than english or german makes every command answer with this refusal.
		assertEquals(List.of("§cThis language isn't available! Change it in the config!"), command("am help"));
	}

	@Test
	void disableStopsTheBroadcast() throws Exception {
		enable(ABC);
		int[] otherRuns = {0};
		server.getScheduler().scheduleSyncRepeatingTask(new JavaPlugin() {
		}, () -> otherRuns[0]++, 0, 1);
		plugin.onDisable();
		assertEquals(List.of(), ticks(2000));
		// onDisable must cancel only this plug-in's tasks; the other plug-in's task, with period
		// 1, still runs on all 2000 ticks.
		assertEquals(2000, otherRuns[0]);
	}
}

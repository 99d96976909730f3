// Stand-in for the Bukkit API, written for this project from its callers; a real server supplies the real one.
// It also holds what the console stand-in (server.Console) loads and runs.
package org.bukkit;

import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.yaml.snakeyaml.Yaml;

public class Server {
	/** The folder the server runs in; plugin data lives in its plugins/ folder. */
	public final File dir;
	/** Where the server prints what players are told and what it logs. */
	public final PrintStream out;
	/** One Player for each name, online or not. */
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Messenger messenger = new Messenger();
	private Map<String, Object> description;
	private JavaPlugin plugin;

	public Server(File dir, PrintStream out) {
		this.dir = dir;
		this.out = out;
		Bukkit.server = this;
	}

	/** Reads plugin.yml from the classpath, creates its main class and enables it. */
	public void enable() throws ReflectiveOperationException {
		description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
		plugin.onEnable();
	}

	public void disable() {
		plugin.onDisable();
	}

	public String getPluginName() {
		return (String) description.get("name");
	}

	/** Runs a command line, without its slash, as the player; plugin.yml names the plugin's commands. */
	public boolean dispatch(Player player, String line) {
		String[] words = line.trim().split(" +");
		if (!((Map<?, ?>) description.get("commands")).containsKey(words[0].toLowerCase())) {
			player.sendMessage("Unknown command.");
			return false;
		}
		try {
			return plugin.onCommand(player, new Command(words[0].toLowerCase()), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			out.println("[SEVERE] /" + line + " by " + player.getName() + " threw " + e);
			return false;
		}
	}

	public Player player(String name) {
		return players.computeIfAbsent(name, Player::new);
	}

	/**
	 * Exact names only here; Bukkit's getPlayer(String) also matches a name by its start.
	 */
	public Player getPlayer(String name) {
		Player player = players.get(name);
		return player != null && player.isOnline() ? player : null;
	}

	public OfflinePlayer getOfflinePlayer(String name) {
		return player(name);
	}

	public Player[] getOnlinePlayers() {
		return players.values().stream().filter(Player::isOnline).toArray(Player[]::new);
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Messenger getMessenger() {
		return messenger;
	}
}

// Stand-in for the Bukkit API, written for this project from its callers; a real server supplies the real one.
package org.bukkit.entity;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandSender;

public class Player implements OfflinePlayer, CommandSender {
	private final String name;
	/** Set by the console stand-in as the player joins, quits and is made operator. */
	public boolean online, playedBefore, op;
	public long lastPlayed;

	public Player(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public boolean hasPlayedBefore() {
		return playedBefore;
	}

	public boolean isOnline() {
		return online;
	}

	public long getLastPlayed() {
		return lastPlayed;
	}

	/** The plugin's only permission defaults to operators. */
	public boolean hasPermission(String permission) {
		// Ignores the name; Bukkit resolves each permission on its own.
		return op;
	}

	public boolean performCommand(String command) {
		return Bukkit.getServer().dispatch(this, command);
	}

	public void sendMessage(String message) {
		for (String line : message.split("\n")) {
			Bukkit.getServer().out.println("[" + name + "] " + line);
		}
	}
}

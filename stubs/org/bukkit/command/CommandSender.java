// Stand-in for the Bukkit API, written for this project from its callers; a real server supplies the real one.
package org.bukkit.command;

public interface CommandSender {
	void sendMessage(String message);

	boolean hasPermission(String permission);
}

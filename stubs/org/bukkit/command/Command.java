// Stand-in for the Bukkit API, written for this project from its callers; a real server supplies the real one.
package org.bukkit.command;

public class Command {
	private final String name;

	public Command(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}

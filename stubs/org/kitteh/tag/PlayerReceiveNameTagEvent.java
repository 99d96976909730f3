// Stand-in for TagAPI, written for this project from its callers: no name tags are drawn, the console prints them.
package org.kitteh.tag;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/** Fired when a player receives the name tag of another, the named player. */
public class PlayerReceiveNameTagEvent extends Event {
	private final Player player;
	private final Player named;
	private String tag;

	public PlayerReceiveNameTagEvent(Player player, Player named, String tag) {
		this.player = player;
		this.named = named;
		this.tag = tag;
	}

	public Player getPlayer() {
		return player;
	}

	public Player getNamedPlayer() {
		return named;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}

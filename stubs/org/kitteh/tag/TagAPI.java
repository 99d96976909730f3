// Stand-in for TagAPI, written for this project from its callers: no name tags are drawn, the console prints them.
package org.kitteh.tag;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class TagAPI {
	/** Sends the named player's tag to the viewer again, as the listeners leave it. */
	public static void refreshPlayer(Player named, Player viewer) {
		PlayerReceiveNameTagEvent event = new PlayerReceiveNameTagEvent(viewer, named, named.getName());
		Bukkit.getPluginManager().callEvent(event);
		Bukkit.getServer().out.println("[tag] " + viewer.getName() + " sees " + named.getName() + " as " + event.getTag());
	}
}

// Stand-in for a Bukkit server's console, written for this project: it loads the plugin from
// plugin.yml and runs typed lines (join NAME, quit NAME, op NAME, NAME /COMMAND ARGS).
package server;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;

public class Console {
	private static final String LINES = "Lines: join NAME, quit NAME, op NAME, NAME /COMMAND ARGS";
	private final Server server;

	public Console(File dir, PrintStream out) throws ReflectiveOperationException {
		server = new Server(dir, out);
		server.enable();
	}

	public static void main(String[] args) throws Exception {
		Console console = new Console(new File("."), new PrintStream(System.out, true, StandardCharsets.UTF_8));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			console.line(line);
		}
		console.stop();
	}

	public void line(String line) {
		String[] words = line.trim().split(" +", 2);
		if (words.length < 2) {
			server.out.println(LINES);
		} else if (words[1].startsWith("/")) {
			// The named player need never have joined, since server.player creates one on demand;
			// a real server takes commands only from connected players.
			server.player(words[0]).performCommand(words[1].substring(1));
		} else {
			Player player = server.player(words[1]);
			if (words[0].equals("join")) {
				player.online = true;
				server.out.println(player.getName() + " joined the game");
				server.getPluginManager().callEvent(new PlayerLoginEvent(player));
				player.playedBefore = true;
			} else if (words[0].equals("quit")) {
				player.online = false;
				player.lastPlayed = System.currentTimeMillis();
				server.out.println(player.getName() + " left the game");
			} else if (words[0].equals("op")) {
				player.op = true;
			} else {
				server.out.println(LINES);
			}
		}
	}

	public void stop() {
		server.disable();
	}
}

package main;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/** Each job goes through the console stand-in, which loads the plugin from plugin.yml as a server does. */
class MainTest {
	@TempDir
	File dir;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Console console;

	@BeforeEach
	void start() throws Exception {
		console = new Console(dir, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	/** Runs the lines and gives what they printed. */
	String run(String... lines) {
		printed.reset();
		for (String line : lines) {
			console.line(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	String friendsYml() throws Exception {
		return Files.readString(new File(dir, "plugins/FriendMe/friends.yml").toPath());
	}

	@Test
	void enablesWritesConfigAndDisables() {
		assertTrue(printed.toString(StandardCharsets.UTF_8).contains("FriendMe has been enabled!"));
		assertTrue(new File(dir, "plugins/FriendMe/config.yml").isFile());
		console.stop();
		assertTrue(printed.toString(StandardCharsets.UTF_8).contains("FriendMe has been disabled!"));
	}

	@Test
	void helpAndUnknownWords() {
		String help = run("join alice", "alice /friend help");
		assertTrue(help.contains("/friend add <username>") && help.contains("/friend remove <username>") && help.contains("/friend list"));
		assertFalse(help.contains("/friend show"));
		assertTrue(run("alice /friend bogus").contains("This command requires at least one argument"));
	}

	@Test
	void returningPlayerIsShownOnlineFriends() {
		String first = run("join alice");
		assertFalse(first.contains("SEVERE") || first.contains("Friends Online"));
		assertTrue(run("quit alice", "join alice").contains("[alice] §7[§9FriendMe§7] §cFriends Online (0): "));
	}

	@Test
	void acceptedRequestsAreToldAndKept() throws Exception {
		String out = run("join alice", "join bob", "join carol", "alice /friend add bob", "bob /friend accept");
		assertTrue(out.contains("[bob] §7[§9FriendMe§7] §calice has sent you a friend request! Type /friend accept to accept it"));
		assertTrue(out.contains("[bob] §7[§9FriendMe§7] §cCongratulations! You are now friends with alice"));
		assertTrue(out.contains("[alice] §7[§9FriendMe§7] §cbob just accepted your friend request!"));
		run("carol /friend add alice", "alice /friend accept");
		assertTrue(friendsYml().contains("- [bob, alice]\n- [alice, carol]"));
	}

	@Test
	void deniedRequestsCannotBeAccepted() {
		String out = run("join bob", "join carol", "join dave", "carol /friend add bob", "bob /friend deny carol", "bob /friend accept");
		assertTrue(out.contains("[carol] §7[§9FriendMe§7] §cbob declined your friend request!"));
		assertFalse(out.contains("Congratulations"));
		assertFalse(run("dave /friend add bob", "quit dave", "bob /friend deny dave", "bob /friend accept").contains("Congratulations"));
	}

	@Test
	void addErrors() {
		run("join alice", "join bob", "alice /friend add bob", "bob /friend accept");
		assertTrue(run("alice /friend add dave").contains("Sorry! dave is not online!"));
		assertTrue(run("alice /friend add").contains("This command reqires a player name!"));
		assertTrue(run("bob /friend add alice").contains("Error: alice is already your friend!"));
	}
}

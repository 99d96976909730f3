/*
 * Drives the FriendMe plugin end to end through the console, as a server would. Each test gets a
 * fresh folder and a Console whose output goes into a byte buffer. run feeds typed lines and
 * returns just what they printed, and befriend builds friendships from join, add and accept lines.
 * Assertions check player messages, which are prefixed with the player's name in brackets and keep
 * colour codes as § characters. They also check log lines and the friends.yml file the plugin
 * writes under plugins/FriendMe.
 */
package main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import server.Console;

/** Each job goes through the console stand-in, which loads the plugin from plugin.yml as a server does. */
class MainTest {
	/**
	 * JUnit makes a new empty folder for each test, so config.yml and friends.yml never carry over
	 * between tests.
	 */
	@TempDir
	File dir;
	ByteArrayOutputStream printed = new ByteArrayOutputStream();
	Console console;

	@BeforeEach
	void start() throws Exception {
		// The constructor already enables the plugin, so the enable message is in printed before
		// any run.
		console = new Console(dir, new PrintStream(printed, true, StandardCharsets.UTF_8));
	}

	/** Runs the lines and gives what they printed. */
	String run(String... lines) {
		// Resetting drops earlier output, the enable message included, so the result holds only
		// these lines' output.
		printed.reset();
		for (String line : lines) {
			console.line(line);
		}
		return printed.toString(StandardCharsets.UTF_8);
	}

	String friendsYml() throws Exception {
		return Files.readString(new File(dir, "plugins/FriendMe/friends.yml").toPath());
	}

	void befriend(String asker, String... others) {
		for (String other : others) {
			run("join " + asker, "join " + other, asker + " /friend add " + other, other + " /friend accept");
		}
	}

	@Test
	void enablesWritesConfigAndDisables() {
		// This reads printed directly, because run would reset the buffer and lose what the
		// constructor printed.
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
		// An unknown word and a missing word get the same message.
		assertTrue(run("alice /friend bogus").contains("This command requires at least one argument"));
		assertTrue(run("alice /friend").contains("This command requires at least one argument"));
	}

	@Test
	void returningPlayerIsShownOnlineFriends() {
		String first = run("join alice");
		// The first join sets playedBefore only after the login event, so a new player gets no
		// friends line; on the second join alice counts as returning.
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
		// The text pins the stored layout: one list item per friendship, accepter first and
		// requester second, in the order accepted.
		assertTrue(friendsYml().contains("- [bob, alice]\n- [alice, carol]"));
	}

	@Test
	void deniedRequestsCannotBeAccepted() {
		String out = run("join bob", "join carol", "join dave", "carol /friend add bob", "bob /friend deny carol", "bob /friend accept");
		assertTrue(out.contains("[carol] §7[§9FriendMe§7] §cbob declined your friend request!"));
		assertFalse(out.contains("Congratulations"));
		// dave quits before bob denies him, so deny must work on an offline requester, and the
		// later accept still finds nothing.
		assertFalse(run("dave /friend add bob", "quit dave", "bob /friend deny dave", "bob /friend accept").contains("Congratulations"));
		assertTrue(run("bob /friend deny").contains("This command reqires a player name!"));
	}

	@Test
	void addErrors() {
		befriend("alice", "bob");
		assertTrue(run("alice /friend add dave").contains("Sorry! dave is not online!"));
		assertTrue(run("alice /friend add").contains("This command reqires a player name!"));
		assertTrue(run("bob /friend add alice").contains("Error: alice is already your friend!"));
	}

	@Test
	void listsPagesOfTen() {
		// Eleven friends make two pages: page one holds f1 to f10 in the order added, and page 2
		// holds f11.
		befriend("alice", "f1", "f2", "f3", "f4", "f5", "f6", "f7", "f8", "f9", "f10", "f11");
		String first = run("alice /friend list");
		assertTrue(first.contains("Friends (11): f1, f2, f3, f4, f5, f6, f7, f8, f9, f10\n"));
		assertTrue(run("alice /friend list 2").contains("Friends (11): f11\n"));
	}

	@Test
	void listsOnlineAndOfflineFriends() {
		befriend("alice", "bob", "carol");
		run("join dave", "quit carol");
		assertTrue(run("alice /friend list online").contains("Friends Online (1): bob\n"));
		// The number after carol is matched with \d+ rather than a fixed value, and (?s) lets .*
		// span the earlier lines.
		assertTrue(run("alice /friend list offline").matches("(?s).*Friends Offline \\(1\\): carol\\(\\d+\\)\n"));
	}

	@Test
	void loadsFriendsYmlOnce() throws Exception {
		befriend("alice", "bob");
		// This adds carol–alice to the file behind the plugin; after two loads carol must still
		// appear once.
		Files.writeString(new File(dir, "plugins/FriendMe/friends.yml").toPath(), "\n- [carol, alice]", StandardOpenOption.APPEND);
		// op makes admin pass the permission check, since the stub player's hasPermission returns
		// its op flag.
		run("op admin", "admin /friend load", "admin /friend load");
		assertTrue(run("alice /friend list").contains("Friends (2): bob, carol\n"));
	}

	@Test
	void removesOnlyThatFriendship() throws Exception {
		befriend("alice", "bob", "carol");
		befriend("bob", "dave");
		String out = run("alice /friend remove bob", "alice /friend remove dave");
		assertTrue(out.contains("[alice] §7[§9FriendMe§7] §cYou and bob are no longer friends!"));
		assertTrue(out.contains("[bob] §7[§9FriendMe§7] §cYou and alice are no longer friends"));
		assertTrue(run("alice /friend list").contains("Friends (1): carol\n"));
		assertTrue(run("bob /friend list").contains("Friends (1): dave\n"));
		// Only alice–bob is gone; removing dave, who is bob's friend and not alice's, leaves
		// dave–bob in place.
		assertEquals("\n- [carol, alice]\n- [dave, bob]", friendsYml());
		assertTrue(run("alice /friend remove").contains("This command reqires a player name!"));
	}

	@Test
	void deletesAnOfflineFriend() throws Exception {
		befriend("alice", "carol");
		String out = run("quit carol", "alice /friend delete carol");
		assertTrue(out.contains("You and carol are no longer friends!") && !out.contains("SEVERE"));
		// Deleting while carol is offline must still empty the file and must not throw, which
		// would show as SEVERE.
		assertEquals("", friendsYml().trim());
	}

	@Test
	void showcaseIsOffUntilAnAdminSwitchesItOn() {
		befriend("alice", "bob");
		String out = run("alice /friend show", "alice /friend panel", "alice /friend help");
		assertFalse(out.contains("[tag]") || out.contains("/friend show"));
		// At least one of show and panel falls through to the unknown-word message.
		assertTrue(out.contains("This command requires at least one argument"));
	}

	@Test
	void showTurnsFriendsTagsGreen() {
		befriend("alice", "bob");
		befriend("carol", "dave");
		assertTrue(run("op admin", "admin /friend panel", "alice /friend help").contains("/friend show"));
		// Comparing the whole output proves alice gets one tag line, for her friend bob, turned
		// green; carol and dave, who are online but not her friends, get none.
		assertEquals("[tag] alice sees bob as §abob\n", run("alice /friend show"));
	}
}

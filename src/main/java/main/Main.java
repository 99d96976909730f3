package main;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.event.server.ServerListPingEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.kitteh.tag.PlayerReceiveNameTagEvent;
import org.kitteh.tag.TagAPI;

/**
 * Bukkit plugin entry point. Friendships are written to friends.yml in the plugin data folder, and
 * every /friend subcommand goes through onCommand.
 */
public class Main extends JavaPlugin implements Listener {
	//if friend showcase is enabled
	boolean enabled = false;
	//all friendships are read/write from here
	File friendship = new File(getDataFolder() + "/friends.yml");
	String header  = (ChatColor.UNDERLINE + "FriendMe Help" + ChatColor.AQUA);
	/**
	 * The array has 200000 slots, all null until something fills them.
	 */
	String[] alltime = new String[200000];
	/**
	 * Arrays.asList gives a fixed-size list view that reads and writes through to the alltime
	 * array.
	 */
	List<String> total = Arrays.asList(alltime);
	//the people requesting friendship
	String[] senders = new String[200000];
	//the people receiving the request
	String[] receivers = new String[200000];
	//request pending
	HashMap<Object, Object> pending = new HashMap<Object, Object>();
	//in case i need to cancel a request
	HashMap<Object, Object> reciprocal = new HashMap<Object, Object>();
 
	/*This code will execute when the plugin is enabled/disabled*/
	public void onEnable() {
		 
		//checks if metrics are on
		
		//if metrics were found to be on...
			if ((getConfig().getBoolean("metrics") == true)) {
				getLogger().info("--------------------------------");
				getLogger().info("   FriendMe has been enabled!   ");
				getLogger().info("PluginMetrics have been enabled!");
				getLogger().info("--------------------------------");
				//if metrics were not found to be on...
			}else{
				getLogger().info("--------------------------");
				getLogger().info("FriendMe has been enabled!");
				getLogger().info("--------------------------");
			}
		
		//generates a file if no config already exists
		File config = new File(this.getDataFolder() + "/config.yml");
		// The default config.yml is copied out only when none exists yet, so a server's edited
		// config is never overwritten.
		if (config.exists() == false) {
			this.saveDefaultConfig();
		}
		Bukkit.getPluginManager().registerEvents(this, this);
	}
	 
	public void onDisable() {
		getLogger().info("---------------------------");
		getLogger().info("FriendMe has been disabled!");
		getLogger().info("---------------------------");
	}
	
	/**
	 * A returning player runs "friend list online" as himself, so it passes through onCommand as a
	 * player sender. A first-time player's name goes into total instead.
	 */
	@EventHandler
	public void onFirstLogin(PlayerLoginEvent evt) {
		Player player = evt.getPlayer();
		String they = player.getName();
		//if the player has logged on before...
		if ((player.hasPlayedBefore() == true)) {
			//automatically do /friend list online
			//and get any new friends that are online
			player.performCommand("friend list online");
		}else{
			//otherwise if they are new, add them to an overall list for global friends
			total.set(freeSlot(alltime), they);
		}
	}
	/* All Commands Handled By This Code */
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The command assumes the sender is a player; any other sender, such as the console, makes
		// this cast throw ClassCastException.
		Player player = (Player) sender;
		//i have no clue why this is here
		Bukkit.getPluginManager();
		//if a panel should appear
		Boolean panel_show = false;
		//Plugin chat prefix
		String prefix = ChatColor.GRAY + "[" + ChatColor.BLUE + "FriendMe" + ChatColor.GRAY + "] " + ChatColor.RED;
		String[] friends_online = new String[200000];
		 
		 
		/******************************************
		*        Handles /friend COMMAND          *
		******************************************/
		 
		//command prefix
		if (cmd.getName().equalsIgnoreCase("friend")) {
			if (args.length > 0) {
				//checks if command was "help"
				if (args[0].equalsIgnoreCase("help")) {
					// '/friend' help data
					String cmd1 = (ChatColor.GREEN + "/friend add <username>\n" + ChatColor.RED + "sends a friend request\n");
					String cmd2 = (ChatColor.GREEN + "/friend remove <username>\n" + ChatColor.RED + "removes a friend from your friends list\n");
					String cmd3 = (ChatColor.GREEN + "/friend list\n" + ChatColor.RED + "shows your friends list\n");
					String cmd4 = (ChatColor.GREEN + "/friend show\n" + ChatColor.RED + "makes the username of all your online friends green when" + " you see their avatar\n");
					sender.sendMessage(header + "\n");
					if (enabled == true) {
						sender.sendMessage(cmd4);
					}
					sender.sendMessage(cmd1);
					sender.sendMessage(cmd2);
					sender.sendMessage(cmd3);
					//checks if command was "add"
				} else if (args[0].equalsIgnoreCase("add")) {
					/* Send Friend Request */
					if (args.length > 1) {
						String user = args[1];
						String other_guy = player.getName();
						//if bungeecord has been enabled
						if (getConfig().getBoolean("bungee.enabled") == true) {
							//number of servers
							int total = getConfig().getInt("bungee.servers");
							//timeout limit
							getConfig().getInt("bungee.timeout");
							//cycles through all number sections
							for (int ad = 1; ad <= total; ad++) {
								//gets server IP for section name
								getConfig().getString("bungee." + ad + ".ip");
								//gets port number for section name
								getConfig().getInt("bungee." + ad + ".port");
								Bukkit.getMessenger();
							}
						}
						//new object player named user that calls all online players for comparison
						Player target = (Bukkit.getServer().getPlayer(user));
						// getPlayer looks only at online players, so an offline name ends here
						// with the "not online" message.
						if (target == null) {
							sender.sendMessage(prefix + "Sorry! " + user + " is not online!");
						} else {
							//checks to make sure user isn't already a friend
							if (areFriends(user, other_guy) == false) {
								// pending is keyed by the player being asked and holds the asker;
								// reciprocal holds the same pair the other way round.
								pending.put(target, player);
								reciprocal.put(player, target);
								sender.sendMessage(prefix + "You have sent a friend request to " + user);
								//sends the friend request player a request
								target.sendMessage(prefix + other_guy + " has sent you a friend request! " + "Type /friend accept to accept it");
							}else{
								sender.sendMessage(prefix + "Error: " + user + " is already your friend!");
							}
						}
					}else{
						sender.sendMessage(prefix + "This command reqires a player name!");
					}
					//checks if your command args had a "load" command
				} else if ((args[0].equalsIgnoreCase("load")) && (player.hasPermission("friendme.admin"))) {
					//new bufferedReader of friendship
					BufferedReader read;
					try {
						read = new BufferedReader(new FileReader(friendship));
						String linez;
						//loops though the lines inside of the friendship map until there are no more
						while ((linez = read.readLine()) != null) {
							//each "- [receiver, sender]" line, as accept writes it, unless that pair is held already
							String[] pair = linez.trim().replaceAll("^- \\[|\\]$", "").split(", ");
							if (pair.length == 2 && areFriends(pair[0], pair[1]) == false) {
								int slot = freeSlot(receivers);
								receivers[slot] = pair[0];
								senders[slot] = pair[1];
							}
						}
						//closes my bufferedreader
						read.close();
						// IOException will be caught and notified by this
					} catch (IOException e) {
						e.printStackTrace();
					}
					//checks if the user made a '/friend list' command
				} else if (args[0].equalsIgnoreCase("list")) {
					/* List Friends Online|Offline|All */
					String[] matches = new String[200000];
					List<String> results = Arrays.asList(matches);
					String[] matches_o = new String[200000];
					List<String> results_o = Arrays.asList(matches_o);
					String[] matches_a = new String[200000];
					List<String> results_a = Arrays.asList(matches_a);
					String list = "";
					// friends is a double so the page count below uses floating division instead
					// of integer division.
					double friends = 0;
					// loops over senders/receivers array
					for (int i = 1; i < senders.length; i++) {
						String other_guy = player.getName();
						//if sender is you
						if (other_guy.equals(senders[i])) {
							//result = receiver
							String result = receivers[i];
							//adds to list
							results.set(freeSlot(matches), result);
							//counts +1 to friends number for total
							friends++;
						}
						//if receiver is you
						if (other_guy.equals(receivers[i])) {
							//result = sender
							String result = senders[i];
							//adds to list
							results.set(freeSlot(matches), result);
							//counts +1
							friends++;
						}
					}
					/* Online Friend Mode */
					if (args.length > 1 && args[1].equalsIgnoreCase("online")) {
						//gets all friends and places them into a friend-only array
						//online player list
						Player[] online = Bukkit.getOnlinePlayers();
						int a = 0;
						// matches is filled from index 1, online from index 0.
						for (int q = 1; q <= friends; q++) {
							for (int r = 0; r < online.length; r++) {
								if (online[r].getName().equals(matches[q])) {
									//match list
									results_o.set(freeSlot(matches_o), online[r].getName());
									//a = integer for tracking
									a++;
								}
							}
						}
						//announce matches
						sender.sendMessage(prefix + "Friends Online (" + a + "): " + String.join(", ", results_o.subList(1, a + 1)));
						return true;
					}
					/* Offline Friend Mode */
					if (args.length > 1 && args[1].equalsIgnoreCase("offline")) {
						//gets all friends and places them into a friend-only array
						int b = 0;
						for (int s = 1; s <= friends; s++) {
							//if the friend is not online
							if (Bukkit.getServer().getPlayer(matches[s]) == null) {
								//match list
								results_a.set(freeSlot(matches_a), matches[s]);
								//b = integer for tracking
								b++;
							}
						}
						//announce matches
						String announce = prefix + "Friends Offline (" + b + "): ";
						int d = 1;
						while (d <= b) {
							String guy = matches_a[d];
							//set the player up with the offlineplayer name of friendname
							OfflinePlayer cha = Bukkit.getServer().getOfflinePlayer(guy);
							if (d == 1) {
								//announcement = friend who is first + such certain date
								announce = announce + guy + "(" + cha.getLastPlayed() + ")";
							} else {
								//announcement = friend who is not first + certain date
								announce = announce + ", " + guy + "(" + cha.getLastPlayed() + ")";
							}
							d++;
						}
						sender.sendMessage(announce);
						return true;
					}
					/* Friend Mode */
					//gets all friends and places them into a friend-only array
					int pages = (int) Math.ceil(friends / 10.0);
					//if a number of the page is input
					int h;
					if (args.length == 2) {
						// The page number typed by the user is 1-based; "2" gives h = 1. Text that
						// is not a number makes parseInt throw NumberFormatException.
						h = (Integer.parseInt(args[1]) - 1);
					}else{
						h = 0;
					}
					//gets number for current page
					int first = (h * 10) + 1;
					int second = ((h * 10) + 10);
					for (int k = first; k <= second && k <= friends; k++) {
						if (k == first) {
							// The first entry gets no leading comma, and every later entry is
							// prefixed with ", ".
							list = list + matches[k];
						}else{
							list = list + ", " + matches[k];
						}
					}
					sender.sendMessage(prefix + "Friends (" + (int) friends + "): " + list + "\nDo " + ChatColor.GOLD + "/friend list <#>" + ChatColor.RED + " to see other pages");
					return true;
				/* GAME NOTIFY */
				//checks if enabled to see friend connects on the viewscreen
				} else if (args[0].equalsIgnoreCase("show") && enabled == true) {
					//player list grabbed for online friend graphic
					Player[] online = Bukkit.getServer().getOnlinePlayers();
					//changable for matches list cycle through
					String[] matches = new String[200000];
					// current_sent is a view over matches, so anything written to it shows up in
					// matches.
					List<String> current_sent = Arrays.asList(matches);
					//full list of online/offline players
					String[] mixture = new String[200000];
					//friend count
					int friends = 0;
					//organization and sorting
					for (int i = 1; i < senders.length; i++) {
						String other_guy = player.getName();
						//if sender is you
						if (other_guy.equals(senders[i])) {
							//result = receiver
							String result = receivers[i];
							//adds to list
							current_sent.set(freeSlot(matches), result);
							//counts +1 to friends number for total
							friends++;
						}
						//if receiver is you
						if (other_guy.equals(receivers[i])) {
							//result = sender
							String result = senders[i];
							//adds to list
							current_sent.set(freeSlot(matches), result);
							//counts +1
							friends++;
						}
					}
					//matched the friend array to the matches array in an online list
					//full list of online friends
					List<String> match = Arrays.asList(mixture);
					//for each player online
					for (int k = 0; k < online.length; k++) {
						//cycle through friend list
						for (int j = 1; j <= friends; j++) {
							String other = online[k].getName();
							if (other.equals(matches[j])) {
								match.set(freeSlot(mixture), matches[j]);
							}
						}
					}
					int a = 1;
					//loops through full array list to get position of online friends in friends array
					while (a < mixture.length && mixture[a] != null) {
						int b = 0;
						//loops through entire online list
						while (b < online.length) {
							String name = mixture[a];
							//player matching full list with online list
							Player friend = Bukkit.getServer().getPlayer(name);
							Player other = online[b];
							//compares the online name with the friend, and sends the friend's tag again
							if (other.getName().equals(friend.getName())) {
								TagAPI.refreshPlayer(friend, player);
							}
							b++;
						}
						a++;
					}
					return true;
					//if their run command was delete/remove
				} else if (args[0].equalsIgnoreCase("delete") || args[0].equalsIgnoreCase("remove")) {
					/* Remove Friend from List */
					String start = "";
					String end = "";
					if (args.length < 2) {
						sender.sendMessage(prefix + "This command reqires a player name!");
						return true;
					}
					String loser = args[1];
					//converts the sent array into a sent list
					List<String> sent = Arrays.asList(senders);
					//converts the receivers array into a receivers list
					List<String> got = Arrays.asList(receivers);
					for (int c = 1; c < senders.length; c++) {
						if (loser.equals(senders[c]) && player.getName().equals(receivers[c])) {
							//start = you
							start = receivers[c];
							//reciever = the loser
							end = loser;
							//empties the pair's slot in the receivers list  \
							got.set(c, null);
							//and in the senders list                         \_ so they no longer show up in friends list
							sent.set(c, null);
							//sender receives message
							sender.sendMessage(prefix + "You and " + end + " are no longer friends!");
							//get a player object for the loser so you can check if it's online
							Player initiator = Bukkit.getServer().getPlayer(end);
							//if the loser is online...
							if (initiator != null) {
								//"notify loser of losedom"
								initiator.sendMessage(prefix + "You and " + start + " are no longer friends");
							}
						}
						//almost same as above
						if (loser.equals(receivers[c]) && player.getName().equals(senders[c])) {
							start = senders[c];
							//reciever = the loser
							end = loser;
							sent.set(c, null);
							got.set(c, null);
							//sender receives message
							sender.sendMessage(prefix + "You and " + end + " are no longer friends!");
							//get a player object for the loser so you can check if it's online
							Player initiator = Bukkit.getServer().getPlayer(end);
							//if the loser is online...
							if (initiator != null) {
								//"notify loser of losedom"
								initiator.sendMessage(prefix + "You and " + start + " are no longer friends");
							}
						}
					}
					BufferedReader br;
					try {
						br = new BufferedReader(new FileReader(friendship));
						String line;
						List<String> lines = new ArrayList<String>();
						//for each line in the file
						while ((line = br.readLine()) != null) {
							//keeps all but the line where [sender, loser] or [loser, sender] == start and end
							if (line.contains("- [" + start + ", " + end + "]") == false && line.contains("- [" + end + ", " + start + "]") == false) {
								lines.add(line);
							}
						}
						br.close();
						FileWriter updater = new FileWriter(friendship);
						updater.write(String.join("\n", lines));
						updater.close();
						return true;
					} catch (IOException e) {
						// IOException will be caught and notified by this
						e.printStackTrace();
					}
					/* Accept Friend Request */
					//if the user has a pending request
				} else if (args[0].equalsIgnoreCase("accept")) {
					// pending is keyed by the player who received the request, so the sender is
					// looked up as the receiver.
					if (pending.get(sender) != null) {
						//receiver name = who the request was sent to
						Object other = pending.get(sender);
						Player other_player = (Player) other;
						String other_p = other_player.getName();
						//removes request from pending and reciprocal
						pending.remove(sender);
						reciprocal.remove(other);
						//appends to the friendlist
						//converts the sent array into a sent list
						List<String> sent = Arrays.asList(senders);
						//converts the receivers array into a receivers list
						List<String> got = Arrays.asList(receivers);
						String first_p = player.getName();
						//adds the first guy to the gotlist
						int slot = freeSlot(receivers);
						got.set(slot, first_p);
						//adds the second guy to the sentlist, in the same slot
						sent.set(slot, other_p);
						//notifies the sender
						sender.sendMessage(prefix + "Congratulations! You are now friends with " + other_p);
						//if the nother guy is online
						if (other_player.isOnline() == true) {
							//requester receives message
							other_player.sendMessage(prefix + first_p + " just accepted your friend request!");
						}
						//creates a filewriter for the friendship file
						FileWriter updater;
						try {
							//appends, so every friendship keeps its own line
							updater = new FileWriter(friendship, true);
							//writes the friendship
							updater.write("\n- [" + first_p + ", " + other_p + "]");
							//logs the new friendship
							getLogger().info("New Friendship! " + first_p + " and " + other_p);
							//closes updater
							updater.close();
							// IOException will be caught and notified by this
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					//if denying the friend request
				} else if (args[0].equalsIgnoreCase("deny")) {
					if (args.length < 2) {
						sender.sendMessage(prefix + "This command reqires a player name!");
						return true;
					}
					String user = args[1];
					Player target = (Bukkit.getServer().getPlayer(user));
					//if the other guy is offline
					if (target == null) {
						OfflinePlayer target_2 = (Bukkit.getServer().getOfflinePlayer(user));
						//removes their request to the sender from the pending list
						pending.remove(sender, target_2);
						//other guy online
					}else{
						/* Declines Friend Request */
						//removes from the reciprocal list
						reciprocal.remove(target, sender);
						//removes sender from pending
						pending.remove(sender, target);
						//notifies other guy that the sender denied their request
						target.sendMessage(prefix + player.getName() + " declined your friend request!");
					}
					//if showcase panel is showing
				} else if ((args[0].equalsIgnoreCase("panel")) && (sender.hasPermission("friendme.admin") == true)) {
					enabled = true;
					//if all else fails
				} else {
					// This message is the reply to any word that matches none of the subcommands
					// above.
					sender.sendMessage(prefix + "This command requires at least one argument\n do /friend help");
				}
			}else{
				sender.sendMessage(prefix + "This command requires at least one argument\n do /friend help");
			}
			return true;
		}
		return false;
	}
	//if a and b are friends, whichever of them sent the request
	boolean areFriends(String a, String b) {
		for (int i = 1; i < senders.length; i++) {
			if ((a.equals(senders[i]) && b.equals(receivers[i])) || (b.equals(senders[i]) && a.equals(receivers[i]))) {
				return true;
			}
		}
		return false;
	}
	//first empty slot of an array whose slots start at 1
	int freeSlot(String[] slots) {
		int slot = 1;
		while (slots[slot] != null) {
			slot++;
		}
		return slot;
	}
	/**
	 * The handler has an empty body, so a server list ping leaves the response unchanged.
	 */
	public void pingIt(ServerListPingEvent et) {
		
	}
	//for Player Name Tags
	@EventHandler
	public void onNameTag(PlayerReceiveNameTagEvent event) {
		Player them = event.getNamedPlayer();
		//if the other player is your friend
		if (enabled == true && areFriends(event.getPlayer().getName(), them.getName())) {
			String himmeh = them.getName();
			// The tag is the player's own name in green, which is how friends are shown in green
			// above their heads.
			event.setTag(ChatColor.GREEN + himmeh);
		}
	}
 
}

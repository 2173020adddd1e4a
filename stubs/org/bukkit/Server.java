// Stand-in for the Bukkit API.
// Its main stands in for the game server: see README.
package org.bukkit;

import java.io.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.*;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, ShapedRecipe> recipes = new HashMap<>();
	final CommandSender console = new CommandSender() {
		public void sendMessage(String message) { System.out.println("[CONSOLE] " + message); }
		public boolean hasPermission(String permission) { return true; }
	};
	Map<String, Object> commands;
	JavaPlugin plugin;

	public PluginManager getPluginManager() { return pluginManager; }
	/**
	 * Exact, case-sensitive lookup, unlike Bukkit, whose getPlayer(String) also matches a name
	 * prefix ignoring case.
	 */
	public Player getPlayer(String name) { return players.get(name); }
	public void addRecipe(ShapedRecipe recipe) { recipes.put(recipe.getKey().toString(), recipe); }
	/**
	 * Keyed by the key's string form, unlike Bukkit, whose getRecipe takes a NamespacedKey.
	 */
	public ShapedRecipe getRecipe(String key) { return recipes.get(key); }

	public static Server start() throws Exception {
		Server server = Bukkit.server = new Server();
		Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
		server.commands = (Map<String, Object>) description.get("commands");
		server.plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
		server.plugin.init((String) description.get("name"), server);
		server.plugin.onEnable();
		return server;
	}

	public void run(String line) {
		String[] words = line.trim().split("\\s+");
		Player player = players.get(words[0]);
		if (words[0].equals("join")) players.put(words[1], new Player(words[1]));
		else if (words[0].equals("op")) players.get(words[1]).setOp(true);
		else if (player == null) command(console, words[0], Arrays.copyOfRange(words, 1, words.length));
		else if (words[1].startsWith("/")) command(player, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
		else if (words[1].equals("offhand")) {
			ItemStack item = new ItemStack(Material.valueOf(words[2]));
			for (int i = 3; i < words.length; i++) {
				String[] pair = words[i].split(":");
				if (pair[0].equals("damage")) item.setDurability(Integer.parseInt(pair[1]));
				else item.addUnsafeEnchantment(Enchantment.valueOf(pair[0]), Integer.parseInt(pair[1]));
			}
			player.getInventory().setItemInOffHand(item);
		} else if (words[1].equals("rightclick")) pluginManager.callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR));
		else if (words[1].equals("click")) {
			int slot = Integer.parseInt(words[2]);
			InventoryClickEvent event = new InventoryClickEvent(player, slot);
			pluginManager.callEvent(event);
			if (!event.isCancelled() && event.getCurrentItem() != null) {
				player.getInventory().addItem(event.getCurrentItem());
				event.getInventory().setItem(slot, null);
			}
		} else if (words[1].equals("show")) player.sendMessage(player.getInventory() + " offhand:" + player.getInventory().getItemInOffHand());
	}

	void command(CommandSender sender, String label, String[] args) {
		// Checks no permission and ignores onCommand's result, unlike Bukkit, which sends the
		// usage message when it returns false.
		if (commands.containsKey(label)) plugin.onCommand(sender, new Command(label), label, args);
		else sender.sendMessage("Unknown command");
	}

	public static void main(String[] args) throws Exception {
		Server server = start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			try {
				if (!line.trim().isEmpty()) server.run(line);
			} catch (RuntimeException e) {
				System.out.println(e);
			}
		}
	}
}

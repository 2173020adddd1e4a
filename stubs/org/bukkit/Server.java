// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.plugin.PluginManager;

public class Server {
	final PluginManager pluginManager = new PluginManager();
	final Map<String, Player> players = new HashMap<>();
	final Map<String, ShapedRecipe> recipes = new HashMap<>();

	public PluginManager getPluginManager() { return pluginManager; }
	public Player getPlayer(String name) { return players.get(name); }
	public void addRecipe(ShapedRecipe recipe) { recipes.put(recipe.getKey().toString(), recipe); }
	public ShapedRecipe getRecipe(String key) { return recipes.get(key); }
}

// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;

public class Bukkit {
	static Server server;

	public static Server getServer() { return server; }
	public static Player getPlayer(String name) { return server.getPlayer(name); }
	/**
	 * Ignores owner, unlike Bukkit, which keeps it as holder.
	 */
	public static Inventory createInventory(Object owner, int size, String title) { return new Inventory(size, title); }
}

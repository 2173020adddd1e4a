// Stand-in for the Bukkit API.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.Inventory;

public class Player implements CommandSender {
	final String name;
	final Inventory inventory = new Inventory(36, "Inventory");
	Inventory open = inventory;
	boolean op;

	public Player(String name) { this.name = name; }

	public String getName() { return name; }
	public String getDisplayName() { return name; }
	public Inventory getInventory() { return inventory; }
	public Inventory getOpenInventory() { return open; }
	public void setOp(boolean op) { this.op = op; }
	public boolean hasPermission(String permission) { return op; }
	public void sendMessage(String message) { System.out.println("[" + name + "] " + message); }
	/**
	 * Also prints an "opened" message, which Bukkit's openInventory does not send.
	 */
	public void openInventory(Inventory inventory) { open = inventory; sendMessage("opened " + inventory); }
	public void closeInventory() { open = inventory; }
	public void updateInventory() {}
}

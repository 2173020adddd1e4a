// Stand-in for the Bukkit API.
package org.bukkit.event.inventory;

import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;

public class InventoryClickEvent {
	final Player player;
	final Inventory inventory;
	final int slot;
	boolean cancelled;

	public InventoryClickEvent(Player player, int slot) { this.player = player; inventory = player.getOpenInventory(); this.slot = slot; }

	public Player getWhoClicked() { return player; }
	public Inventory getInventory() { return inventory; }
	/**
	 * Reads only the open inventory, unlike Bukkit's view-wide raw slots.
	 */
	public ItemStack getCurrentItem() { return inventory.getItem(slot); }
	public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
	public boolean isCancelled() { return cancelled; }
}

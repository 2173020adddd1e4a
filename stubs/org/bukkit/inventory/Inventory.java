// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;

public class Inventory {
	final String title;
	final ItemStack[] items;
	ItemStack offHand;

	public Inventory(int size, String title) { items = new ItemStack[size]; this.title = title; }

	public ItemStack getItem(int slot) { return items[slot]; }
	public void setItem(int slot, ItemStack item) { items[slot] = item; }
	public int firstEmpty() { return Arrays.asList(items).indexOf(null); }
	/**
	 * Main hand is always slot 0; Bukkit uses the selected hotbar slot.
	 */
	public ItemStack getItemInMainHand() { return items[0]; }
	public void setItemInMainHand(ItemStack item) { items[0] = item; }
	public ItemStack getItemInOffHand() { return offHand; }
	public void setItemInOffHand(ItemStack item) { offHand = item; }

	/**
	 * Never merges stacks, unlike Bukkit.
	 */
	public HashMap<Integer, ItemStack> addItem(ItemStack... added) {
		HashMap<Integer, ItemStack> left = new HashMap<>();
		for (int i = 0; i < added.length; i++) {
			if (firstEmpty() < 0) left.put(i, added[i]);
			else items[firstEmpty()] = added[i];
		}
		return left;
	}

	public String toString() {
		Map<Integer, ItemStack> filled = new TreeMap<>();
		for (int i = 0; i < items.length; i++) if (items[i] != null) filled.put(i, items[i]);
		return title + " " + filled;
	}
}

// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.List;

public class ItemMeta {
	String name;
	List<String> lore;

	public boolean hasDisplayName() { return name != null; }
	public String getDisplayName() { return name; }
	public void setDisplayName(String name) { this.name = name; }
	public boolean hasLore() { return lore != null; }
	/**
	 * Returns the stored list itself; Bukkit returns a copy.
	 */
	public List<String> getLore() { return lore; }
	public void setLore(List<String> lore) { this.lore = lore; }

	public String toString() { return "name:" + name + " lore:" + lore; }
}

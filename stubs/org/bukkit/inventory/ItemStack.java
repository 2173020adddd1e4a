// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.*;

public class ItemStack {
	final Material type;
	final int amount;
	int durability;
	final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
	ItemMeta meta;

	public ItemStack(Material type) { this(type, 1); }
	public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

	public Material getType() { return type; }
	public int getDurability() { return durability; }
	public void setDurability(int durability) { this.durability = durability; }
	public Map<Enchantment, Integer> getEnchantments() { return enchantments; }
	public void addUnsafeEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }
	public boolean hasItemMeta() { return meta != null; }
	/**
	 * Returns the stored meta itself, unlike Bukkit, which returns a copy; with no meta set, each
	 * call gives a fresh one.
	 */
	public ItemMeta getItemMeta() { return meta != null ? meta : type == Material.ENCHANTED_BOOK ? new EnchantmentStorageMeta() : new ItemMeta(); }
	public void setItemMeta(ItemMeta meta) { this.meta = meta; }

	public String toString() { return type + " x" + amount + " damage:" + durability + " " + enchantments + (meta == null ? "" : " " + meta); }
}

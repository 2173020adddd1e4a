// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.*;
import org.bukkit.enchantments.Enchantment;

public class EnchantmentStorageMeta extends ItemMeta {
	final Map<Enchantment, Integer> stored = new LinkedHashMap<>();

	/**
	 * Ignores ignoreLevelLimit and returns true only for a new enchantment.
	 */
	public boolean addStoredEnchant(Enchantment enchantment, int level, boolean ignoreLevelLimit) { return stored.put(enchantment, level) == null; }
	public Map<Enchantment, Integer> getStoredEnchants() { return stored; }

	public String toString() { return super.toString() + " stored:" + stored; }
}

// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.java.JavaPlugin;

public class NamespacedKey {
	final String text;

	/**
	 * No key validation, unlike Bukkit, which throws.
	 */
	public NamespacedKey(JavaPlugin plugin, String key) { text = (plugin.getName() + ":" + key).toLowerCase(java.util.Locale.ROOT); }

	public String toString() { return text; }
}

// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.util.Map;

public class FileConfiguration {
	final Map<String, Object> values;

	public FileConfiguration(Map<String, Object> values) { this.values = values; }

	/**
	 * Flat lookup; Bukkit resolves dotted paths into nested sections.
	 */
	public Object get(String path) { return values.get(path); }
	public String getString(String path) { return java.util.Objects.toString(values.get(path), null); }
}

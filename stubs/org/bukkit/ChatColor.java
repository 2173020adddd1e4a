// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
	/**
	 * Only three colors, unlike Bukkit's full set.
	 */
	DARK_PURPLE('5'), GREEN('a'), RED('c');

	final char code;

	ChatColor(char code) { this.code = code; }

	public String toString() { return "\u00a7" + code; }

	public static String translateAlternateColorCodes(char alternate, String text) {
		return text.replaceAll(java.util.regex.Pattern.quote("" + alternate) + "(?=(?i)[0-9a-fk-or])", "\u00a7");
	}
}

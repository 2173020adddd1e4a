// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { ENCHANTED_BOOK, BARRIER, GLOWSTONE_DUST, BOOK, DIAMOND_SWORD }

// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.*;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;

public class ShapedRecipe {
	final NamespacedKey key;
	final ItemStack result;
	String[] shape;
	final Map<Character, Material> ingredients = new HashMap<>();

	public ShapedRecipe(NamespacedKey key, ItemStack result) { this.key = key; this.result = result; }

	public ShapedRecipe shape(String... shape) { this.shape = shape; return this; }
	/**
	 * No check that the key is in the shape, unlike Bukkit, which throws.
	 */
	public ShapedRecipe setIngredient(char key, Material ingredient) { ingredients.put(key, ingredient); return this; }
	public NamespacedKey getKey() { return key; }
	public ItemStack getResult() { return result; }
	public String[] getShape() { return shape; }
	public Map<Character, Material> getIngredientMap() { return ingredients; }
}

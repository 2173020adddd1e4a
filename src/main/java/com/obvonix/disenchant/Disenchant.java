/*
 * Lets a player turn the enchantments of the off-hand item into a new enchanted book by
 * right-clicking while holding a special empty enchanted book in the main hand. On enable, the
 * plugin saves the default config, registers itself as the event listener, and builds the confirm
 * and cancel buttons and the crafting recipe for the book. openMenu checks both hands and calls
 * populateInventory, which stores a nine-slot menu per player name in the shared static map.
 * onInventoryClick recognises clicks in that stored menu and, on confirm, calls disenchant, which
 * replaces the main-hand book and empties the off hand. onCommand handles a config reload and
 * giving books to a named player.
 */
package com.obvonix.disenchant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.ShapedRecipe;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.java.JavaPlugin;

public class Disenchant extends JavaPlugin implements Listener{
	

	/** Each player's own menu, built by populateInventory and recognised by the click handler. */
	static Map<String, Inventory> menus = new HashMap<String, Inventory>();
	ItemStack disenchantBook;
	static ItemStack confirm;
	static ItemStack cancel;
	
	/**
	 * Copies each enchantment of offHand, with its level, into the stored enchantments of a fresh
	 * book; the true flag lets levels above the normal maximum carry over. The book overwrites the
	 * main hand, which uses up the disenchantment book, and the off-hand item is then cleared, so
	 * the source item is lost.
	 */
	public void disenchant(ItemStack offHand, Player player)
	{
			ItemStack book = new ItemStack(Material.ENCHANTED_BOOK);
			EnchantmentStorageMeta bookMeta = (EnchantmentStorageMeta) book.getItemMeta();
			Map<Enchantment, Integer> enchants = offHand.getEnchantments();
			for (Map.Entry<Enchantment, Integer> ench : enchants.entrySet()) {
				bookMeta.addStoredEnchant(ench.getKey(),ench.getValue() , true);
			}
			
			ArrayList<String> booklore = new ArrayList<String>();
			// Tagging is on only when the config value equals Boolean true; any other value skips
			// the lore line.
			if(getConfig().get("enableItemTagging").equals(true)) {
				if(getConfig().getString("itemTagMessage").contains("{player}") && player.getDisplayName() != null) {
					booklore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("itemTagMessage").replace("{player}", player.getDisplayName())));
				}
				else
				{
					booklore.add(ChatColor.translateAlternateColorCodes('&', getConfig().getString("itemTagMessage")));
				}
			}
			// Lore is set even when tagging is off, leaving the book with an empty lore list.
			bookMeta.setLore(booklore);
			book.setItemMeta(bookMeta);
			player.getInventory().setItemInMainHand(book);
			if(getConfig().getString("succeedDisenchantMsg").contains("{item}"))
			{
				if(offHand != null && offHand.hasItemMeta() && offHand.getItemMeta().hasDisplayName())
				{
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("succeedDisenchantMsg").replace("{item}", offHand.getItemMeta().getDisplayName())));
				}
				else
				{
					// Without a custom name, the material name is used, so DIAMOND_SWORD becomes
					// "DIAMOND SWORD" and then "Diamond Sword".
					player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("succeedDisenchantMsg").replace("{item}", toTitleCase(offHand.getType().name().replace("_", " ")))));
				}
			}
			else
			{
				player.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("succeedDisenchantMsg")));
			}
			
			player.getInventory().setItemInOffHand(null);
			player.updateInventory();
	}
	

	@EventHandler
	public void openMenu(PlayerInteractEvent e)
	{
		Player p = e.getPlayer();
		final ItemStack mainHand = e.getPlayer().getInventory().getItemInMainHand();
		final ItemStack offHand = e.getPlayer().getInventory().getItemInOffHand();
		if(e.getAction() == Action.RIGHT_CLICK_AIR || e.getAction() == Action.RIGHT_CLICK_BLOCK)
		{
			if(p != null && p.getInventory() != null)
			{
				// The empty-stored-enchantments test keeps ordinary enchanted books from opening
				// the menu, even if they carry a matching name.
				if(mainHand != null && mainHand.getType() == Material.ENCHANTED_BOOK && ((EnchantmentStorageMeta) mainHand.getItemMeta()).getStoredEnchants().isEmpty() && mainHand.hasItemMeta() && mainHand.getItemMeta().hasDisplayName() && mainHand.getItemMeta().getDisplayName().contains("Disenchantment Book"))
				{
					
					// Enchanted books in the off hand are refused because their enchantments are
					// stored, not applied, so there is nothing to strip in the usual way.
					if(offHand == null || offHand.getEnchantments() == null || offHand.getType() == Material.ENCHANTED_BOOK || offHand.getEnchantments().size() <= 0)
					{
						p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("emptyOffHandMessage")));
					}
					else
					{
						// Durability 0 means an undamaged item, which is always accepted; damaged
						// items need allowDamagedItems set to Boolean true.
						if(offHand.getDurability() == 0)
						{
							Disenchant.populateInventory(p, offHand);
							e.getPlayer().openInventory(menus.get(p.getName()));
						}
						else
						{
							if(getConfig().get("allowDamagedItems").equals(true))
							{
								Disenchant.populateInventory(p, offHand);
								e.getPlayer().openInventory(menus.get(p.getName()));
							}
							else
							{
								p.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("noDisenchantMsg")));
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Builds a new menu on every call and replaces the player's previous entry, so only the latest
	 * menu is recognised by onInventoryClick. Slot 4 shows the off-hand item between confirm in
	 * slot 3 and cancel in slot 5.
	 */
	static void populateInventory(Player player, ItemStack offHand)
	{
		Inventory menu = Bukkit.createInventory(null, 9, ChatColor.DARK_PURPLE + "Disenchant");
		menus.put(player.getName(), menu);
		menu.setItem(3, confirm);
		menu.setItem(4, offHand);
		menu.setItem(5, cancel);
	}

	@EventHandler
	public void onInventoryClick(InventoryClickEvent event) {
		Player player = (Player) event.getWhoClicked();
		ItemStack clicked = event.getCurrentItem();
		Inventory inventory = event.getInventory();
		//Check inventory to make sure in the right place.
		if (inventory.equals(menus.get(player.getName()))) {
			// Confirm is told apart by its lore text as well as its type, because both the button
			// and the book share the enchanted-book material.
			if(clicked != null && clicked.getType() != null && confirm.getType() != null && clicked.getType() == confirm.getType() && clicked.hasItemMeta() && clicked.getItemMeta().hasLore() && clicked.getItemMeta().getLore().contains("Click to confirm and disenchant the item"))
			{
				event.setCancelled(true);
				player.closeInventory();
				// The item is read again from the off hand at click time rather than from slot 4
				// of the menu.
				disenchant(player.getInventory().getItemInOffHand(), player);
			}
			else if(clicked != null && clicked.getType() == cancel.getType() && clicked.hasItemMeta() && clicked.getItemMeta().hasLore() && clicked.getItemMeta().getLore().contains("Click to cancel"))
			{
				event.setCancelled(true);
				player.closeInventory();
			}
			else
			{
				// Every other click in the menu, including on the item preview, is cancelled so
				// nothing can be taken out.
				event.setCancelled(true);
			}
		}
	}
	
	
	
		/**
		 * Returns true on every path, so the server never prints the command's usage text.
		 */
		public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
		{
			if(cmd.getName().equalsIgnoreCase("disenchant") && args.length == 1 && args[0].equalsIgnoreCase("reload") && sender.hasPermission("disenchant.reload"))
			{
				reloadConfig();
				sender.sendMessage(ChatColor.GREEN + "[Disenchant] Config reloaded!");
				return true;
			}
			else if(cmd.getName().equalsIgnoreCase("disenchant") && args.length == 3 && args[0].equalsIgnoreCase("givebook") && sender.hasPermission("disenchant.givebook")) {
				if(sender instanceof Player) {
					// The target must not be all digits and the count must be all digits, for
					// example "givebook Steve 3". Any other pattern falls through with no message.
					if(!args[1].matches("[0-9]+") && args[2].matches("[0-9]+")) {
						if(Bukkit.getPlayer(args[1]) != null) {
							// Only one free slot is checked. addItem then runs count times, and
							// items that do not fit are not sent back to the sender here.
							if(Bukkit.getPlayer(args[1]).getInventory().firstEmpty() != -1) {
								for (int i = 0; i < Integer.parseInt(args[2]); i++) {
									Bukkit.getPlayer(args[1]).getInventory().addItem(disenchantBook);
								}
								return true;
							}
							else
							{
								//inv full msg
								sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("fullInventoryMessage")));
							}
						}
						else
						{
							//not online msg
							sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("offlinePlayerCommandUsage")));
						}
					}
				}
				else
				{
					//non player msg
					sender.sendMessage(ChatColor.translateAlternateColorCodes('&', getConfig().getString("nonPlayerCommandUsage")));
				}
				return true;
			}
			
			return true;
		}
	
	
	/**
	 * recipes must run here, before any interaction, because the click handler reads the static
	 * confirm and cancel items.
	 */
	public void onEnable()
	{
		saveDefaultConfig();
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		recipes();
	}
	
	/**
	 * The book's name and lore come from the config when the plugin is enabled, so a later reload
	 * does not rename the book or change the recipe result.
	 */
	public void recipes()
	{
		confirm = new ItemStack(Material.ENCHANTED_BOOK, 1);
		ItemMeta confirmMeta = confirm.getItemMeta();
		confirmMeta.setDisplayName(ChatColor.GREEN + "Confirm"); 
		ArrayList<String> confirmlore = new ArrayList<String>();
		confirmlore.add("Click to confirm and disenchant the item"); 
		confirmMeta.setLore(confirmlore);
		confirm.setItemMeta(confirmMeta);
		
		cancel = new ItemStack(Material.BARRIER, 1);
		ItemMeta cancelMeta = cancel.getItemMeta();
		cancelMeta.setDisplayName(ChatColor.RED + "Cancel");
		ArrayList<String> cancellore = new ArrayList<String>();
		cancellore.add("Click to cancel");
		cancelMeta.setLore(cancellore);
		cancel.setItemMeta(cancelMeta);
		
		disenchantBook = new ItemStack(Material.ENCHANTED_BOOK);
		ItemMeta bookMeta = disenchantBook.getItemMeta();
		if(getConfig().getString("bookDisplayName").contains("&"))
		{
			bookMeta.setDisplayName(colorize(getConfig().getString("bookDisplayName")));
		}
		else
		{
			bookMeta.setDisplayName(getConfig().getString("bookDisplayName"));
		}
		ArrayList<String> booklore = new ArrayList<String>();
		if(getConfig().getString("bookLore").contains("&"))
		{
			booklore.add(colorize(getConfig().getString("bookLore")));
		}
		else
		{
			booklore.add(getConfig().getString("bookLore"));
		}
		bookMeta.setLore(booklore);
		disenchantBook.setItemMeta(bookMeta);
		ShapedRecipe disenchantBookRecipe = new ShapedRecipe(new NamespacedKey(this, "disenchantmentBook"), disenchantBook);
		// The recipe is eight glowstone dust around one book in the centre.
		disenchantBookRecipe.shape("GGG", "GBG", "GGG");
		disenchantBookRecipe.setIngredient('G', Material.GLOWSTONE_DUST);
		disenchantBookRecipe.setIngredient('B', Material.BOOK);
		getServer().addRecipe(disenchantBookRecipe);
	}
	
	/**
	 * Lowercases the text, splits it on single spaces and capitalises the first letter of each
	 * word, so "IRON AXE" becomes "Iron Axe".
	 */
	public static String toTitleCase(String givenString) {
	    givenString = givenString.toLowerCase();
	    String[] arr = givenString.split(" ");
	    StringBuffer sb = new StringBuffer();

	    for (int i = 0; i < arr.length; i++) {
	        sb.append(Character.toUpperCase(arr[i].charAt(0)))
	            .append(arr[i].substring(1)).append(" ");
	    }          
	    return sb.toString().trim();
	}
	
	/**
	 * Turns '&' colour codes into the server's colour characters, so "&aHi" becomes green "Hi".
	 */
	public static String colorize(String message){
	    return ChatColor.translateAlternateColorCodes('&', message);
	}
}

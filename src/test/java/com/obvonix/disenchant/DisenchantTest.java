/*
 * JUnit tests that drive the plugin through the scripted Server stub and check the printed chat
 * output or the resulting inventories. Each test starts a fresh server with the config file
 * deleted. System.out is redirected into a buffer that run clears before each batch of lines, so
 * says only sees output from its own lines. Alex is op and holds, in slot 0, the book that start
 * gives him.
 */
package com.obvonix.disenchant;

import static org.junit.Assert.*;

import java.io.*;
import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.inventory.*;
import org.bukkit.inventory.meta.EnchantmentStorageMeta;
import org.junit.*;

public class DisenchantTest {
	final Path config = Paths.get("plugins/Disenchant/config.yml");
	final ByteArrayOutputStream out = new ByteArrayOutputStream();
	Server server;
	Inventory alex;

	@Before
	public void start() throws Exception {
		// Without this, the edit made in reload would carry into later tests, since
		// saveDefaultConfig only copies the bundled config when the file is missing.
		Files.deleteIfExists(config);
		System.setOut(new PrintStream(out));
		server = Server.start();
		// Bo stays non-op, so the stub's hasPermission is false for Bo's commands.
		run("join Alex", "op Alex", "join Bo", "Alex /disenchant givebook Alex 1");
		alex = server.getPlayer("Alex").getInventory();
	}

	String run(String... lines) {
		out.reset();
		for (String line : lines) server.run(line);
		return out.toString();
	}

	void says(String text, String... lines) { assertTrue(run(lines).contains(text)); }
	/**
	 * The damage argument is either empty or a " damage:N" suffix, which the stub applies as
	 * durability.
	 */
	String menu(String damage) { return run("Alex offhand DIAMOND_SWORD SHARPNESS:5 UNBREAKING:3" + damage, "Alex rightclick"); }
	Inventory open() { return server.getPlayer("Alex").getOpenInventory(); }

	@Test
	public void enable() {
		ShapedRecipe recipe = server.getRecipe("disenchant:disenchantmentbook");
		assertArrayEquals(new String[] {"GGG", "GBG", "GGG"}, recipe.getShape());
		assertEquals("{B=BOOK, G=GLOWSTONE_DUST}", recipe.getIngredientMap().toString());
		assertEquals("\u00a75Disenchantment Book", recipe.getResult().getItemMeta().getDisplayName());
	}

	@Test
	public void giveBooks() {
		run("Alex /disenchant givebook Bo 2", "Bo /disenchant givebook Bo 1");
		Inventory bo = server.getPlayer("Bo").getInventory();
		assertTrue(bo.getItem(1).getItemMeta().getDisplayName().contains("Disenchantment Book"));
		// Alex's two books fill slots 0 and 1, and Bo's own non-op request adds nothing, so slot 2
		// is the first empty one.
		assertEquals(2, bo.firstEmpty());
		says("not online", "Alex /disenchant givebook Cy 1");
		// With no player name first, the line runs as the console.
		says("Only a player", "disenchant givebook Bo 1");
		// The 2 + 34 books fill all 36 slots, so the last request finds the inventory full.
		says("is full", "Alex /disenchant givebook Bo 34", "Alex /disenchant givebook Bo 1");
	}

	@Test
	public void openMenu() {
		says("Hold an enchanted", "Alex rightclick");
		says("Hold an enchanted", "Alex offhand ENCHANTED_BOOK SHARPNESS:1", "Alex rightclick");
		assertTrue(menu(" damage:10").contains("Damaged"));
		// The damaged sword opens no menu, so the open inventory is still Alex's own.
		assertSame(alex, open());
		menu("");
		assertEquals("\u00a7aConfirm", open().getItem(3).getItemMeta().getDisplayName());
		assertSame(alex.getItemInOffHand(), open().getItem(4));
		assertEquals(Material.BARRIER, open().getItem(5).getType());
	}

	@Test
	public void disenchant() {
		menu("");
		says("Diamond Sword", "Alex click 3");
		EnchantmentStorageMeta meta = (EnchantmentStorageMeta) alex.getItemInMainHand().getItemMeta();
		assertEquals("{SHARPNESS=5, UNBREAKING=3}", meta.getStoredEnchants().toString());
		assertTrue(meta.getLore().get(0).contains("Alex"));
		assertNull(alex.getItemInOffHand());
	}

	@Test
	public void cancel() {
		menu("");
		String hands = alex.getItemInMainHand() + " " + alex.getItemInOffHand();
		// Hands are compared as strings because the stub ItemStack has no equals.
		run("Alex click 5");
		assertSame(alex, open());
		assertEquals(hands, alex.getItemInMainHand() + " " + alex.getItemInOffHand());
	}

	@Test
	public void lockedMenu() {
		menu("");
		run("Alex click 4");
		assertSame(alex.getItemInOffHand(), open().getItem(4));
		// If the click on slot 4 were not cancelled, Server.run would move the sword into slot 1
		// and firstEmpty would be 2.
		assertEquals(1, alex.firstEmpty());
	}

	@Test
	public void reload() throws IOException {
		// The replace only works if the bundled config spells the key exactly "Items: false".
		Files.write(config, new String(Files.readAllBytes(config)).replace("Items: false", "Items: true").getBytes());
		// Bo, without op, gets no output at all.
		assertEquals("", run("Bo /disenchant reload"));
		says("Config reloaded!", "disenchant reload");
		menu(" damage:10");
		assertNotSame(alex, open());
	}
}

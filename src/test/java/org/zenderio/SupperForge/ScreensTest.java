/*
 * Walks through the plugin's inventory screens on the test server: main menu, item, material and
 * recipe lists, the forging screen and its layouts, the repair screen, the player stats screen and
 * the blueprint shop. setUp saves a fire sword and the materials steel and ember as Steve, clears
 * his inventory, then writes a recipe and a style from the RECIPE and STYLE templates and reloads,
 * so a test can vary the layout, the blueprint requirement and whether it can be bought. Tests
 * click raw view slots and read back titles, slot names, inventory counts, balances, levels and
 * the data files. Search and paging tests also check that one player's search leaves other
 * players' screens alone.
 */
package org.zenderio.SupperForge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.IOException;
import java.nio.file.Files;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

/** The screens: main menu, lists, recipe list and forge, repair, stats and blueprint shop. */
class ScreensTest extends ServerTestBase {
	/**
	 * The three %s fill Type (the layout), Req-permission and Can-buy; the recipe costs 100 money
	 * and 5 levels, needs steel:2 and ember:1 and takes 2 seconds.
	 */
	private static final String RECIPE = "Recipes:\n  fire_sword:\n    Type: %s\n    Req-permission: %s\n    Can-buy: %s\n"
			+ "    Money: 100\n    Level: 5\n    Materials: ['steel:2', 'ember:1']\n    Time: 2\n";
	/**
	 * A custom "simple" layout with 3 rows; its slot list places result 4, material 10, list 18,
	 * smith 22 and close 26, the last row of the layout table below.
	 */
	private static final String STYLE = "Styles:\n  simple:\n    rows: 3\n    slots: ['4:result', '10:material', '18:list', '22:smith', '26:close']\n"
			+ "    items:\n      list: {Material: PAPER}\n      smith: {Material: ANVIL}\n      close: {Material: BARRIER}\n";

	/** Steve (op) saves the sword fire_sword and the materials steel and ember, then the recipe is written. */
	private Player setUp(String type, boolean reqPerm, boolean canBuy) throws IOException {
		Player p = op("Steve");
		// The sword is saved from slot 0, the steel bar from slot 1 and the ember from slot 2;
		// hold 0 returns to the first slot.
		run("item Steve IRON_SWORD", "Steve /sname set &bFire Sword", "Steve /attr stat durability 100", "Steve /forge item save fire_sword",
				"hold Steve 1", "item Steve IRON_INGOT", "Steve /sname set &7Steel Bar", "Steve /forge material save steel",
				"hold Steve 2", "item Steve COAL", "Steve /sname set &8Ember", "Steve /forge material save ember", "hold Steve 0");
		p.getInventory().clear();
		Files.writeString(dataFile("Storage/recipes.yml").toPath(), String.format(RECIPE, type, reqPerm, canBuy));
		Files.writeString(dataFile("Storage/styles.yml").toPath(), STYLE);
		run("forge reload");
		return p;
	}

	private String title(String who) {
		return server.player(who).getOpenInventory().getTitle().replaceAll("\u00a7.", "");
	}

	/**
	 * raw indexes the whole open view, top inventory first; an empty slot yields "" instead of
	 * failing on null.
	 */
	private String name(String who, int raw) {
		ItemStack item = server.player(who).getOpenInventory().getItem(raw);
		return item == null ? "" : item.getItemMeta().getDisplayName().replaceAll("\u00a7.", "");
	}

	private String text(ItemStack item) {
		// Type, name and lore in one string with colour codes stripped, for contains checks on
		// lore text.
		return item == null ? "" : (item.getType() + " " + item.getItemMeta().getDisplayName() + item.getItemMeta().getLore()).replaceAll("\u00a7.", "");
	}

	/**
	 * Only the 36 storage slots are counted, so worn armour, the off hand and the cursor are left
	 * out.
	 */
	private int count(Player p, Material type) {
		int n = 0;
		for (int i = 0; i < 36; i++) {
			ItemStack s = p.getInventory().getItem(i);
			n += s != null && s.getType() == type ? s.getAmount() : 0;
		}
		return n;
	}

	@Test
	void mainMenuButtonsOpenEachScreenTheBlueprintOneToo() {
		op("Steve");
		// Each pair is a main-menu slot and the screen title it must open; slot 22 then closes
		// back to the default view.
		String[][] buttons = {{"10", "Player Stats"}, {"12", "Recipe List [1/1]"}, {"13", "Item List [1/1]"},
				{"14", "Material List [1/1]"}, {"15", "Blueprint Shop [1/1]"}, {"16", "Repair Item"}};
		for (String[] b : buttons) {
			run("Steve /forge", "click Steve " + b[0]);
			assertEquals(b[1], title("Steve"));
		}
		run("Steve /forge", "click Steve 22");
		assertTrue(server.player("Steve").getOpenInventory().isDefault());
	}

	@Test
	void itemAndMaterialListsGiveEntriesAndOpenTheCreator() throws IOException {
		Player p = setUp("vertical", false, true);
		// The first item entry gives Steve a Fire Sword and the first material entry a stack of 64
		// coal.
		run("Steve /forge item", "click Steve 0", "Steve /forge material", "click Steve 0");
		assertTrue(text(p.getInventory().getItem(0)).contains("Fire Sword"));
		assertEquals(64, count(p, Material.COAL));

		// Alex is not an operator, so the same click gives him nothing.
		run("join Alex", "Alex /forge material", "click Alex 0");
		assertEquals(0, count(server.player("Alex"), Material.COAL));

		// Slots 48 and 50 both ask for a name in chat and open the creator titled with it, for a
		// new name and a saved one.
		run("Steve /forge material", "click Steve 48", "chat Steve gem_dust");
		assertEquals("Material Creator: gem_dust", title("Steve"));
		run("Steve /forge material", "click Steve 50", "chat Steve steel");
		assertEquals("Material Creator: steel", title("Steve"));
	}

	@Test
	void findShowsTheMatchesAndRefreshShowsAllAgain() throws IOException {
		setUp("vertical", false, true);
		run("item Steve STONE", "Steve /sname set &fPlain Rock", "Steve /forge item save rock");

		// Find (47) takes a chat keyword, empty cells show a single-space name, and refresh (51)
		// lists everything again.
		String out = run("Steve /forge item", "click Steve 47", "chat Steve Fire");
		assertTrue(out.contains("Search results for: Fire"), out);
		assertEquals("Fire Sword", name("Steve", 0));
		assertEquals(" ", name("Steve", 1));
		run("click Steve 51");
		assertEquals("Plain Rock", name("Steve", 1));

		run("Steve /forge recipe", "click Steve 47", "chat Steve zzz");
		assertEquals(" ", name("Steve", 0));
		run("click Steve 51");
		assertEquals("Fire Sword", name("Steve", 0));
	}

	@Test
	void pagesOfItemRecipeAndShopListsGoBothWaysStopAtTheEndsAndKeepEachPlayersSearch() throws IOException {
		StringBuilder items = new StringBuilder("Items:\n");
		StringBuilder recipes = new StringBuilder("Recipes:\n");
		// 46 entries with 45 per page put only I45 on page 2, which has no next button; page 1 has
		// no previous button at 46.
		for (int i = 0; i < 46; i++) {
			items.append(String.format("  i%02d:\n    Type: STONE\n    Display: 'I%02d'\n    Rate: common\n", i, i));
			recipes.append(String.format("  i%02d:\n    Type: vertical\n    Materials: ['STONE:1']\n", i));
		}
		Files.writeString(dataFile("Storage/items.yml").toPath(), items);
		Files.writeString(dataFile("Storage/recipes.yml").toPath(), recipes);
		op("Steve");
		run("forge reload");
		for (String[] list : new String[][] {{"item", "Item List"}, {"recipe", "Recipe List"}, {"blueprint", "Blueprint Shop"}}) {
			run("Steve /forge " + list[0]);
			assertEquals("Next Page", name("Steve", 52));
			assertFalse(name("Steve", 46).contains("Page"));
			run("click Steve 52");
			assertEquals(list[1] + " [2/2]", title("Steve"));
			assertTrue(name("Steve", 0).endsWith("I45"));
			assertFalse(name("Steve", 52).contains("Page"));
			run("click Steve 46");
			assertEquals(list[1] + " [1/2]", title("Steve"));
		}
		// Adding Rock makes 47 items; Steve filters on "I", which Rock does not contain, so his
		// page 2 holds only I45, while Alex's unfiltered page 2 shows Rock after it.
		Files.writeString(dataFile("Storage/items.yml").toPath(), items.append("  rock:\n    Type: STONE\n    Display: 'Rock'\n    Rate: common\n"));
		run("forge reload", "Steve /forge item", "click Steve 47", "chat Steve I");
		op("Alex");
		run("Alex /forge item", "click Alex 52");
		assertEquals("Rock", name("Alex", 1));
		run("click Steve 52", "click Steve 46", "click Steve 52");
		assertEquals(" ", name("Steve", 1));
	}

	@Test
	void forgeTakesMaterialsLevelAndMoneyLeavesOtherStacksAndGivesTheItemInTime() throws IOException {
		Player p = setUp("vertical", false, true);
		// The two material clicks give 64 coal and 64 iron ingots, and the first recipe opens the
		// forging screen.
		run("money Steve 1000", "level Steve 30", "item Steve DIRT 10", "Steve /forge material", "click Steve 0", "click Steve 1",
				"Steve /forge recipe", "click Steve 0");
		assertEquals("Forging", title("Steve"));
		assertEquals("Fire Sword", name("Steve", 13));
		assertTrue(text(p.getOpenInventory().getItem(29)).contains("You have: 64/2"));

		String out = run("click Steve 43");
		assertTrue(out.contains("Forging... 2s left."), out);
		// Smithing (raw 43) takes 2 ingots, 1 coal, 100 money and 5 levels, leaves the dirt, and
		// starts the 2-second timer.
		assertEquals(10, count(p, Material.DIRT));
		assertEquals(62, count(p, Material.IRON_INGOT));
		assertEquals(63, count(p, Material.COAL));
		assertEquals(900, server.getEconomy().getBalance(p));
		assertEquals(25, p.getLevel());
		// 2 seconds are 40 ticks, so the sword is absent after 39 ticks and given on the 40th.
		run("tick 39");
		assertEquals(0, count(p, Material.IRON_SWORD));
		assertTrue(run("tick 1").contains("You forged Fire Sword."));
		assertEquals(1, count(p, Material.IRON_SWORD));
	}

	@Test
	void eachPlayerForgesTheRecipeTheyOpenedAndWhatDoesNotFitIsDropped() throws IOException {
		Player p = setUp("vertical", false, true);
		run("item Steve IRON_HELMET", "Steve /sname set &bHelm", "Steve /forge item save helm");
		String recipe = String.format(RECIPE, "vertical", false, true);
		// substring(9) drops the "Recipes:" header line, so the copy becomes a second recipe
		// "helm" whose Money reads 300 instead of 100.
		Files.writeString(dataFile("Storage/recipes.yml").toPath(), recipe + recipe.substring(9).replace("fire_sword", "helm").replace("100", "300"));
		p.getInventory().clear();
		run("forge reload", "money Steve 1000", "level Steve 30", "Steve /forge material", "click Steve 0", "click Steve 1",
				"Steve /forge recipe", "click Steve 0", "join Alex", "op Alex", "Alex /forge recipe", "click Alex 1", "click Steve 43");
		// Steve is charged 100, the price of the recipe he opened, even though Alex opened helm in
		// between.
		assertEquals(900, server.getEconomy().getBalance(p));
		// 2304 dirt is 36 stacks of 64, filling storage, so the finished sword is dropped.
		String out = run("item Steve DIRT 2304", "tick 40");
		assertTrue(out.contains("You forged Fire Sword.") && out.contains("dropped IRON_SWORD x1"), out);
	}

	@Test
	void eachLayoutShowsResultMaterialsAndButtons() throws IOException {
		// layout, result, first material, smith, list, close
		Object[][] layouts = {{"vertical", 13, 29, 43, 37, 49}, {"horizontal", 24, 10, 16, 34, 40}, {"corner", 22, 2, 26, 9, 27},
				{"frame", 22, 3, 24, 20, 40}, {"simple", 4, 10, 22, 18, 26}};
		setUp("vertical", false, true);
		for (Object[] l : layouts) {
			Files.writeString(dataFile("Storage/recipes.yml").toPath(), String.format(RECIPE, l[0], false, true));
			// Each pass rewrites the recipe with the next layout, reloads and reopens the forging
			// screen.
			run("forge reload", "Steve /forge recipe", "click Steve 0");
			String where = l[0] + " " + title("Steve");
			assertEquals("Fire Sword", name("Steve", (int) l[1]), where);
			assertEquals("Steel Bar", name("Steve", (int) l[2]), where);
			assertEquals("Forge", name("Steve", (int) l[3]), where);
			run("click Steve " + l[4]);
			assertEquals("Recipe List [1/1]", title("Steve"), where);
			run("click Steve 0", "click Steve " + l[5]);
			assertTrue(server.player("Steve").getOpenInventory().isDefault(), where);
		}
	}

	@Test
	void smithRefusesWithoutEnoughMaterialsLevelOrMoneyAndTakesNothing() throws IOException {
		Player p = setUp("vertical", false, true);
		// Each row is money, level and ingots: no materials, level 4 under 5, then money 99 under
		// 100.
		String[][] cases = {{"1000", "30", "0"}, {"1000", "4", "64"}, {"99", "30", "64"}};
		for (String[] c : cases) {
			p.getInventory().clear();
			run("money Steve " + c[0], "level Steve " + c[1]);
			if (!c[2].equals("0")) {
				run("Steve /forge material", "click Steve 0", "click Steve 1");
			}
			// Every case gets the same refusal; money, level and ingots stay as they were and no
			// sword arrives even after 40 ticks.
			String out = run("Steve /forge recipe", "click Steve 0", "click Steve 43", "tick 40");
			assertTrue(out.contains("You do not have enough materials."), out);
			assertEquals(Integer.parseInt(c[2]), count(p, Material.IRON_INGOT));
			assertEquals(Double.parseDouble(c[0]), server.getEconomy().getBalance(p));
			assertEquals(Integer.parseInt(c[1]), p.getLevel());
			assertEquals(0, count(p, Material.IRON_SWORD));
		}
	}

	@Test
	void aRecipeNeedsItsBlueprintWhichTheShopSellsForTheRatingPrice() throws IOException {
		setUp("vertical", true, true);
		run("join Alex", "money Alex 50", "Alex /forge recipe");
		// Req-permission is true, so Alex without the blueprint sees an empty cell instead of the
		// recipe.
		assertEquals(" ", name("Alex", 0));

		run("Alex /forge blueprint");
		assertTrue(text(server.player("Alex").getOpenInventory().getItem(0)).contains("Click to buy"));
		assertTrue(run("click Alex 0").contains("You do not have enough money."));
		// The refused purchase leaves the 50 untouched.
		assertEquals(50, server.getEconomy().getBalance(server.player("Alex")));

		String out = run("money Alex 500", "Alex /forge blueprint", "click Alex 0");
		// The purchase costs 100 of the 500 and grants forge.craft.fire_sword, after which the
		// recipe list shows it.
		assertTrue(out.contains("You bought Fire Sword. Balance: 400.0"), out);
		assertTrue(server.player("Alex").hasPermission("forge.craft.fire_sword"));
		run("Alex /forge recipe");
		assertEquals("Fire Sword", name("Alex", 0));
		run("Alex /forge blueprint");
		assertTrue(text(server.player("Alex").getOpenInventory().getItem(0)).contains("Already bought"));

		// With Can-buy false the entry reads Not for sale and clicking it charges nothing.
		Files.writeString(dataFile("Storage/recipes.yml").toPath(), String.format(RECIPE, "vertical", true, false));
		run("forge reload", "join Bob", "money Bob 500", "Bob /forge blueprint", "click Bob 0");
		assertTrue(text(server.player("Bob").getOpenInventory().getItem(0)).contains("Not for sale"));
		assertEquals(500, server.getEconomy().getBalance(server.player("Bob")));
	}

	@Test
	void oneShopClickBuysOneRecipeThoughAnUnnamedItemsNameLiesInEveryName() throws IOException {
		setUp("vertical", true, true);
		run("item Steve IRON_HELMET", "Steve /forge item save helm");
		String recipe = String.format(RECIPE, "vertical", true, true);
		// The second recipe points at helm, saved without a name; one click on slot 0 must cost
		// 100 once, from 700 to 600, and not grant helm.
		Files.writeString(dataFile("Storage/recipes.yml").toPath(), recipe + recipe.substring(9).replace("fire_sword", "helm"));
		run("forge reload", "join Alex", "money Alex 700", "Alex /forge blueprint", "click Alex 0");
		assertEquals(600, server.getEconomy().getBalance(server.player("Alex")));
		assertFalse(server.player("Alex").hasPermission("forge.craft.helm"));
	}

	@Test
	void shopFindTakesOneKeywordAndThenLetsChatGo() throws IOException {
		setUp("vertical", true, true);
		// Alex's search for zzz empties his shop, while Bob opening the shop still sees the
		// blueprint.
		run("join Alex", "Alex /forge blueprint", "click Alex 47", "chat Alex zzz", "join Bob", "Bob /forge blueprint");
		assertEquals(" ", name("Alex", 0));
		assertEquals("Blueprint: Fire Sword", name("Bob", 0));
		run("click Alex 51");
		assertEquals("Blueprint: Fire Sword", name("Alex", 0));

		// Once the screen is closed, chat is no longer taken as a keyword and reaches normal chat.
		String out = run("close Alex", "chat Alex hello");
		assertTrue(out.contains("<Alex> hello"), out);
		assertTrue(server.player("Alex").getOpenInventory().isDefault());
	}

	@Test
	void repairFixesInPartOrFullyForLevelsMoneyAndIngotsAndGivesTheItemBack() {
		// Durability 10 worn 4 times leaves 6; two ingots repair 2 points for 20 money and 2
		// levels (100 to 80, 10 to 8), and the dirt is not touched.
		run("join Alex", "item Alex IRON_PICKAXE", "op Alex", "Alex /attr stat durability 10", "deop Alex",
				"break Alex", "break Alex", "break Alex", "break Alex", "item Alex IRON_INGOT 2", "item Alex DIRT 10",
				"money Alex 100", "level Alex 10", "Alex /forge repair", "click Alex 54", "click Alex 13");
		Player p = server.player("Alex");
		assertTrue(text(p.getOpenInventory().getItem(16)).contains("Repair 2 points for:"));
		assertTrue(run("click Alex 16").contains("Item repaired."));
		assertTrue(text(p.getInventory().getItem(0)).contains("Durability: [8/10]"));
		assertEquals(10, count(p, Material.DIRT));
		assertEquals(0, count(p, Material.IRON_INGOT));
		assertEquals(80, server.getEconomy().getBalance(p));
		assertEquals(8, p.getLevel());

		// Without ingots the repair click does nothing and the screen stays; with 5 ingots the
		// last 2 points take 2 ingots and 20 money.
		run("Alex /forge repair", "click Alex 54", "click Alex 13", "click Alex 16");
		assertEquals("Repair Item", title("Alex"));
		run("item Alex IRON_INGOT 5", "click Alex 16");
		// The new ingots took slot 0 while the pickaxe was in the screen, so it comes back in slot
		// 1.
		assertTrue(text(p.getInventory().getItem(1)).contains("Durability: [10/10]"));
		assertEquals(3, count(p, Material.IRON_INGOT));
		assertEquals(60, server.getEconomy().getBalance(p));

		// Button 10 goes to the main menu and gives the pickaxe back.
		run("Alex /forge repair", "click Alex 55", "click Alex 13", "click Alex 10");
		assertEquals("Main Menu", title("Alex"));
		assertEquals(Material.IRON_PICKAXE, p.getInventory().getItem(1).getType());
		// Closing the screen returns the pickaxe, which is dropped when storage is full.
		run("Alex /forge repair", "click Alex 55", "click Alex 13", "item Alex DIRT 2304");
		assertTrue(run("close Alex").contains("dropped IRON_PICKAXE x1"));
	}

	@Test
	void forgeRepairHolderRepairsForFree() {
		// Alex stays an operator here, and the button offers and performs a full repair for free.
		run("join Alex", "op Alex", "item Alex IRON_PICKAXE", "Alex /attr stat durability 10", "break Alex", "break Alex",
				"Alex /forge repair", "click Alex 54", "click Alex 13");
		Player p = server.player("Alex");
		assertTrue(text(p.getOpenInventory().getItem(16)).contains("Repair for free"), text(p.getOpenInventory().getItem(16)));
		assertTrue(run("click Alex 16").contains("Item repaired."));
		assertTrue(text(p.getInventory().getItem(0)).contains("Durability: [10/10]"));
	}

	@Test
	void statsScreenEquipsAccessoriesIntoTheFileRefusesWrongTypeOrLevelAndTakesOff() throws IOException {
		Player p = op("Steve");
		// The rings go to slots 0 and 1, the helmet to slot 2, and the stats screen opens; raw 81
		// to 83 are those hotbar slots below its 54-slot top.
		run("item Steve GOLD_NUGGET", "Steve /sname set &eRuby Ring", "Steve /attr type ring", "Steve /attr stat physic_damage 3",
				"hold Steve 1", "item Steve GOLD_NUGGET", "Steve /sname set &cHeavy Ring", "Steve /attr type ring",
				"Steve /attr require level 5", "item Steve IRON_HELMET", "hold Steve 8", "Steve /forge stat", "click Steve 83", "click Steve 4");
		assertEquals(Material.IRON_HELMET, p.getInventory().getHelmet().getType());

		// The ruby ring is refused in the helmet cell and stays on the cursor, while the helmet
		// remains worn.
		run("click Steve 81", "click Steve 4");
		assertTrue(text(p.getItemOnCursor()).contains("Ruby Ring"));
		assertEquals(Material.IRON_HELMET, p.getInventory().getHelmet().getType());
		// Cell 1 takes the ring, after 2 ticks player-data.yml holds it, and cell 7 shows its
		// physic damage 3.
		run("click Steve 1", "tick 2");
		assertTrue(Files.readString(dataFile("Storage/player-data.yml").toPath()).contains("Ruby Ring"));
		assertTrue(text(p.getOpenInventory().getItem(7)).contains("Physic Damage: 3.0"));

		// The heavy ring needs level 5 and is refused at cell 10, which still shows Empty Slot.
		run("click Steve 82", "click Steve 10");
		assertTrue(text(p.getItemOnCursor()).contains("Heavy Ring"));
		assertEquals("Empty Slot", name("Steve", 10));

		// Raw 82 first puts the heavy ring back; cell 1 then hands the ruby ring out and removes
		// it from the file.
		run("click Steve 82", "click Steve 1");
		assertTrue(text(p.getItemOnCursor()).contains("Ruby Ring"));
		assertFalse(Files.readString(dataFile("Storage/player-data.yml").toPath()).contains("Ruby Ring"));
	}

	@Test
	void statsScreenKeepsUnnamedHandItemsAndArmour() {
		Player p = op("Steve");
		// Raw 53 is clicked with nothing on the cursor and must leave it empty.
		run("item Steve DIAMOND_SWORD", "item Steve IRON_HELMET", "item Steve GOLDEN_HELMET", "Steve /forge stat", "click Steve 53");
		assertEquals(Material.AIR, p.getItemOnCursor().getType());
		// The iron helmet from hotbar slot 1 is worn through cell 4, then cell 21 hands out the
		// unnamed main-hand sword.
		run("click Steve 82", "click Steve 4", "click Steve 21");
		assertEquals(Material.DIAMOND_SWORD, p.getItemOnCursor().getType());
		assertEquals(Material.AIR, p.getInventory().getItemInMainHand().getType());

		// Putting the sword back through cell 21 returns it to the main hand, and wearing the
		// golden helmet through cell 4 leaves the iron one on the cursor.
		run("click Steve 21", "click Steve 83", "click Steve 4");
		assertEquals(Material.DIAMOND_SWORD, p.getInventory().getItemInMainHand().getType());
		assertEquals(Material.GOLDEN_HELMET, p.getInventory().getHelmet().getType());
		assertEquals(Material.IRON_HELMET, p.getItemOnCursor().getType());
	}
}

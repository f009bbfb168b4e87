/*
 * Walks the Material, Recipe and Gem Creator screens as a player would: a click on a slot picks a
 * field, and the next chat line sets its value. Each test then loads the saved yml to check the
 * stored values and reopens the draft, reading slots through slot(), which flattens an item's name
 * and lore into "name|lore|lore" with colours removed. Other tests feed bad chat replies and check
 * that the defaults survive, and drive the gem shop's buying and free giving through the economy.
 */
package org.zenderio.SupperForge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class CreatorsTest extends ServerTestBase {

	@Test
	void materialCreatorFromTheListSavesEveryFieldAndEditReopensThem() {
		op("Steve");
		// Slot 48 of the material list starts a new draft, and the chat reply names it.
		run("Steve /forge material", "click Steve 48", "chat Steve ruby");
		// Slots 14 and 15 toggle glow and unbreak with no chat reply, and slot 16 saves.
		run("click Steve 10", "chat Steve DIAMOND", "click Steve 11", "chat Steve 12", "click Steve 12", "chat Steve &cRuby",
				"click Steve 13", "chat Steve 1 &7Shiny", "click Steve 14", "click Steve 15", "click Steve 16");
		YamlConfiguration f = yml("Storage/materials.yml");
		assertEquals("DIAMOND", f.getString("Materials.ruby.Type"));
		assertEquals(12, f.getInt("Materials.ruby.Data"));
		assertEquals("&cRuby", f.getString("Materials.ruby.Display"));
		// A lore reply is a line number followed by the text; lore is stored with & already turned
		// into the section sign, while the display name keeps &.
		assertEquals(List.of("\u00a77Shiny"), f.getStringList("Materials.ruby.Lore"));
		assertTrue(f.getBoolean("Materials.ruby.Glow") && f.getBoolean("Materials.ruby.Unbreak"));

		run("Steve /forge material edit ruby");
		assertEquals("Data:|12", slot(11));
		assertEquals("Lore:|- Shiny", slot(13));
		assertEquals("Unbreak:|Does material unbreakable?|true", slot(15));
	}

	/** Also the recipe slips: save icon over the description, description into the material draft, Description never saved. */
	@Test
	void recipeCreatorSavesEveryFieldAndTheListEditButtonReopensThem() {
		op("Steve");
		run("item Steve IRON_SWORD", "Steve /forge item save sword", "item Steve IRON_INGOT 3", "hold Steve 1");
		// Three iron ingots are held from slot 1 when the Materials field is set, and the stored
		// entry comes out as IRON_INGOT:3. Clicking slot 11 and then slot 3 picks the frame style.
		run("Steve /forge recipe create sword", "click Steve 11", "click Steve 3", "click Steve 12", "chat Steve 100",
				"click Steve 13", "chat Steve 5", "click Steve 19", "chat Steve 30", "click Steve 14", "click Steve 15",
				"click Steve 16", "chat Steve 1", "chat Steve 3", "click Steve 20", "chat Steve 1 &7Sharp");
		// The description is on screen before the save click on slot 21.
		assertEquals("Description:|Sharp", slot(20));
		run("click Steve 21");
		YamlConfiguration f = yml("Storage/recipes.yml");
		assertEquals("frame", f.getString("Recipes.sword.Type"));
		assertEquals(List.of(100, 5, 30), List.of(f.getInt("Recipes.sword.Money"), f.getInt("Recipes.sword.Level"), f.getInt("Recipes.sword.Time")));
		assertTrue(f.getBoolean("Recipes.sword.Req-permission") && f.getBoolean("Recipes.sword.Can-buy"));
		assertEquals(List.of("IRON_INGOT:3"), f.getStringList("Recipes.sword.Materials"));
		assertEquals(List.of("\u00a77Sharp"), f.getStringList("Recipes.sword.Description"));

		// Slot 50 of the recipe list asks for an id in chat and then reopens that recipe's
		// creator.
		run("Steve /forge recipe", "click Steve 50", "chat Steve sword");
		assertEquals("Gui Style:|How the gui displayed|frame", slot(11));
		assertEquals("Materials:|IRON_INGOT:3", slot(16));
		assertEquals("Description:|Sharp", slot(20));
	}

	/** Also the slips: class never saved, lore line N stored at N+2, the gem word missing from the locale. */
	@Test
	void gemCreatorSavesEveryFieldAndEditReopensThem() {
		op("Steve");
		run("Steve /forge gem create ruby", "click Steve 9", "chat Steve REDSTONE", "click Steve 10", "chat Steve 7",
				"click Steve 11", "chat Steve &cRuby", "click Steve 12", "chat Steve 1 &7Red", "click Steve 13",
				"click Steve 14", "chat Steve 50", "click Steve 15", "chat Steve 20~40", "click Steve 16",
				"chat Steve physic_damage 1~3", "click Steve 17", "click Steve 22");
		YamlConfiguration f = yml("Storage/gems.yml");
		// One click on slot 17 moves the class from its ADD default to PERCENT, and the range
		// replies are stored as typed.
		assertEquals(List.of("REDSTONE", "PERCENT", "&cRuby", "physic_damage 1~3", "20~40"), List.of(f.getString("gems.ruby.type"),
				f.getString("gems.ruby.class"), f.getString("gems.ruby.display"), f.getString("gems.ruby.stat"), f.getString("gems.ruby.chance")));
		assertEquals(7, f.getInt("gems.ruby.data"));
		assertTrue(f.getBoolean("gems.ruby.buy"));
		assertEquals(50.0, f.getDouble("gems.ruby.cost"));
		assertEquals(List.of("\u00a77Red"), f.getStringList("gems.ruby.lore"));

		run("Steve /forge gem edit ruby");
		assertEquals("Class:|PERCENT|How it contact to item's stat?", slot(17));
		assertEquals("Lore:|- Red", slot(12));
		assertEquals("Chance:|Success chance to apply gem into item?|20~40", slot(15));
	}

	/** Also the slip: a given gem carried the stat range instead of a rolled value. */
	@Test
	void gemListSellsGemsDrillsAndBreakersAndGivesThemFreeWithForgeGem() throws Exception {
		Files.writeString(dataFile("Storage/gems.yml").toPath(), "gems:\n"
				+ "  ruby: {type: REDSTONE, class: ADD, data: 0, display: '&cRuby', stat: physic_damage 1~3, chance: 20~40, buy: true, cost: 50.0, lore: []}\n"
				+ "  opal: {type: QUARTZ, class: ADD, data: 0, display: '&fOpal', stat: health 2, chance: '100', buy: false, cost: 0.0, lore: []}\n");
		run("forge reload", "join Alex", "Alex /forge gem");
		// A gem for sale cannot be bought until the balance covers its cost.
		assertTrue(run("click Alex 1").contains("You do not have enough money"));
		run("money Alex 1000");
		String out = run("click Alex 1", "click Alex 43", "click Alex 44", "click Alex 0");
		// The ruby costs 50, so 1000 falls to 950; the drill and breaker together then bring it to
		// 750.
		assertTrue(out.contains("You bought Ruby. Balance: 950.0") && out.contains("Balance: 750.0"), out);
		List<ItemStack> got = List.of(inv("Alex", 0), inv("Alex", 1), inv("Alex", 2));
		assertEquals("Ruby|Gem Drill|Gem Breaker", String.join("|", got.stream().map(i -> strip(i.getItemMeta().getDisplayName())).toList()));
		// No "~" in the lore means the stat range was rolled to one value when the gem was given.
		assertFalse(String.join("|", lore(got.get(0))).contains("~"), lore(got.get(0)).toString());
		assertNull(inv("Alex", 3)); // opal is not for sale

		// With forge.gem the same screen hands out opal, which is not for sale, and a drill at no
		// cost, so the balance stays 750.
		run("perm Alex forge.gem", "Alex /forge gem", "click Alex 0", "click Alex 43");
		assertEquals("Opal|Gem Drill", strip(inv("Alex", 3).getItemMeta().getDisplayName() + "|" + inv("Alex", 4).getItemMeta().getDisplayName()));
		assertEquals(750.0, server.getEconomy().getBalance(server.player("Alex")));

		run("click Alex 47", "chat Alex Opal");
		// After slot 47 and the chat "Opal", only Opal is listed and slot 1 is blank.
		assertTrue(slot("Alex", 0).startsWith("Opal|") && slot("Alex", 1).equals(" "), slot("Alex", 1));
	}

	@Test
	void createRefusesAnExistingId() {
		op("Steve");
		run("item Steve IRON_SWORD", "Steve /forge item save sword");
		// Slots 21 and 22 save the recipe and the gem with their defaults, so both ids exist
		// before the second create.
		run("Steve /forge recipe create sword", "click Steve 21", "Steve /forge gem create ruby", "click Steve 22");
		assertTrue(run("Steve /forge recipe create sword").contains("That recipe already exists."));
		run("Steve /forge gem", "click Steve 48");
		// A new gem started from the shop's slot 48 refuses an existing id, and cancel returns to
		// the shop.
		assertTrue(run("chat Steve ruby").contains("This gem already exist!"));
		assertTrue(run("chat Steve cancel").contains("view \"Gem Shop [1/1]\""));
	}

	/** Also the slips: a wrong material name was answered "It is not a number"; a decimal number or a recipe of no item threw. */
	@Test
	void wrongInputsAreRefusedAndCancelGoesBack() {
		op("Steve");
		run("item Steve IRON_SWORD", "Steve /forge item save sword");
		run("Steve /forge material create ore", "click Steve 10");
		assertTrue(run("chat Steve DIAMON").contains("It is not a material."));
		run("chat Steve cancel", "click Steve 11");
		assertTrue(run("chat Steve ten").contains("It is not a number."));
		assertTrue(run("chat Steve 1.5").contains("It is not a number."));
		assertTrue(run("chat Steve cancel").contains("view \"Material Creator: ore\""));
		// After cancel the draft keeps its defaults: the placeholder id text, stone, and data 0.
		assertEquals("ID:|What is this?", slot(10));
		assertEquals("STONE", server.player("Steve").getOpenInventory().getTopInventory().getItem(10).getType().name());
		assertEquals("Data:|0", slot(11));
		run("click Steve 13");
		// A line number as large as 1000 is refused.
		assertTrue(run("chat Steve 1000 &7far").contains("It must line and lore in chat!"));
		run("chat Steve cancel");

		// A recipe can only be created for a saved item id.
		assertTrue(run("Steve /forge recipe create nosuch").contains("nosuch does not exist."));
		run("Steve /forge recipe create sword", "click Steve 12");
		assertTrue(run("chat Steve ten").contains("It is not a number."));
		assertTrue(run("chat Steve 2.5").contains("It is not a number."));
		run("chat Steve cancel");
		assertEquals("Money:|How much money required|0", slot(12));
	}

	/** Also the slips: a stat with no amount or an unknown name was stored empty and broke the screen; text for a number threw. */
	@Test
	void gemCreatorRefusesABadChanceOrStat() {
		op("Steve");
		run("Steve /forge gem create g", "click Steve 15");
		// A chance whose low end is 0 is refused, as is one missing its high end; plain text
		// instead returns to the creator screen.
		assertTrue(run("chat Steve 0~5").contains("Type apply chance"));
		assertTrue(run("chat Steve 5~").contains("Type apply chance"));
		assertTrue(run("chat Steve ten").contains("view \"Gem Creator: g\""));
		run("click Steve 16");
		// A stat range must start above zero and be numeric, and a stat needs a known name and an
		// amount above zero.
		assertTrue(run("chat Steve physic_damage 0~2").contains("Type gem stat"));
		assertTrue(run("chat Steve physic_damage 1~x").contains("Type gem stat"));
		assertTrue(run("chat Steve physic_damage x").contains("Format: <stat> <amount/range>"));
		assertTrue(run("chat Steve physic_damage 0").contains("Format: <stat> <amount/range>"));
		assertTrue(run("chat Steve nosuch 3").contains("Format: <stat> <amount/range>"));
		assertTrue(run("chat Steve damage").contains("Format: <stat> <amount/range>"));
		run("chat Steve cancel");
		// Refused replies leave the chance and stat at their defaults.
		assertEquals("Chance:|Success chance to apply gem into item?|100", slot(15));
		assertEquals("Stat:|Bonus stat of gem?|physic_damage 1", slot(16));
	}

	@Test
	void gemLoreLineBelowOneIsAskedAgain() {
		op("Steve");
		run("Steve /forge gem create g", "click Steve 12");
		assertTrue(run("chat Steve 0 &7bad").contains("It must line and lore in chat!"));
		run("chat Steve 2 &7good");
		assertEquals("Lore:|- |- good", slot(12));
	}

	/** The slips: an item saved without lore lost its type and kept the old entry's stats; levels went past the max. */
	@Test
	void itemSavedWithoutLoreKeepsItsTypeAndItsLevelStopsAtTheMax() {
		op("Steve");
		// The second save stores a loreless axe under the id sword, so its Description and empty
		// Stat replace the first entry's values.
		run("item Steve IRON_SWORD", "Steve /attr stat physic_damage 3", "Steve /save item sword", "item Steve IRON_AXE",
				"hold Steve 1", "Steve /save item sword");
		YamlConfiguration f = yml("Storage/items.yml");
		assertEquals(List.of("type:mainhand"), f.getStringList("Items.sword.Description"));
		assertEquals(List.of(), f.getStringList("Items.sword.Stat"));

		// stat_event.onKill multiplies the dropped xp by xp_boost and passes it to the held item's
		// level, and the level still reads 10/10 after a 1000-times gain.
		run("hold Steve 0", "Steve /attr stat level", "Steve /attr stat physic_damage 30", "Steve /attr stat xp_boost 1000", "tick 1",
				"spawn ZOMBIE z1", "hit Steve z1");
		assertTrue(strip(String.join("|", lore(inv("Steve", 0)))).contains("Level: (10/10)"), lore(inv("Steve", 0)).toString());
	}

	private YamlConfiguration yml(String path) {
		return YamlConfiguration.loadConfiguration(dataFile(path));
	}

	private ItemStack inv(String name, int i) {
		return server.player(name).getInventory().getItem(i);
	}

	private static String strip(String s) {
		return s.replaceAll("\u00a7.", "");
	}

	private String slot(int i) {
		return slot("Steve", i);
	}

	/** The open screen's slot as "name|lore|lore", colours removed. */
	private String slot(String name, int i) {
		ItemStack it = server.player(name).getOpenInventory().getTopInventory().getItem(i);
		List<String> lore = lore(it);
		// An item with no lore gives only its name, with no trailing separator.
		return strip(it.getItemMeta().getDisplayName() + (lore == null || lore.isEmpty() ? "" : "|" + String.join("|", lore)));
	}
}

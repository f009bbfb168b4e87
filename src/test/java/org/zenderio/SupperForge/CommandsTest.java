/*
 * Drives the plugin's commands through run, which takes one command per string and returns
 * everything printed. A string that starts with a player name is typed by that player, and one
 * without it comes from the console. Player output appears as "[Name] text", while console output
 * stands bare. Most tests begin with sword(), which sets up an op and a plain player, then check
 * messages, opened screens, inventories, permissions and the yml files under Storage.
 */
package org.zenderio.SupperForge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.Test;

/** /forge and the stand-alone commands, typed as the server dispatches them. */
class CommandsTest extends ServerTestBase {

	/** Op Steve saves his held iron sword as item "sword"; Alex (no op) is online too. */
	private String sword() {
		// Steve is made op before any command so he passes every permission check, while Alex
		// joins without op and serves for the refusal cases.
		op("Steve");
		// The returned output is what forgeItemSaveGiveListRemove checks for the save message.
		return run("join Alex", "item Steve IRON_SWORD", "Steve /forge item save sword");
	}

	/** A recipe "sword" and a gem "ruby" written as an admin would, then reloaded. */
	private void recipeAndGem() throws Exception {
		// The files are written by hand and then reloaded so the plugin reads them as stored data.
		// The chance is quoted so YAML keeps it a string rather than parsing 100 as an integer.
		Files.writeString(dataFile("Storage/recipes.yml").toPath(), "Recipes:\n  sword:\n    Type: vertical\n");
		Files.writeString(dataFile("Storage/gems.yml").toPath(), "gems:\n  ruby:\n    type: EMERALD\n    class: ADD\n"
				+ "    display: Ruby\n    stat: physic_damage 1\n    chance: '100'\n");
		run("forge reload");
	}

	/** The saved sword and its recipe; returns Alex. */
	private Player swordRecipe() throws Exception {
		// The item is saved before the recipe is written, so the recipe's id names an item that
		// already exists.
		sword();
		recipeAndGem();
		return server.player("Alex");
	}

	private String file(String name) throws Exception {
		return Files.readString(dataFile("Storage/" + name).toPath());
	}

	/**
	 * Every part must appear; on failure the message shows the whole output so the missing text is
	 * easy to find.
	 */
	private static void has(String out, String... parts) {
		for (String part : parts) {
			assertTrue(out.contains(part), part + " not in:\n" + out);
		}
	}

	@Test
	void forgeAloneOpensMenuOrPrintsHelp() {
		sword();
		// With no arguments a player gets the main menu and the console gets help. An unknown
		// subcommand prints help to the player, and Alex's help leaves out reload because he is
		// not op.
		has(run("Steve /forge"), "view \"Main Menu\"");
		has(run("forge"), "/forge reload", "/forge item/material/gem give/get <player> <ID>");
		has(run("Steve /forge what"), "[Steve] /forge reload");
		String alex = run("Alex /forge what");
		has(alex, "[Alex] /forge item");
		assertFalse(alex.contains("reload"), alex);
	}

	@Test
	void forgeItemSaveGiveListRemove() throws Exception {
		has(sword(), "[Steve] Saved iron sword as sword.");
		has(file("items.yml"), "sword:", "Type: IRON_SWORD");
		// Both sides are told, with the console named CONSOLE as the giver.
		has(run("forge item give Alex sword"), "Gave iron sword to Alex.", "[Alex] You got iron sword from CONSOLE.");
		// The copy lands in slot 1 because slot 0 still holds the sword Steve saved from.
		has(run("Steve /forge item get sword", "inv Steve"), "[Steve] Gave iron sword to Steve.", "1: IRON_SWORD");
		has(run("Steve /forge item"), "view \"Item List [1/1]\"");
		has(run("Steve /forge item remove sword"), "[Steve] Removed item sword.");
		assertFalse(file("items.yml").contains("sword"));
	}

	@Test
	void forgeMaterialSaveGiveCreateEditRemove() throws Exception {
		sword();
		has(run("Steve /forge material save ore"), "as ore.");
		// The material was saved from the held sword, so the copy given to Alex carries the
		// sword's name and type and fills his empty slot 0.
		has(run("Steve /forge material give Alex ore", "inv Alex"), "[Steve] Gave iron sword to Alex.", "0: IRON_SWORD");
		has(run("Steve /forge material"), "view \"Material List [1/1]\"");
		has(run("Steve /forge material create gold"), "view \"Material Creator: gold\"");
		has(run("Steve /forge material edit ore"), "view \"Material Creator: ore\"");
		// Edit opens an existing id, while create refuses it.
		has(run("Steve /forge material create ore"), "That material already exists.");
		// Removing a material also warns that recipes may still list it.
		has(run("forge material remove ore"), "Removed material ore.", "Check the recipes");
		assertFalse(file("materials.yml").contains("ore"));
	}

	@Test
	void forgeRecipeListCreateEditRemove() throws Exception {
		sword();
		has(run("Steve /forge recipe"), "view \"Recipe List [1/1]\"");
		has(run("Steve /forge recipe create sword"), "view \"Recipe Creator: sword\"");
		recipeAndGem();
		has(run("Steve /forge recipe edit sword"), "view \"Recipe Creator: sword\"");
		has(run("forge recipe remove sword"), "Removed recipe sword.");
		// A second removal of the same id is answered, not silently ignored.
		has(run("forge recipe remove sword"), "That recipe does not exist.");
		assertFalse(file("recipes.yml").contains("sword"));
	}

	@Test
	void forgeGemGiveDrillBreakerAndRemoveTakesTheGem() throws Exception {
		sword();
		recipeAndGem();
		has(run("Steve /forge gem"), "view \"Gem Shop [1/1]\"");
		has(run("Steve /forge gem create opal"), "view \"Gem Creator: opal\"");
		// Four commands run in one batch: the gem and the drill are given by the console, the
		// breaker by Steve. Alex's inventory then lists the gem at 0 and the drill at 1.
		has(run("forge gem give Alex ruby", "forge gem drill Alex", "Steve /forge gem breaker Alex", "inv Alex"),
				"[Alex] Gave Ruby to Alex.", "0: EMERALD", "1: DIAMOND_HOE x1 \"Gem Drill\"", "Gem Breaker");
		has(run("Steve /forge gem remove ruby"), "[Steve] Removed gem ruby.");
		assertFalse(file("gems.yml").contains("ruby"));
		has(run("forge gem remove ruby"), "ruby does not exist.");
		// Removing a gem leaves recipes.yml untouched.
		has(file("recipes.yml"), "sword");
	}

	@Test
	void gemWordFillsTheExistenceMessages() throws Exception {
		sword();
		recipeAndGem();
		// Both existence messages use the word gem for this subcommand.
		has(run("Steve /forge gem edit opal"), "[Steve] That gem does not exist.");
		has(run("Steve /forge gem create ruby"), "[Steve] That gem already exists.");
	}

	@Test
	void forgeBlueprintAddThenRemoveRevokesTheCraftPermission() throws Exception {
		Player alex = swordRecipe();
		has(run("Steve /forge blueprint"), "view \"Blueprint Shop [1/1]\"");
		has(run("Steve /forge blueprint add Alex sword"), "[Steve] Gave blueprint Blueprint:  to Alex.", "[Alex] You got blueprint");
		// Adding a blueprint grants the node forge.craft.<id>, checked on the player object
		// itself, and removing it takes the node away again.
		assertTrue(alex.hasPermission("forge.craft.sword"));
		has(run("forge blueprint remove Alex sword"), "Removed blueprint Blueprint:  from Alex.", "[Alex] You lost blueprint");
		assertFalse(alex.hasPermission("forge.craft.sword"));
	}

	@Test
	void forgeStatAndRepairOpenTheirScreens() {
		sword();
		has(run("Steve /forge stat"), "view \"Player Stats\"");
		has(run("Steve /forge repair"), "view \"Repair Item\"");
	}

	@Test
	void recipeCreateCompletionLeavesTheItemList() throws Exception {
		sword();
		recipeAndGem();
		run("Steve /forge item save axe");
		// Only axe is offered, though sword is saved too; sword already has a recipe from
		// recipeAndGem.
		has(run("tab Steve /forge recipe create _"), "completions: [axe]");
		// Give with no player name still gives to the sender, and sword is still found after the
		// completion ran.
		has(run("Steve /forge item give sword"), "[Steve] Gave iron sword to Steve.");
	}

	@Test
	void blueprintCommandOpensAddsAndRemoves() throws Exception {
		Player alex = swordRecipe();
		has(run("Steve /blueprint open"), "view \"Blueprint Shop [1/1]\"");
		has(run("Steve /blueprint add Alex sword"), "[Steve] Gave blueprint Blueprint:  to Alex.");
		assertTrue(alex.hasPermission("forge.craft.sword"));
		has(run("Steve /blueprint remove Alex sword"), "[Steve] Removed blueprint Blueprint:  from Alex.");
		assertFalse(alex.hasPermission("forge.craft.sword"));
		has(run("blueprint add Alex sword"), "Gave blueprint Blueprint:  to Alex.");
		has(run("blueprint remove Alex sword"), "Removed blueprint Blueprint:  from Alex.");
		assertFalse(alex.hasPermission("forge.craft.sword"));
	}

	@Test
	void sgiveGivesASavedItem() {
		sword();
		// sgive takes the type, then the id, then the player, unlike forge item give.
		has(run("Steve /sgive item sword Alex", "inv Alex"), "[Steve] Gave iron sword to Alex.", "0: IRON_SWORD");
	}

	@Test
	void ssaveSavesTheHeldMaterial() throws Exception {
		sword();
		has(run("Steve /ssave material ore"), "[Steve] Saved iron sword as ore.");
		has(file("materials.yml"), "ore:", "Type: IRON_SWORD");
	}

	@Test
	void sremoveRemovesAnItem() throws Exception {
		sword();
		has(run("Steve /sremove item sword"), "[Steve] Removed item sword.");
		assertFalse(file("items.yml").contains("sword"));
	}

	@Test
	void unbreakableToggles() {
		sword();
		has(run("Steve /unbreakable"), "[Steve] Item is now unbreakable.");
		ItemStack held = server.player("Steve").getInventory().getItemInMainHand();
		assertTrue(held.getItemMeta().isUnbreakable());
		// The last lore line, with colour codes stripped, is the Unbreakable marker, and a second
		// toggle removes it.
		assertEquals("Unbreakable", lore(held).get(lore(held).size() - 1).replaceAll("\u00a7.", ""));
		has(run("Steve /unbreakable"), "no longer unbreakable");
		assertFalse(server.player("Steve").getInventory().getItemInMainHand().getItemMeta().isUnbreakable());
	}

	@Test
	void srepairRestoresDurability() {
		sword();
		// A plain sword is refused. Setting durability 50 adds a "[50/50]" lore line, which the
		// test rewrites to "[10/50]" to stand for wear before srepair restores it.
		has(run("Steve /srepair"), "[Steve] This item cannot be repaired.");
		run("Steve /sstat durability 50");
		ItemStack held = server.player("Steve").getInventory().getItemInMainHand();
		ItemMeta meta = held.getItemMeta();
		List<String> lore = new ArrayList<>(meta.getLore());
		lore.replaceAll(s -> s.replace("[50/50]", "[10/50]"));
		meta.setLore(lore);
		held.setItemMeta(meta);
		has(run("Steve /srepair"), "[Steve] Item repaired.");
		has(String.join("", lore(server.player("Steve").getInventory().getItemInMainHand())), "[50/50]");
	}

	@Test
	void sstatSetsAStatOrOpensTheStatsScreen() {
		sword();
		has(run("Steve /sstat physic_damage 3"), "[Steve] Set physic_damage to 3.");
		has(String.join("", lore(server.player("Steve").getInventory().getItemInMainHand())), "3");
		// A name that is not a stat and text that is not a number are refused separately. With
		// slot 4 held, which is empty, a bare /sstat opens the stats screen instead.
		has(run("Steve /sstat power 3"), "power is not a stat.");
		has(run("Steve /sstat physic_damage x"), "x is not a number.");
		has(run("hold Steve 4", "Steve /sstat"), "view \"Player Stats\"");
	}

	@Test
	void saveAndGiveCommandsStoreAndHandOut() throws Exception {
		sword();
		has(run("Steve /save item blade", "Steve /save material ore"), "[Steve] Saved as blade.", "[Steve] Saved as ore.");
		has(file("items.yml"), "blade:");
		has(file("materials.yml"), "ore:");
		// Slot 0 keeps the original sword, and the two given copies fill slots 1 and 2.
		has(run("Steve /give item blade", "Steve /give material ore", "inv Steve"), "[Steve] Gave blade.", "[Steve] Gave ore.", "2: IRON_SWORD");
	}

	@Test
	void permissionIsRefusedWithoutTheNode() {
		sword();
		String out = run("Alex /forge item give sword", "Alex /forge gem drill", "Alex /forge blueprint add Alex sword",
				"Alex /sgive item sword", "Alex /ssave item x", "Alex /sremove item sword", "Alex /unbreakable",
				"Alex /srepair", "Alex /sstat", "Alex /give item sword", "Alex /save item x", "Alex /blueprint add Alex sword");
		// Splitting with limit -1 counts every occurrence, including one at the very end, so each
		// of the 12 commands must be refused exactly once. Granting forge.item then lets the first
		// one through.
		assertEquals(12, out.split("\\[Alex\\] You do not have permission\\.", -1).length - 1, out);
		run("perm Alex forge.item");
		has(run("Alex /forge item give sword"), "[Alex] Gave iron sword to Alex.");
	}

	@Test
	void unknownIdAndOfflinePlayerAreAnswered() throws Exception {
		sword();
		recipeAndGem();
		has(run("forge item give Steve nope"), "nope does not exist.");
		has(run("forge material give Bob ore"), "Player Bob is not online.");
		has(run("forge gem give Steve nope"), "nope does not exist.");
		has(run("forge blueprint add Bob sword"), "Player Bob is not online.");
		has(run("blueprint add Alex nope"), "That blueprint does not exist.");
		has(run("Steve /sgive item sword Bob"), "Player Bob is not online.");
		has(run("Steve /sremove material nope"), "nope does not exist.");
		has(run("Steve /give item nope"), "nope is not a saved item.");
		has(run("Steve /forge material edit nope"), "That material does not exist.");
	}

	@Test
	void emptyHandIsAnswered() {
		sword();
		String out = run("hold Steve 4", "Steve /forge item save x", "Steve /forge material save x", "Steve /ssave item x",
				"Steve /save material x", "Steve /srepair", "Steve /sstat physic_damage 1");
		// hold prints no refusal, so the six commands after it must each answer once.
		assertEquals(6, out.split("\\[Steve\\] You are not holding an item\\.", -1).length - 1, out);
	}

	@Test
	void consoleGetsHelpOrOnlyPlayer() {
		sword();
		has(run("forge item"), "/forge item give/get <player> <ID>");
		has(run("forge gem"), "/forge gem drill [<player>]");
		has(run("forge blueprint"), "/forge blueprint add/remove <player> <ID>");
		String out = run("sgive item sword", "ssave item x", "sremove item x", "unbreakable", "srepair", "sstat",
				"give item sword", "save item x");
		// The (?m) anchors match whole lines, so each of the 8 console-only commands counts once
		// and no longer line can be mistaken for a match.
		assertEquals(8, out.split("(?m)^Only players can use this command\\.$", -1).length - 1, out);
	}
}

/*
 * Drives the item-edit commands (/sname, /slore, /sench, /sflag, /sunbreakable, /unbreakable,
 * /attr and /sattribute) on the test server and checks both the text that run returns and the item
 * left in Steve's main hand. The @BeforeEach step makes Steve an operator holding a diamond sword,
 * so every test edits that one stack. The helpers held() and meta() read it back after the
 * commands have run. Besides the happy paths, the tests cover usage on missing arguments, the
 * console and non-op senders, an empty hand, and ids or numbers that do not parse, where the item
 * must stay unchanged.
 */
package org.zenderio.SupperForge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemFlag;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Buff.Buff_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Rate.RatingMethod;
import org.zenderio.SupperForge.Utils.Attribute.Require.RequireMethod;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Attribute.Type.TypeMethod;

/** The item-edit commands, typed by Steve (op) holding a diamond sword. */
class EditCommandsTest extends ServerTestBase {

	@BeforeEach
	void steveHoldsASword() {
		// Steve is made operator before he gets the sword, so the edit commands pass their
		// permission check; Alex in the console test is never made operator and is refused.
		op("Steve");
		run("item Steve DIAMOND_SWORD");
	}

	private ItemStack held() {
		return server.player("Steve").getInventory().getItemInMainHand();
	}

	/**
	 * getItemMeta hands back a copy, so meta() must be called again after each command to see what
	 * the command wrote.
	 */
	private ItemMeta meta() {
		return held().getItemMeta();
	}

	@Test
	void snameSetsAndClearsTheName() {
		assertTrue(run("Steve /sname set &aHello World").contains("Name set to Hello World"));
		// The &a in the command is turned into the section-sign colour code on the stored name,
		// while the reply shows the name without it.
		assertEquals("\u00a7aHello World", meta().getDisplayName());
		run("Steve /sname clear");
		assertFalse(meta().hasDisplayName());
	}

	@Test
	void sloreEditsLinesAboveTheUnbreakablePair() {
		// Line numbers are 1-based and edits land above the blank and Unbreakable pair: add gives
		// [§7one, two], insert 1 gives [top, §7one, two], set 3 replaces two with three, remove 1
		// drops top.
		run("Steve /sunbreakable", "Steve /slore add &7one", "Steve /slore add two", "Steve /slore insert 1 top",
				"Steve /slore set 3 three", "Steve /slore remove 1");
		assertEquals(List.of("\u00a77one", "three", "", "\u00a77Unbreakable"), lore(held()));
		// A decimal index is refused with the not-a-number reply instead of being rounded.
		assertTrue(run("Steve /slore set 1.5 x").contains("1.5 is not a number."));
	}

	@Test
	void sloreClearKeepsTheItemEditable() {
		run("Steve /sunbreakable", "Steve /slore add one");
		assertTrue(run("Steve /slore clear").contains("Lore cleared."));
		// Clear also wiped the Unbreakable pair, so this toggle finds an unbreakable item with no
		// pair and turns it off without an exception, and the next add starts a fresh lore.
		String out = run("Steve /sunbreakable", "Steve /slore add two");
		assertFalse(out.contains("Exception"), out);
		assertFalse(meta().isUnbreakable());
		assertEquals(List.of("two"), lore(held()));
	}

	@Test
	void senchAddsTakesOffAndClears() {
		// Ids are matched without regard to case and echoed upper-cased, and level 0 takes
		// DAMAGE_ALL off again, so only DURABILITY 2 is left.
		String out = run("Steve /sench add damage_all 3", "Steve /sench add DURABILITY 2", "Steve /sench add DAMAGE_ALL 0");
		assertTrue(out.contains("Added DAMAGE_ALL 3."), out);
		assertEquals(java.util.Map.of(Enchantment.getByName("DURABILITY"), 2), meta().getEnchants());
		run("Steve /sench clear");
		assertFalse(meta().hasEnchants());
	}

	@Test
	void sflagAddsAndRemoves() {
		assertTrue(run("Steve /sflag add hide_enchants").contains("Added flag HIDE_ENCHANTS."));
		assertEquals(java.util.Set.of(ItemFlag.HIDE_ENCHANTS), meta().getItemFlags());
		run("Steve /sflag remove HIDE_ENCHANTS");
		assertTrue(meta().getItemFlags().isEmpty());
	}

	@Test
	void sunbreakableTogglesWithItsLoreAndFlag() {
		run("Steve /slore add one");
		// Turning unbreakable on also sets HIDE_UNBREAKABLE and appends a blank line and a grey
		// Unbreakable line below the existing lore; turning it off removes all three.
		assertTrue(run("Steve /sunbreakable").contains("Item is now unbreakable."));
		assertTrue(meta().isUnbreakable() && meta().hasItemFlag(ItemFlag.HIDE_UNBREAKABLE));
		assertEquals(List.of("one", "", "\u00a77Unbreakable"), lore(held()));
		assertTrue(run("Steve /sunbreakable").contains("no longer unbreakable"));
		assertFalse(meta().isUnbreakable() || meta().hasItemFlag(ItemFlag.HIDE_UNBREAKABLE));
		assertEquals(List.of("one"), lore(held()));
	}

	@Test
	void unbreakableOffKeepsTheLoreOfAnItemMadeUnbreakableElsewhere() {
		// The item is made unbreakable through its meta, so its lore has no Unbreakable pair; with
		// the three-line lore, dropping the last two lines on toggle-off would leave only one,
		// which both command names must not do.
		for (String command : new String[] {"Steve /sunbreakable", "Steve /unbreakable"}) {
			for (List<String> lore : List.of(List.of("mine"), List.of("one", "two", "three"))) {
				ItemMeta meta = meta();
				meta.setUnbreakable(true);
				meta.setLore(lore);
				held().setItemMeta(meta);
				String out = run(command);
				assertTrue(out.contains("no longer unbreakable"), out);
				assertEquals(lore, lore(held()));
			}
		}
		ItemMeta meta = meta();
		meta.setUnbreakable(true);
		meta.setLore(List.of("one", "two", "three"));
		held().setItemMeta(meta);
		// Writing an attribute on such an item must also keep its own lore lines.
		run("Steve /attr stat physic_damage 5");
		assertTrue(lore(held()).containsAll(List.of("one", "two", "three")), lore(held()).toString());
	}

	@Test
	void attrWritesLinesTheReadersFind() {
		// Each /attr kind writes a lore line that the matching reader (PlayerStats, RequireMethod,
		// Ability_Utils, RatingMethod, Buff_Utils, TypeMethod) then finds with the same value.
		String out = run("Steve /sattribute stat physic_damage 5", "Steve /attr require level 10",
				"Steve /attr ability burn 10", "Steve /attr rate rare", "Steve /attr buff speed 2", "Steve /attr type mainhand");
		assertTrue(out.contains("Set physic_damage to 5.") && out.contains("Set type to mainhand."), out);
		ItemStack item = held();
		assertEquals(5.0, PlayerStats.getItemStat(item, "physic_damage"));
		assertEquals(10, RequireMethod.getLevelRequire(item));
		assertEquals(10.0, Ability_Utils.getItemAbility(item, "burn"));
		assertEquals("rare", RatingMethod.checkRate(item));
		assertEquals(2, Buff_Utils.getBuffLevel(item, "speed"));
		assertEquals("mainhand", TypeMethod.getTypeID(item));
	}

	@Test
	void attrWithoutItsValueShowsTheUsage() {
		String out = run("Steve /attr ability burn", "Steve /attr buff speed", "Steve /attr stat physic_damage",
				"Steve /attr require level");
		assertFalse(out.contains("Exception"), out);
		// Each of the four incomplete commands prints the usage block that includes the ability
		// line, so it occurs four times; split with limit -1 keeps trailing empty pieces, making
		// pieces minus one the count.
		assertEquals(4, out.split("/attr ability <ability> <percent>", -1).length - 1, out);
		assertTrue(meta().isEmpty());
	}

	@Test
	void tabCompletionListsSubWordsThenAttributeIds() {
		String out = run("tab Steve /attr _", "tab Steve /attr stat phys", "tab Steve /attr type _",
				"tab Steve /sench add dam", "tab Steve /sflag add hide_e", "tab Steve /slore _");
		// Each tab line prints its completions as a list; the first lists the /attr sub-words, and
		// the others list the ids or names that match the typed prefix.
		assertTrue(out.contains("[ability, buff, rate, require, stat, type]"), out);
		assertTrue(out.contains("[physic_armor, physic_damage, physic_lifesteal, physic_piercing]"), out);
		assertTrue(out.contains("[helmet, chestplate, leggings, boots, mainhand,"), out);
		assertTrue(out.contains("[DAMAGE_ALL, DAMAGE_ARTHROPODS, DAMAGE_UNDEAD]"), out);
		assertTrue(out.contains("[HIDE_ENCHANTS]") && out.contains("[add, clear, insert, remove, set]"), out);
	}

	@Test
	void consoleNoPermissionAndEmptyHandGetTheirMessages() {
		// A command without a player name is sent by the console, which gets the players-only
		// reply.
		assertTrue(run("sname set x").contains("Only players can use this command."));
		String out = run("sunbreakable");
		// The reply must have its colour codes translated, so no raw &c reaches the output.
		assertTrue(out.contains("Only players") && !out.contains("&c"), out);
		run("join Alex", "item Alex DIAMOND_SWORD");
		// Alex is not an operator: each of his three commands is refused and his sword keeps empty
		// meta.
		out = run("Alex /sname set x", "Alex /sunbreakable", "Alex /attr stat health 5");
		assertEquals(3, out.split("You do not have permission.", -1).length - 1, out);
		assertFalse(out.contains("&c"), out);
		assertTrue(server.player("Alex").getInventory().getItemInMainHand().getItemMeta().isEmpty());
		// Slot 3 is empty, so all five item commands answer that nothing is held.
		out = run("hold Steve 3", "Steve /slore add x", "Steve /sench add DAMAGE_ALL 1", "Steve /attr stat health 5",
				"Steve /sunbreakable", "Steve /unbreakable");
		assertEquals(5, out.split("You are not holding an item.", -1).length - 1, out);
	}

	@Test
	void unknownIdsAndNonNumbersLeaveTheItem() {
		String out = run("Steve /sench add foo 1", "Steve /sflag add bogus", "Steve /attr stat foo 5",
				"Steve /attr stat health abc", "Steve /slore set x y", "Steve /attr buff speed x");
		// Enchantment and flag ids are echoed upper-cased, stat ids and bad numbers as typed, and
		// the sword still has empty meta afterwards.
		assertTrue(out.contains("FOO is not an enchantment.") && out.contains("BOGUS is not a flag."), out);
		assertTrue(out.contains("foo is not a stat.") && out.contains("abc is not a number.")
				&& out.contains("x is not a number."), out);
		assertTrue(meta().isEmpty());
	}

	@Test
	void attrTypeUnknownReadsTheTypeMessage() {
		String out = run("Steve /attr type bogus");
		assertTrue(out.contains("bogus is not a type."), out);
	}

	@Test
	void attrRequireNotNumberReadsTheLocale() {
		// The loaded locale is changed in memory; the next reply uses the new text with <num>
		// filled in by the bad value.
		File_locale.locConfig.set("message.not_number", "&cNo number: <num>");
		String out = run("Steve /attr require level abc");
		assertTrue(out.contains("No number: abc"), out);
		// The refused value must write no level requirement, which hasRequire reports as -1.
		assertEquals(-1, RequireMethod.hasRequire(held(), "level"));
	}

	@Test
	void attrRequireTwoHandTakesNoValue() {
		String out = run("Steve /attr require two-hand");
		assertTrue(out.contains("Set requirement two-hand"), out);
		// two-hand needs no value and writes one lore line: grey Two-Handed followed by a
		// red-coded space.
		assertEquals(List.of("\u00a77Two-Handed\u00a7c "), lore(held()));
	}
}

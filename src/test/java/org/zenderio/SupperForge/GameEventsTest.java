/*
 * Plays out game events on the test server (joins, quits, hotbar changes, swaps, hits between
 * players and zombies, armour put on, ticks, block breaks, regeneration, inventory clicks) and
 * checks the stats, damage, durability, gems, levels and shop purchases the plugin applies to
 * them. Items are prepared with give, which hands out a vanilla item and writes /attr lines as
 * that player, so each test first makes the player an operator. A "tick 1" after changing what is
 * held or worn lets the stat refresh run before it is read. Tests that change static fields
 * (DurabilitySystem.isBreak, PlayerStats.max_dodge) set them back in finally, so later tests see
 * the defaults.
 */
package org.zenderio.SupperForge;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.DurabilitySystem;

class GameEventsTest extends ServerTestBase {

	/** Gives the player a vanilla item (it lands in the first free slot) and writes /attr lines on the held item. */
	private Player give(String name, String material, String... attrs) {
		run("item " + name + " " + material);
		for (String a : attrs) {
			run(name + " /attr " + a);
		}
		return server.player(name);
	}

	private double stat(String name, String stat) {
		return PlayerStats.getStat(server.player(name), stat);
	}

	private String lore(String name, int slot) {
		// Lore lines are joined with | and section-sign colour codes are stripped, so an empty
		// line shows as || in the expected text.
		return String.join("|", lore(server.player(name).getInventory().getItem(slot))).replaceAll("\u00a7.", "");
	}

	@Test
	void statsFollowJoinHotbarChangeAndQuit() {
		op("Steve");
		Player p = give("Steve", "IRON_SWORD", "stat health 10", "stat speed 50", "buff strength 2", "ability burn 30");
		// Rejoining with the sword held must apply its stats: max health 20 + 10 = 30 and walk
		// speed 0.2 × (1 + 50/100) = 0.3.
		run("quit Steve", "join Steve", "tick 1");
		assertEquals(30.0, p.getMaxHealth());
		assertEquals(0.3f, p.getWalkSpeed(), 1e-6);
		// The strength buff shows up as INCREASE_DAMAGE, the potion type's legacy name.
		assertTrue(run("status Steve").contains("INCREASE_DAMAGE:"));
		assertEquals(30.0, Ability_Utils.getAbility(p, "burn"));

		// Slot 1 is empty, so holding it drops every bonus back to the base 20 health and removes
		// the effect.
		run("hold Steve 1", "tick 1");
		assertEquals(20.0, p.getMaxHealth());
		assertFalse(run("status Steve").contains("INCREASE_DAMAGE"));
		// Holding the sword again and quitting must still leave base health 20 and speed 0.2.
		run("hold Steve 0", "tick 1", "quit Steve");
		assertEquals(20.0, p.getMaxHealth());
		assertEquals(0.2f, p.getWalkSpeed(), 1e-6);
	}

	@Test
	void playerHitOnMobUsesDamageCritPveAndLifesteal() {
		op("Steve");
		give("Steve", "IRON_SWORD", "stat physic_damage 2", "stat pve_damage 2", "stat crit_chance 100", "stat crit_damage 2",
				"stat magic_damage 5", "stat magical_attack 50", "stat physic_lifesteal 50");
		// The zombie first hits Steve for 10 so the lifesteal heal has room below max health; hold
		// and tick apply the sword's stats.
		run("spawn ZOMBIE z1", "hit z1 Steve 10", "hold Steve 0", "tick 1");
		// 1 + 2×2 crit×2 + 5×0.5×2×1.2 = 15; lifesteal 0.5×4
		String out = run("hit Steve z1");
		assertTrue(out.contains("Critical hit!") && out.contains("z1 took 15.00 damage"), out);
		// Health 20 minus the zombie's 10 plus the lifesteal heal of 2 gives 12.
		assertEquals(12.0, server.player("Steve").getHealth(), 1e-9);
	}

	@Test
	void mobHitOnPlayerUsesArmourPveDefenseAndResistance() {
		op("Steve");
		give("Steve", "IRON_HELMET", "stat physic_armor 10", "stat magic_armor 10", "stat pve_defense 2", "stat resistance 50");
		// In the player's own inventory view, raw slot 36 is the first hotbar slot and raw slot 5
		// the helmet slot, so the two clicks put the helmet on.
		run("click Steve 36", "click Steve 5", "tick 1", "spawn ZOMBIE z1");
		// armour (10 + 10) × 2 / 2 = 20 halves the zombie's 3; resistance halves again
		assertTrue(run("hit z1 Steve").contains("Steve took 0.75 damage"));
	}

	@Test
	void hitBetweenPlayersUsesPvpAndPiercing() {
		op("Steve");
		op("Alex");
		give("Steve", "IRON_SWORD", "stat physic_damage 10", "stat pvp_damage 2", "stat physic_piercing 5");
		give("Alex", "IRON_HELMET", "stat physic_armor 25");
		// Steve's attack is 10 × pvp 2 = 20; Alex's armour 25 less piercing 5 plus 20 is 40, so 20
		// × 20 / 40 = 10, and adding 1 gives 11.
		run("click Alex 36", "click Alex 5", "hold Steve 0", "tick 1");
		// 1 + 20 × 20 / (20 + 25 - 5)
		assertTrue(run("hit Steve Alex").contains("Alex took 11.00 damage"));
	}

	@Test
	void aHitThatIsNotParriedHealsTheLifestealOnce() {
		op("Steve");
		run("join Alex");
		give("Steve", "IRON_SWORD", "stat physic_damage 4", "stat physic_lifesteal 50");
		// Alex's 7 leaves Steve at 13; his hit heals 50 percent of physic damage 4, which is 2,
		// giving 15, whereas healing twice would give 17.
		run("hold Steve 0", "tick 1", "hit Alex Steve 7");
		String out = run("hit Steve Alex", "status Steve");
		assertTrue(out.contains("Steve: health 15.00/20.0"), out);
	}

	@Test
	void armourPutOnByRightClickCountsOneTickLater() {
		op("Steve");
		give("Steve", "DIAMOND_CHESTPLATE", "stat health 10");
		// "use" right-clicks the held chestplate to wear it; its health 10 counts after the
		// following tick, 20 + 10 = 30.
		assertTrue(run("tick 1", "use Steve", "tick 1").contains("put on DIAMOND_CHESTPLATE"));
		assertEquals(30.0, server.player("Steve").getMaxHealth());
	}

	@ParameterizedTest
	@CsvSource({"burn,100,fire 60,burning", "burn,0,fire 0,", "freeze,100,SLOW:20t,frozen", "lightning,100,health 13.00,Lightning",
			"weak,100,WEAKNESS:40t,weakened", "blind,100,BLINDNESS:40t,blinded"})
	void abilityOnHitByItsChance(String ability, int chance, String status, String message) {
		op("Steve");
		run("join Alex");
		give("Steve", "IRON_SWORD", "ability " + ability + " " + chance);
		run("hold Steve 0", "tick 1");
		String out = run("hit Steve Alex", "status Alex");
		assertTrue(out.contains(status), out);
		// The [Steve] prefix appears only when a message column is given, so an ability that did
		// not fire sends no message.
		assertEquals(message != null, out.contains("[Steve]"), out);
		if (message != null) {
			assertTrue(out.contains(message), out);
		}
	}

	@Test
	void slotChangeIsRefusedByPermissionAndTwoHand() {
		op("Steve");
		give("Steve", "IRON_SWORD", "require permission my.perm");
		// Slot 0 needs my.perm, slot 1 becomes two-handed, the shield goes from hotbar 2 (raw 38)
		// to the off hand (raw 45), and after deop both slots must be refused.
		run("item Steve IRON_SWORD", "item Steve SHIELD", "hold Steve 1", "Steve /attr require two-hand", "click Steve 38",
				"click Steve 45", "hold Steve 3", "deop Steve");
		String out = run("hold Steve 0", "hold Steve 1");
		assertTrue(out.contains("You need the permission my.perm") && out.contains("This item needs an empty off hand."), out);
		// Both refusals leave the held slot at the empty slot 3.
		assertEquals(3, server.player("Steve").getInventory().getHeldItemSlot());
	}

	@Test
	void durabilityWearsOnHitsAndBreaksThenBreakRemovesTheItem() throws Exception {
		op("Steve");
		give("Steve", "IRON_HELMET", "stat durability 1");
		run("click Steve 36", "click Steve 5");
		give("Steve", "IRON_SWORD", "stat durability 3");
		// The helmet has 1 point and the sword 3; one hit and one block break each take a sword
		// point, leaving [1/3].
		run("spawn ZOMBIE z1", "hit Steve z1", "tick 20", "break Steve");
		assertTrue(lore("Steve", 0).contains("Durability: [1/3]"));
		assertTrue(run("hit z1 Steve").contains("Your Helmet has no durability left."));
		// Index 39 of the player inventory is the helmet slot; the zombie's hit used up its one
		// point.
		assertTrue(lore("Steve", 39).contains("[0/1]"));
		assertTrue(run("hit Steve z1").contains("Your Main Hand has no durability left."));
		run("tick 20");
		// At zero durability, after the cooldown has passed, the hit is cancelled and the block
		// break refused while the item stays.
		String out = run("hit Steve z1", "break Steve");
		assertTrue(out.contains("The hit on z1 was cancelled") && out.contains("Steve could not break the block"), out);

		// isBreak is a private static flag, set by reflection so that a used-up item is removed
		// instead of kept; finally resets it for the other tests.
		Field isBreak = DurabilitySystem.class.getDeclaredField("isBreak");
		isBreak.setAccessible(true);
		isBreak.set(null, true);
		try {
			run("tick 20", "item Steve IRON_SWORD", "hold Steve 1", "Steve /attr stat durability 1");
			assertTrue(run("hit Steve z1").contains("Your Main Hand broke."));
			assertEquals(null, server.player("Steve").getInventory().getItem(1));
		} finally {
			isBreak.set(null, false);
		}
	}

	@Test
	void drillGemAndBreakerWorkOnTheItem() throws Exception {
		op("Steve");
		// The stored item gets Gems: '1', so it arrives with one locked gem slot, and the ruby gem
		// adds physic_damage 5 with chance 100.
		Files.writeString(dataFile("Storage/items.yml").toPath(), "Items:\n  gsword:\n    Type: DIAMOND_SWORD\n    Data: 0\n"
				+ "    Display: ''\n    Rate: common\n    Stat: ['physic_damage 10']\n    Description: ['type:mainhand']\n"
				+ "    Buffs: []\n    Ability: []\n    Lore: []\n    Enchants: []\n    Unbreak: false\n    Flags: []\n    Gems: '1'\n");
		Files.writeString(dataFile("Storage/gems.yml").toPath(), "gems:\n  ruby:\n    type: RED_DYE\n    class: ADD\n    data: 0\n"
				+ "    display: '&cRuby'\n    stat: 'physic_damage 5'\n    chance: '100'\n    buy: true\n    cost: 10.0\n    lore: []\n");
		// Every "chance: 50.0" in the config becomes 100.0, then the first "chance: 100.0" in the
		// file becomes 0.0.
		String config = Files.readString(dataFile("Configuration/config.yml").toPath());
		Files.writeString(dataFile("Configuration/config.yml").toPath(), config.replace("chance: 50.0", "chance: 100.0")
				.replaceFirst("chance: 100.0", "chance: 0.0"));
		// The sword lands in slot 0 and drill, ruby and breaker in slots 1 to 3; each step below
		// clicks a tool (raw 37 to 39) and then the sword (raw 36).
		run("forge reload", "Steve /forge item give Steve gsword", "Steve /forge gem drill", "Steve /forge gem get ruby",
				"Steve /forge gem breaker");
		assertTrue(lore("Steve", 0).contains("Locked gem slot"));

		assertTrue(run("click Steve 37", "click Steve 36").contains("Gem slot unlocked."));
		assertTrue(lore("Steve", 0).contains("Empty gem slot"));
		assertTrue(run("click Steve 38", "click Steve 36").contains("Gem added."));
		// The gem raises physic damage from 10 to 15 and adds a "- Ruby (+5.0)" line after an
		// empty line.
		assertTrue(lore("Steve", 0).contains("Physic Damage: 15.0||- Ruby (+5.0)"), lore("Steve", 0));
		assertTrue(run("click Steve 39", "click Steve 36").contains("Gem removed."));
		assertTrue(lore("Steve", 0).contains("Physic Damage: 10.0||Empty gem slot"), lore("Steve", 0));
		// Each of the three successful tool uses plays one anvil sound.
		assertEquals(3, server.player("Steve").getSounds().stream().filter("BLOCK_ANVIL_USE"::equals).count());
	}

	@Test
	void freezeKeepsThePlayerStillUntilItsTicksPassAndKeepsTheBlocksThere() {
		op("Steve");
		run("join Alex");
		give("Steve", "IRON_SWORD", "ability freeze 100", "stat magic_damage 5");
		// The feet block is made solid beforehand; the freeze places packed ice at head height and
		// must leave the snow block alone.
		Block feet = server.player("Alex").getLocation().getBlock();
		Block head = server.player("Alex").getLocation().add(0, 1, 0).getBlock();
		feet.setType(Material.SNOW_BLOCK);
		run("hold Steve 0", "tick 1", "hit Steve Alex");
		assertEquals(Material.SNOW_BLOCK, feet.getType());
		assertEquals(Material.PACKED_ICE, head.getType());
		run("move Alex 0 0 1", "tick 24");
		// After 24 ticks Alex's move is still refused; one tick more frees him, the ice at his
		// head is gone and the snow block is still there.
		assertTrue(run("move Alex 1 0 0").contains("Alex is at world(0.0, 64.0, 0.0)"));
		assertTrue(run("tick 1", "move Alex 1 0 0").contains("Alex is at world(1.0, 64.0, 0.0)"));
		assertEquals(Material.SNOW_BLOCK, feet.getType());
		assertEquals(Material.AIR, head.getType());
	}

	@Test
	void healAddsToRegainedHealth() {
		op("Steve");
		give("Steve", "IRON_SWORD", "stat heal 3");
		run("spawn ZOMBIE z1", "hit z1 Steve 10", "hold Steve 0", "tick 1");
		// Steve was left at 10; regaining 2 plus heal 3 gives 5, so health is 15.
		assertTrue(run("regen Steve 2").contains("Steve regained 5.0, health 15.0"));
	}

	@Test
	void killExpIsBoostedAndLevelsTheHeldItem() {
		op("Steve");
		// "stat level" writes the item's level line; the kill with xp_boost 24 must report 120
		// exp, raise the item to level 1 and raise its physic damage from 30 to 33.
		give("Steve", "IRON_SWORD", "stat level", "stat physic_damage 30", "stat xp_boost 24");
		run("hold Steve 0", "tick 1", "spawn ZOMBIE z1");
		String out = run("hit Steve z1");
		assertTrue(out.contains("Your item leveled up!") && out.contains("z1 died and dropped 120 exp"), out);
		assertTrue(lore("Steve", 0).contains("Level: (1/10): [20/150]"), lore("Steve", 0));
		assertTrue(lore("Steve", 0).contains("Physic Damage: 33.0"), lore("Steve", 0));
	}

	@Test
	void percentStatsAreCappedAndDodgeAt100DodgesTheHit() {
		op("Steve");
		// Percent stats are clamped when read: crit 150 to 100, block -5 to 0, dodge 100 and
		// resistance 90 each to 80.
		give("Steve", "IRON_HELMET", "stat crit_chance 150", "stat block_chance -5", "stat dodge_chance 100", "stat resistance 90");
		run("click Steve 36", "click Steve 5", "tick 1");
		assertEquals(100.0, stat("Steve", "crit_chance"));
		assertEquals(0.0, stat("Steve", "block_chance"));
		assertEquals(80.0, stat("Steve", "dodge_chance"));
		assertEquals(80.0, stat("Steve", "resistance"));

		// max_dodge is a static cap, raised to 100 so the dodge always fires and restored in
		// finally.
		double max = PlayerStats.max_dodge;
		PlayerStats.max_dodge = 100;
		try {
			run("hold Steve 1", "tick 1", "spawn ZOMBIE z1", "join Alex");
			String out = run("hit z1 Steve");
			assertTrue(out.contains("You dodged the attack.") && out.contains("Steve took 0.00 damage"), out);
			// Dodging must send the message exactly once, for a mob's hit and for a player's hit
			// alike.
			assertEquals(1, out.split("You dodged the attack.", -1).length - 1, out);
			out = run("hit Alex Steve");
			assertEquals(1, out.split("You dodged the attack.", -1).length - 1, out);
		} finally {
			PlayerStats.max_dodge = max;
		}
	}

	@Test
	void offHandCountsByTheModifierOnlyWhenTypedOffHand() {
		op("Steve");
		// The shield is typed offhand and holds physic 10; the sword in slot 1 gets magic 10.
		give("Steve", "SHIELD", "stat physic_damage 10", "type offhand");
		give("Steve", "IRON_SWORD");
		// After the swap the shield sits in the off hand and counts half of its 10, i.e. 5.
		run("hold Steve 1", "Steve /attr stat magic_damage 10", "hold Steve 0", "swap Steve", "tick 1");
		assertEquals(5.0, stat("Steve", "physic_damage"));
		// The second swap puts the shield back in the main hand and the untyped sword in the off
		// hand, and neither counts.
		run("hold Steve 1", "swap Steve", "tick 1");
		assertEquals(0.0, stat("Steve", "physic_damage") + stat("Steve", "magic_damage"));
	}

	@Test
	void cooldownAfterAHitBlocksSlotChangesAndBonusUntilItEnds() {
		op("Steve");
		give("Steve", "IRON_SWORD", "stat attack_speed 2", "stat physic_damage 5");
		// attack_speed 2 sets a cooldown after the first hit on z1.
		run("hold Steve 0", "tick 1", "spawn ZOMBIE z1", "hit Steve z1");
		String out = run("hold Steve 1", "swap Steve", "hit Steve z1");
		// During the cooldown the slot change and swap are refused and the hit deals only the base
		// 1, without physic damage 5.
		assertTrue(out.contains("Your attack is not ready yet.\nSteve holds slot 0") && out.contains("could not swap")
				&& out.contains("z1 took 1.00 damage"), out);
		// After 10 ticks the cooldown has ended and the slot change goes through.
		assertTrue(run("tick 10", "hold Steve 1").contains("Steve holds slot 1"));
	}

	@Test
	void levelRequirementRefusesTheSlotAndDropsTheStatsUntilMet() {
		op("Steve");
		// Both the worn helmet and the sword need level 5, and Steve starts below it.
		give("Steve", "IRON_HELMET", "stat physic_armor 10", "require level 5");
		run("click Steve 36", "click Steve 5");
		give("Steve", "IRON_SWORD", "require level 5");
		run("hold Steve 1", "tick 1");
		// The sword's slot is refused and the helmet's armour is not counted until Steve reaches
		// level 5.
		assertTrue(run("hold Steve 0").contains("You need level 5 to use this item.\nSteve holds slot 1"));
		assertEquals(0.0, stat("Steve", "physic_armor"));
		run("level Steve 5");
		assertTrue(run("hold Steve 0", "tick 1").contains("Steve holds slot 0"));
		assertEquals(10.0, stat("Steve", "physic_armor"));
	}

	/** The slips: the gemmed item went into the player's own slot of that index; the gems left over were lost. */
	@Test
	void aGemOnAChestItemGoesInThereAndTheGemsAFullInventoryCannotTakeAreDropped() throws Exception {
		Player p = op("Steve");
		Files.writeString(dataFile("Storage/gems.yml").toPath(), "gems:\n  ruby: {type: RED_DYE, class: ADD, data: 0, display: '&cRuby',"
				+ " stat: physic_damage 5, chance: '100', buy: true, cost: 10.0, lore: []}\n");
		// The sword ends in slot 0 with one empty gem slot, and both rubies stack in slot 1.
		run("forge reload", "item Steve IRON_SWORD", "Steve /attr stat physic_damage 10", "Steve /slore add &aEmpty gem slot",
				"Steve /forge gem get ruby", "Steve /forge gem get ruby");
		Inventory chest = Bukkit.createInventory(null, 27, "Chest");
		chest.setItem(0, p.getInventory().getItem(0));
		chest.setItem(1, p.getInventory().getItem(1));
		// Filling the 36 storage slots with stone leaves no room for the ruby left over after the
		// other one is used.
		for (int i = 0; i < 36; i++) {
			p.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
		}
		p.openInventory(chest);
		// With the chest open, raw slots 0 and 1 are the chest's own slots, so the ruby is clicked
		// onto the sword inside the chest.
		String out = run("click Steve 1", "click Steve 0");
		assertTrue(out.contains("Gem added.") && out.contains("dropped RED_DYE x1"), out);
		assertTrue(String.join("|", lore(chest.getItem(0))).contains("Ruby"), lore(chest.getItem(0)).toString());
		assertEquals(Material.STONE, p.getInventory().getItem(0).getType());
	}

	/** The slips: 45 gems a page under 6 fixed icons, one search for all and lost on a page turn; a full inventory's gem lost. */
	@Test
	void gemListPagesShowEveryGemKeepEachPlayersSearchAndDropABoughtGemThatDoesNotFit() throws Exception {
		// One opal and forty rubies, r10 to r49, give 41 gems, enough to fill a second page.
		StringBuilder gems = new StringBuilder("gems:\n  opal: {type: QUARTZ, class: ADD, data: 0, display: '&fOpal', stat: health 2, chance: '100', buy: true, cost: 1.0, lore: []}\n");
		for (int i = 10; i < 50; i++) {
			gems.append("  r" + i + ": {type: REDSTONE, class: ADD, data: 0, display: '&cRuby " + i + "', stat: health 2, chance: '100', buy: true, cost: 1.0, lore: []}\n");
		}
		Files.writeString(dataFile("Storage/gems.yml").toPath(), gems);
		run("forge reload", "join Alex", "join Steve", "Alex /forge gem");
		assertTrue(run("click Alex 52").contains("view \"Gem Shop [2/2]\""));
		assertEquals("Ruby 42", shown("Alex", 0));
		// Alex's find button (raw 47) takes a chat keyword; then he pages forward (52) and back
		// (46).
		run("click Alex 47", "chat Alex Ruby", "click Alex 52", "click Alex 46");
		assertEquals("Ruby 10", shown("Alex", 0));
		// Steve opens and closes the shop, after which Alex's second page starts with Ruby 43.
		run("Steve /forge gem", "close Steve", "click Alex 52");
		assertEquals("Ruby 43", shown("Alex", 0));

		Player alex = server.player("Alex");
		for (int i = 0; i < 36; i++) {
			alex.getInventory().setItem(i, new ItemStack(Material.STONE, 64));
		}
		// Alex can afford the cost 1 gem, but with every storage slot full of stone the bought gem
		// is dropped.
		String out = run("money Alex 10", "click Alex 0");
		assertTrue(out.contains("You bought Ruby 43") && out.contains("dropped REDSTONE x1"), out);
	}

	private String shown(String name, int slot) {
		// Reads the display name of a slot in the open top inventory, with colour codes stripped.
		return server.player(name).getOpenInventory().getTopInventory().getItem(slot).getItemMeta().getDisplayName().replaceAll("\u00a7.", "");
	}

	@Test
	void rateKeepsTheLevelAndExpOfALevelledItem() {
		op("Steve");
		give("Steve", "IRON_SWORD", "stat level", "stat physic_damage 30");
		// After one kill the item is at level 0 with 5 exp; rating it rare must keep those values
		// and show the rare bounds (0/20) and [5/100].
		run("hold Steve 0", "tick 1", "spawn ZOMBIE z1", "hit Steve z1", "Steve /attr rate rare");
		assertTrue(lore("Steve", 0).contains("Level: (0/20): [5/100]"), lore("Steve", 0));
	}

	@Test
	void everyRequirementOfAWornItemCountsForItsStatsBuffsAndAbilities() {
		op("Steve");
		// The level-0 requirement is met, but after deop the permission is not, so nothing of the
		// helmet counts.
		give("Steve", "IRON_HELMET", "stat physic_armor 10", "buff strength 2", "ability burn 30", "require level 0",
				"require permission my.perm");
		run("deop Steve", "click Steve 36", "click Steve 5", "tick 1");
		assertEquals(0.0, stat("Steve", "physic_armor"));
		assertEquals(0.0, Ability_Utils.getAbility(server.player("Steve"), "burn"));
		assertFalse(run("status Steve").contains("INCREASE_DAMAGE"));
	}

	@Test
	void armourAndMagicOnAMobCountTheMobsArmourNotTheAttackers() {
		op("Steve");
		// Steve's own armour base 20 must not reduce damage dealt to the zombie.
		give("Steve", "IRON_SWORD", "stat physic_damage 4", "ability burn 100", "ability lightning 100");
		server.player("Steve").getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(20);
		run("hold Steve 0", "tick 1", "spawn ZOMBIE z1");
		// 1 + 4, burn 4 × 1.2 and lightning 5 × 1.2 against the zombie's armour 0
		assertTrue(run("hit Steve z1").contains("z1 took 5.00 damage, health 4.20/20.0"));
	}

	@Test
	void magicLifestealHealsOnlyWhenBurnOrLightningTriggers() {
		op("Steve");
		run("join Alex");
		give("Steve", "IRON_SWORD", "stat magic_lifesteal 50", "stat magic_damage 10", "ability burn 0", "ability lightning 0");
		// Both abilities have chance 0, so neither hit heals and Steve stays at the 10 the zombie
		// left.
		run("hold Steve 0", "tick 1", "spawn ZOMBIE z1", "hit z1 Steve 10", "hit Steve z1", "tick 20", "hit Steve Alex");
		assertEquals(10.0, server.player("Steve").getHealth(), 1e-9);
	}

	@Test
	void armourPutOnByShiftClickCounts() {
		Player p = op("Steve");
		give("Steve", "IRON_HELMET", "stat physic_armor 10");
		// The helmet is kept from slot 0 before the shift-click so it can be put into the helmet
		// slot directly.
		ItemStack helmet = p.getInventory().getItem(0);
		run("tick 1", "click Steve 36 shift");
		// The stand-in moves a shift-clicked stack into the crafting grid; the server puts armour on.
		p.getOpenInventory().getTopInventory().clear();
		p.getInventory().setHelmet(helmet);
		run("tick 1");
		assertEquals(10.0, stat("Steve", "physic_armor"));
	}

	@Test
	void repairRestoresAnItemWithNoDurabilityLeft() {
		// Alex, not an operator, wears the pickaxe's 2 points down to 0, then repairs it with an
		// ingot, money and levels: raw 54 picks the pickaxe from hotbar slot 0, 13 places it and
		// 16 repairs one point.
		run("join Alex", "item Alex IRON_PICKAXE", "op Alex", "Alex /attr stat durability 2", "deop Alex", "break Alex",
				"break Alex", "item Alex IRON_INGOT", "money Alex 100", "level Alex 10", "Alex /forge repair", "click Alex 54",
				"click Alex 13", "click Alex 16");
		assertTrue(lore("Alex", 0).contains("Durability: [1/2]"), lore("Alex", 0));
	}
}

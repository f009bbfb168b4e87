/*
 * Handles clicks where the cursor item is swapped onto another item, applying a drill, a gem or a
 * breaker. A drill turns a locked slot into an empty one, a gem fills an empty slot and adds its
 * amount to the item's matching stat line, and a breaker empties a filled slot and subtracts that
 * amount. Each attempt rolls a percentage; on success the clicked item's lore is rewritten, and in
 * both outcomes delayTask hands the item back. A per-player cooldown list blocks new attempts
 * until a scheduled task clears it.
 */
package org.zenderio.SupperForge.Utils.Gems;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryAction;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.scheduler.BukkitRunnable;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Utils.Attribute_Utils.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class Gems_Listener implements Listener {

	/**
	 * Registers itself as soon as it is built, so Gems.genarate only needs to construct it.
	 */
	public Gems_Listener() {
		Bukkit.getServer().getPluginManager().registerEvents(this, Utils.plugin);
	}

	/**
	 * Holds players with an attempt in progress. A player is added only after a branch passes its
	 * checks, so the early returns leave the player free.
	 */
	List<Player> onCooldown = new ArrayList<>();
	/**
	 * Ticks before a player is removed from onCooldown.
	 */
	int cooldown = 30;
	/**
	 * Ticks before delayTask returns the item; since this is shorter than cooldown, the item comes
	 * back before another attempt is allowed.
	 */
	int delay = 5;

	@EventHandler
	public void onApply(InventoryClickEvent event) {

		// Messages are read from the locale config on each click, not once.
		String drill_broken = File_locale.locConfig.getString("message.gem.drill_broken");
		String unlock_slot = File_locale.locConfig.getString("message.gem.unlock_slot");
		String gem_put = File_locale.locConfig.getString("message.gem.gem_put");
		String gem_broken = File_locale.locConfig.getString("message.gem.gem_broken");
		String gem_removed = File_locale.locConfig.getString("message.gem.gem_removed");
		String breaker_broken = File_locale.locConfig.getString("message.gem.breaker_broken");

		Player p = (Player) event.getWhoClicked();
		ItemStack cursor = event.getCursor();
		ItemStack clicked = event.getCurrentItem();

		int slot = event.getSlot();

		List<String> allGem = File_gems.loadDisplayList();

		// Checks cooldown, clicks outside the window and any action other than swapping with the
		// cursor before looking at either item.
		if (onCooldown.contains(p))
			return;
		if (event.getSlotType() == InventoryType.SlotType.OUTSIDE)
			return;
		if (event.getAction() != InventoryAction.SWAP_WITH_CURSOR)
			return;

		if ((cursor.getType() != Material.AIR && cursor != null) && (clicked.getType() != Material.AIR && clicked != null)) {
			ItemMeta Cmeta = null;
			List<String> Clore = new ArrayList<>();
			String Cname = "";

			// An item without meta ends the handler before any cooldown is set.
			if (cursor.getItemMeta() != null) {
				Cmeta = cursor.getItemMeta();
				if (Cmeta.getLore() != null)
					Clore = Cmeta.getLore();
				if (Cmeta.getDisplayName() != null)
					Cname = Cmeta.getDisplayName();
			} else
				return;

			ItemMeta meta = null;
			List<String> lore = new ArrayList<>();

			if (clicked.getItemMeta() != null) {
				meta = clicked.getItemMeta();
				if (meta.getLore() != null)
					lore = meta.getLore();
			} else
				return;

			// Branches are tested in order: drill name, then exact membership in the gem display
			// list, then breaker name; a cursor matching none of them is ignored.
			if (Cname.equalsIgnoreCase(Gems.getDisplay(3))) {

				if (Gems.hasLockSlot(clicked) == -1) {

					String message = File_locale.locConfig.getString("message.gem.no_locked_slot");
					p.sendMessage(Utils.chat(message));
					return;

				}

				onCooldown.add(p);
				event.getClickedInventory().clear(slot);

				// A configured chance of 20 becomes 0.2 for Utils.roll.
				if (Utils.roll(Gems.getChance("drill.") / 100)) {

					// clicked's meta is replaced only at setItemMeta, so both lookups return the
					// same index and the locked line is swapped in place for the empty-slot text.
					lore.remove(Gems.hasLockSlot(clicked));
					lore.add(Gems.hasLockSlot(clicked), Gems.getDisplay(1));
					meta.setLore(lore);
					clicked.setItemMeta(meta);
					delayTask(p, event.getClickedInventory(), slot, cursor, clicked, true);
					p.sendMessage(Utils.chat(unlock_slot));

				} else {

					delayTask(p, event.getClickedInventory(), slot, cursor, clicked, false);
					p.sendMessage(Utils.chat(drill_broken));

				}

				Bukkit.getScheduler().runTaskLater(Utils.plugin, new BukkitRunnable() {

					@Override
					public void run() {
						onCooldown.remove(p);
					}

				}, cooldown);

			} else if (allGem.contains(Cname)) {

				if (Gems.hasEmptySlot(clicked) == -1) {

					String message = File_locale.locConfig.getString("message.gem.no_empty_slot");
					p.sendMessage(Utils.chat(message));
					return;

				}

				onCooldown.add(p);

				String id = Gems.getId(Cname);
				String Gdisplay = Gems.getDisplay(id);

				// The gem's rolled chance line is found through the template index; for a line
				// ending "§e 30%" the text between the last space and "%" parses to 30.0.
				String chanceLine = Clore.get(Gems.getChanceLine(id));
				String strCh = chanceLine.substring(chanceLine.lastIndexOf(" ") + 1, chanceLine.indexOf("%"));
				double chance = Double.parseDouble(strCh);

				// The same stat id is read from the gem's own stat line and from the target item's
				// existing line.
				String stat = Gems.getStat(id);
				double GemstatAmount = PlayerStats.getItemStat(cursor, stat);

				double ItemstatAmount = 0;

				// The target must already carry the stat. The cooldown is lifted here because this
				// return skips the scheduled removal.
				if (PlayerStats.hasStat(clicked, stat) == -1) {

					String message = File_locale.locConfig.getString("message.gem.un-match");
					p.sendMessage(Utils.chat(message));
					onCooldown.remove(p);
					return;

				} else
					ItemstatAmount = PlayerStats.getItemStat(clicked, stat);

				// An item at 10.0 plus a gem at 5.0 gives 15.0.
				double FinalAmount = ItemstatAmount + GemstatAmount;

				// hasFilledSlot and Gems.getGemInfo later parse this shape.
				String toAdd = Utils.chat("&7- " + Gdisplay + " &e(+" + GemstatAmount + ")");
				event.getClickedInventory().clear(slot);
				if (Utils.roll(chance / 100)) {

					// Each line is replaced in place; the indexes are read from clicked, which
					// stays unchanged until setItemMeta.
					lore.remove(Gems.hasEmptySlot(clicked));
					lore.add(Gems.hasEmptySlot(clicked), toAdd);

					lore.remove(PlayerStats.hasStat(clicked, stat));
					lore.add(PlayerStats.hasStat(clicked, stat), PlayerStats.setStat(stat, FinalAmount + "", true));
					meta.setLore(lore);
					clicked.setItemMeta(meta);
					delayTask(p, event.getClickedInventory(), slot, cursor, clicked, true);
					p.sendMessage(Utils.chat(gem_put));

				} else {

					delayTask(p, event.getClickedInventory(), slot, cursor, clicked, false);
					p.sendMessage(Utils.chat(gem_broken));

				}

				Bukkit.getScheduler().runTaskLater(Utils.plugin, new BukkitRunnable() {

					@Override
					public void run() {
						onCooldown.remove(p);
					}

				}, cooldown);

			} else if (Cname.equalsIgnoreCase(Gems.getDisplay(4))) {

				if (Gems.hasFilledSlot(clicked) == -1) {

					String message = File_locale.locConfig.getString("message.gem.no_gem");
					p.sendMessage(Utils.chat(message));
					return;

				}

				onCooldown.add(p);

				// Uses the slot found by hasFilledSlot and reads its stat and amount back from the
				// line, so an item at 15.0 with a 5.0 gem drops to 10.0.
				String line = lore.get(Gems.hasFilledSlot(clicked));
				String stat = Gems.getGemInfo(line, 1);
				String amount = Gems.getGemInfo(line, 2);

				double GemstatAmount = Double.parseDouble(amount);
				double ItemstatAmount = PlayerStats.getItemStat(clicked, stat);
				double FinalAmount = ItemstatAmount - GemstatAmount;

				event.getClickedInventory().clear(slot);

				if (Utils.roll(Gems.getChance("breaker.") / 100)) {

					// Puts the empty-slot text back where the filled line was, then rewrites the
					// stat line with the reduced total.
					lore.remove(Gems.hasFilledSlot(clicked));
					lore.add(Gems.hasFilledSlot(clicked), Gems.getDisplay(1));

					lore.remove(PlayerStats.hasStat(clicked, stat));
					lore.add(PlayerStats.hasStat(clicked, stat), PlayerStats.setStat(stat, FinalAmount + "", true));

					meta.setLore(lore);
					clicked.setItemMeta(meta);
					delayTask(p, event.getClickedInventory(), slot, cursor, clicked, true);
					p.sendMessage(Utils.chat(gem_removed));

				} else {

					delayTask(p, event.getClickedInventory(), slot, cursor, clicked, false);
					p.sendMessage(Utils.chat(breaker_broken));

				}

				Bukkit.getScheduler().runTaskLater(Utils.plugin, new BukkitRunnable() {

					@Override
					public void run() {
						onCooldown.remove(p);
					}

				}, cooldown);

			}

		}

	}

	/**
	 * After the delay, clears the slot again and gives clicked back with addItem, so it may land
	 * in another slot, or drops at the player's feet when the inventory is full. An anvil sound
	 * plays on success and an item-break sound on failure.
	 */
	public void delayTask(Player p, Inventory inv, int slot, ItemStack cursor, ItemStack clicked, boolean complete) {

		// Runs delay ticks later on the server thread, independent of the cooldown task.
		Bukkit.getScheduler().runTaskLater(Utils.plugin, new BukkitRunnable() {

			@Override
			public void run() {
				inv.clear(slot);
				Utils.giveItem(p, clicked);
				if (complete)
					Utils.playSound(p, "BLOCK_ANVIL_USE");
				else
					Utils.playSound(p, "ENTITY_ITEM_BREAK");
			}

		}, delay);

	}

}

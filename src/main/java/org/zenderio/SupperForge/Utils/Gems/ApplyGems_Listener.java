/*
 * Handles a player dropping one of three tool kinds onto an item with the swap-with-cursor action.
 * A drill turns a locked socket line into an empty one, a gem fills an empty socket and raises the
 * matching stat line, and a breaker turns a filled socket back to empty and lowers that stat. Each
 * branch rolls a configured chance, edits the clicked item's lore list, writes the item back into
 * the open view by raw slot, clears the cursor and returns any extra items from the stack to the
 * player. Creating an instance registers it with the plugin manager.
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
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.zenderio.SupperForge.Files.File_gems;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class ApplyGems_Listener implements Listener {
	
	public ApplyGems_Listener() {
		// Each constructed instance registers itself, so building a second one would handle every
		// click twice.
		Bukkit.getServer().getPluginManager().registerEvents(this, SupperForge.instance);
	}
	
	@EventHandler
	public void onApply(InventoryClickEvent event) {
		// Messages are read on every click, so edited locale values apply without re-registering.
		String drill_broken = File_locale.locConfig.getString("message.gem.drill_broken");
		String unlock_slot = File_locale.locConfig.getString("message.gem.unlock_slot");
		String gem_put = File_locale.locConfig.getString("message.gem.gem_put");
		String gem_broken = File_locale.locConfig.getString("message.gem.gem_broken");
		String gem_removed = File_locale.locConfig.getString("message.gem.gem_removed");
		String breaker_broken = File_locale.locConfig.getString("message.gem.breaker_broken");
		Player p = (Player) event.getWhoClicked();
		ItemStack cursor = event.getCursor();
		ItemStack clicked = event.getCurrentItem();
		int slot = event.getRawSlot();
		List<String> allGem = File_gems.loadDisplayList(); //list of all Display - used to check if an item is a gem or not
		
		if(event.getSlotType() == InventoryType.SlotType.OUTSIDE) { //click outside inventory;
			return;
		}
		
		// Bukkit reports SWAP_WITH_CURSOR when the cursor and clicked items differ and cannot
		// stack; every other click passes through untouched.
		if(event.getAction() != InventoryAction.SWAP_WITH_CURSOR) { //must hover item click type
			return;
		}
		
		if(cursor.getType() == Material.AIR || cursor == null || clicked.getType() == Material.AIR || clicked == null) {
			return;
		}		
		
		ItemMeta Cmeta = null;
		List<String> Clore = new ArrayList<String>();
		String Cname = "";
		if(cursor.getItemMeta() == null) {
			return;
		}
		Cmeta = cursor.getItemMeta();
		if(Cmeta.getLore() != null) {
			Clore = Cmeta.getLore();
		}
		if(Cmeta.getDisplayName() != null) {
			Cname = Cmeta.getDisplayName();
		}
//This code above get all informations about cursor item - get its meta , lore ,display name
		
		ItemMeta meta = null;
		List<String> lore = new ArrayList<String>();
		if(clicked.getItemMeta() == null) {
			return;
		}
		meta = clicked.getItemMeta();
		if(meta.getLore() != null) {
			lore = meta.getLore();
		}
//This code get all informations about clicked item - get its meta , lore
		
		if(!Cname.isEmpty() && Gems_Utils.getDisplay(3).contains(Cname)){ //APPLY DRILL
			
			if(Gems_Utils.hasLockSlot(clicked) == -1) {
				String message = File_locale.locConfig.getString("message.gem.no_locked_slot");
				p.sendMessage(Utils.chat(message));
				return;
			}
			// The configured chance is a percentage; 75 becomes 0.75 for the roll.
			double chance = Gems_Utils.getChance("drill.")/100.0;
			if(Utils.roll(chance)){ //SUCCESS - unlock slot
				// hasLockSlot reads the item's meta, which stays unchanged until setItemMeta, so
				// the same index is returned for the remove and the add.
				lore.remove(Gems_Utils.hasLockSlot(clicked));
				lore.add(Gems_Utils.hasLockSlot(clicked), Gems_Utils.getDisplay(1)); //replace with empty slot display
				meta.setLore(lore);
				clicked.setItemMeta(meta);
				p.getOpenInventory().setItem(slot, clicked);
				// The cursor is cleared on success and on failure alike, so one drill is spent per
				// attempt either way.
				p.getOpenInventory().setCursor(Utils.createItem(Material.AIR, 1)); //reset cursor item
				Utils.playSound(p, "BLOCK_ANVIL_USE"); //success sound
				p.sendMessage(Utils.chat(unlock_slot));
			}else{ //FAILED
				p.getOpenInventory().setCursor(Utils.createItem(Material.AIR, 1)); //reset cursor item
				Utils.playSound(p, "ENTITY_ITEM_BREAK"); //failure sound
				p.sendMessage(Utils.chat(drill_broken));
			}
			
			// A cursor stack of 3 gives back a clone of 2; a stack of 1 gives nothing back.
			ItemStack toReverse = cursor.clone(); //give back the remaining drills from the cursor stack
			toReverse.setAmount(toReverse.getAmount() - 1);
			if(cursor.getAmount() > 1) {
				Utils.giveItem(p, toReverse);
			}
			// Cancelling stops Bukkit from performing the swap on top of the items set by hand
			// above.
			event.setCancelled(true);
			//END REGION APPLY DRILL
		}else if(allGem.contains(Cname)) {//APPLY GEMS
			if(Gems_Utils.hasEmptySlot(clicked) == -1) {
				String message = File_locale.locConfig.getString("message.gem.no_empty_slot");
				p.sendMessage(Utils.chat(message));
				return;
			}
			//cursor item is gem;
			String id = Gems_Utils.getId(Cname);
			String gc = Gems_Utils.loadGem(id).getGClass();
			String Gdisplay = Gems_Utils.getDisplay(id);
			// The success chance comes from this gem's own lore, taking the text between the last
			// space and the first "%"; "Chance: 40%" gives 40.0, which is rolled as 0.40.
			String chanceLine = Clore.get(Gems_Utils.getChanceLine(id));
			String strCh = chanceLine.substring(chanceLine.lastIndexOf(" ") + 1, chanceLine.indexOf("%"));
			double chance = Double.parseDouble(strCh);
			String toAdd = "";
			String stat = Gems_Utils.getStat(id);
			double ItemstatAmount = 0;
			double GemstatAmount = 0;
			double FinalAmount = 0;
			
			// The clicked item must already carry a line for the gem's stat; the gem only changes
			// an existing value.
			if(PlayerStats.hasStat(clicked, stat) == -1)  {//un-match
				String message = File_locale.locConfig.getString("message.gem.un-match");
				p.sendMessage(Utils.chat(message));
				return;
			}
			
			// ADD adds the gem's value to the current stat: 10 + 5 gives 15.0, and the socket line
			// shows "(+5.0)" because the double is concatenated.
			if(gc.equalsIgnoreCase("ADD")) {
				ItemstatAmount = PlayerStats.getItemStat(clicked, stat);
				GemstatAmount = Gems_Utils.getGemStat(cursor);
				FinalAmount = ItemstatAmount + GemstatAmount;
				toAdd = Utils.chat("&7- " + Gdisplay + " &e" + "(+" + GemstatAmount + ")");
			}
			// PERCENT adds a share of the original stat rather than of the current one, rounded to
			// two decimals: original 20, current 24, gem 10 gives 24 + 20*0.10 = 26.0.
			if(gc.equalsIgnoreCase("PERCENT")) {
				double originalAmount = PlayerStats.getOriginalItemStat(clicked, stat);
				ItemstatAmount = PlayerStats.getItemStat(clicked, stat);
				GemstatAmount = Gems_Utils.getGemStat(cursor);
				FinalAmount = Math.round((ItemstatAmount + originalAmount*(GemstatAmount/100))*100)/100.0;
				toAdd = Utils.chat("&7- " + Gdisplay + " &e" + "(+" + GemstatAmount + "%)");
			}

			if(Utils.roll(chance/100)) { //SUCCESS
				// Both the socket line and the stat line are replaced at their existing positions;
				// the indices come from the item's unchanged meta.
				lore.remove(Gems_Utils.hasEmptySlot(clicked));
				lore.add(Gems_Utils.hasEmptySlot(clicked), toAdd);
				lore.remove(PlayerStats.hasStat(clicked, stat));
				lore.add(PlayerStats.hasStat(clicked, stat), PlayerStats.setStat(stat, FinalAmount+"", true));
				meta.setLore(lore);
				clicked.setItemMeta(meta);
				p.getOpenInventory().setItem(slot, clicked);
				p.getOpenInventory().setCursor(Utils.createItem(Material.AIR, 1)); //reset cursor item
				Utils.playSound(p, "BLOCK_ANVIL_USE"); //success sound
				p.sendMessage(Utils.chat(gem_put));
			}else { //FAILED
				p.getOpenInventory().setCursor(Utils.createItem(Material.AIR, 1)); //reset cursor item
				Utils.playSound(p, "ENTITY_ITEM_BREAK"); //failure sound
				p.sendMessage(Utils.chat(gem_broken));
			}
			
			ItemStack toReverse = cursor.clone(); //give back the remaining gems from the cursor stack
			toReverse.setAmount(toReverse.getAmount() - 1);
			if(cursor.getAmount() > 1) {
				Utils.giveItem(p, toReverse);
			}
			event.setCancelled(true);
			
			//END APPLY GEMS
		}else if(Cname.equalsIgnoreCase(Gems_Utils.getDisplay(4))) {//APPLY BREAKER
			if(Gems_Utils.hasFilledSlot(clicked) == -1) {
				String message = File_locale.locConfig.getString("message.gem.no_gem");
				p.sendMessage(Utils.chat(message));
				return;
			}
			// The filled socket line is read as gem id, stat name and amount at positions 0, 1 and
			// 2.
			String line = lore.get(Gems_Utils.hasFilledSlot(clicked));
			String gem = Gems_Utils.getGemStat(line, 0);
			String gc = Gems_Utils.loadGem(gem).getGClass(); // gem class
			String stat = Gems_Utils.getGemStat(line, 1);
			double GemstatAmount = 0;
			double ItemstatAmount = 0;
			double FinalAmount = 0;
			// The gem's effect is undone: ADD subtracts the stored amount, so 15 - 5 gives 10.0.
			// The new value is computed before the roll but written only on success.
			if(gc.equalsIgnoreCase("ADD")) { //ADD MODE
				ItemstatAmount = PlayerStats.getItemStat(clicked, stat);
				GemstatAmount = Double.parseDouble(Gems_Utils.getGemStat(line, 2));
				FinalAmount = ItemstatAmount - GemstatAmount;
			}
			
			// PERCENT subtracts the same share of the original stat that applying added: 26 -
			// 20*0.10 gives 24.0.
			if(gc.equalsIgnoreCase("PERCENT")) {
				double originalAmount = PlayerStats.getOriginalItemStat(clicked, stat);
				ItemstatAmount = PlayerStats.getItemStat(clicked, stat);
				GemstatAmount = Double.parseDouble(Gems_Utils.getGemStat(line, 2));
				FinalAmount = Math.round((ItemstatAmount - originalAmount*(GemstatAmount/100))*100)/100.0;
			}
			
			// The breaker uses its own configured percentage, scaled to 0..1 as for the drill.
			double chance = Gems_Utils.getChance("breaker.")/100.0;
			if(Utils.roll(chance)){ //SUCCESS - remove gem & update stat
				lore.remove(Gems_Utils.hasFilledSlot(clicked));
				lore.add(Gems_Utils.hasFilledSlot(clicked), Gems_Utils.getDisplay(1)); //replace with empty slot display
				lore.remove(PlayerStats.hasStat(clicked, stat));
				lore.add(PlayerStats.hasStat(clicked, stat), PlayerStats.setStat(stat, FinalAmount+"", true));
				meta.setLore(lore);
				clicked.setItemMeta(meta);
				p.getOpenInventory().setItem(slot, clicked);
				p.getOpenInventory().setCursor(Utils.createItem(Material.AIR, 1)); //reset cursor item
				Utils.playSound(p, "BLOCK_ANVIL_USE"); //success sound
				p.sendMessage(Utils.chat(gem_removed));
			}else{ //FAILED
				// On failure the breaker is spent and the gem and stat stay on the item.
				p.getOpenInventory().setCursor(Utils.createItem(Material.AIR, 1)); //reset cursor item
				Utils.playSound(p, "ENTITY_ITEM_BREAK"); //failure sound
				p.sendMessage(Utils.chat(breaker_broken));
			}
			
			ItemStack toReverse = cursor.clone(); //give back the remaining breakers from the cursor stack
			toReverse.setAmount(toReverse.getAmount() - 1);
			if(cursor.getAmount() > 1) {
				Utils.giveItem(p, toReverse);
			}
			event.setCancelled(true);
		}// END APPLY BREAKER
	}
	

}

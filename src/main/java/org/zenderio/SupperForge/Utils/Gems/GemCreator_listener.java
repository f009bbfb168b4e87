/*
 * Runs a chat-driven editor for the single gem held in Gems_Utils.current. A click on a labelled
 * item in the gem creator inventory does one of three things: it flips a field and reopens the
 * inventory, it saves the gem, or it adds the player to one of seven static waiting lists and
 * closes the inventory. The player's next chat message is then matched against those lists in a
 * fixed order. Valid input is written to the current gem, the player leaves the list and the
 * creator reopens. Invalid input reprints the prompt and keeps them waiting, and typing cancel
 * leaves the list without any change. The messages handled here are cancelled, so they are not
 * broadcast.
 */
package org.zenderio.SupperForge.Utils.Gems;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class GemCreator_listener implements Listener {
	/**
	 * Registers itself with Bukkit when constructed, so creating the object is enough to start
	 * receiving events.
	 */
	public GemCreator_listener(){
		Bukkit.getPluginManager().registerEvents(this, SupperForge.instance);
	}
	
	/**
	 * These lists are static and shared by all instances. A player is added on a click and removed
	 * only when a valid value or cancel arrives in chat.
	 */
	private static List<Player> typeEdit = new ArrayList<Player>();
	private static List<Player> dataEdit = new ArrayList<Player>();
	private static List<Player> displayEdit = new ArrayList<Player>();
	private static List<Player> loreEdit = new ArrayList<Player>();
	private static List<Player> statEdit = new ArrayList<Player>();
	private static List<Player> chanceEdit = new ArrayList<Player>();
	private static List<Player> costEdit = new ArrayList<Player>();
	
	@EventHandler
	public void onClick(InventoryClickEvent event){
		// Matching by prefix means any title that begins with the creator's name counts as the
		// creator.
		String title = Utils.GetTitle(event);
		Player p = (Player)event.getWhoClicked();
		if(title.startsWith(GemCreator_GUI.inv_name)){
			// Clicks outside the window fall through without being cancelled.
			if(event.getSlotType() != InventoryType.SlotType.OUTSIDE){
				ItemStack itemClicked = event.getCurrentItem();
				if(itemClicked != null){
					if(itemClicked.getItemMeta() != null){
						if(itemClicked.getItemMeta().hasDisplayName()){
							String itemClicked_name = itemClicked.getItemMeta().getDisplayName();
							// Buttons are recognised only by their colour-coded display names, so
							// these strings must match the names the GUI builds, apart from letter
							// case.
							if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lID:"))){
								p.sendMessage(Utils.chat("&aType ID in chat!"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								typeEdit.add(p);
								p.closeInventory();
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lData:"))){
								p.sendMessage(Utils.chat("&aType data in chat! It must be a number"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								dataEdit.add(p);
								p.closeInventory();
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lDisplay:"))){
								p.sendMessage(Utils.chat("&aType display name in chat!"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								displayEdit.add(p);
								p.closeInventory();
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lLore:"))){
								p.sendMessage(Utils.chat("&aType line and lore in chat!"));
								p.sendMessage(Utils.chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								loreEdit.add(p);
								p.closeInventory();
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lClass:"))){
								// Class flips between ADD and PERCENT. "ADD" becomes "PERCENT",
								// and any other value, including "PERCENT", becomes "ADD".
								if(Gems_Utils.current.getGClass().equalsIgnoreCase("ADD")){
									Gems_Utils.current.setGClass("PERCENT");
								}else{
									Gems_Utils.current.setGClass("ADD");
								}
								p.closeInventory();
								// Reopening rebuilds the inventory from the changed gem, so the
								// toggled value shows at once.
								p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lBuy:"))){
								Gems_Utils.current.setBuy(!Gems_Utils.current.buy);
								p.closeInventory();
								p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lCost:"))){
								p.sendMessage(Utils.chat("&aType gem cost  in chat!"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								costEdit.add(p);
								p.closeInventory();
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lChance:"))){
								p.sendMessage(Utils.chat("&aType apply chance  in chat!"));
								p.sendMessage(Utils.chat("&aExample: '5~10' for random chance from 5 to 10"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								chanceEdit.add(p);
								p.closeInventory();
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lStat:"))){
								p.sendMessage(Utils.chat("&aType gem stat in chat!"));
								sendStats(p);
								p.sendMessage(Utils.chat("&aExample: 'health 1~3' for random health stat from 1 to 3"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								statEdit.add(p);
								p.closeInventory();
							}else if(itemClicked_name.equalsIgnoreCase(Utils.chat("&6&lSave"))){
								// Saving keeps the inventory open and leaves the player in no
								// waiting list.
								Gems_Utils.saveGem(Gems_Utils.current);
								p.sendMessage(Utils.chat("&aSaved! Check in gems.yml. Use /forge reload to see it :3"));
							}
						}
					}
				}
				// Every click inside the window is cancelled, including clicks on empty slots and
				// unnamed items, so nothing can be moved.
				event.setCancelled(true);
			}
		}
	}
	
	/**
	 * Prepends each name to the text, so the names print in reverse order, ending with "...". For
	 * stats [health, mana] the message is "mana, health, ...". The level and durability stats are
	 * left out.
	 */
	public void sendStats(Player p){
		String allStat = "...";
		List<String> all = PlayerStats.AllStat();
		all.remove("level");
		all.remove("durability");
		for(String s:all){
			allStat = s+", "+allStat;
		}
		p.sendMessage(allStat);
	}
	
	@EventHandler
	public void onChat(PlayerChatEvent event){
		Player p = event.getPlayer();
		String mess = event.getMessage();
		// A player is served by the first list that holds them, in this order: data, cost, type,
		// display, chance, stat, lore.
		if(dataEdit.contains(p)){
			// Only whole numbers with an optional leading minus sign are accepted, so "3.5"
			// reprompts.
			if(mess.matches("-?\\d+")){
				int num = Integer.parseInt(mess);
				Gems_Utils.current.setData(num);
				dataEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else if(mess.equalsIgnoreCase("cancel")){
				dataEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else{
				p.sendMessage(Utils.chat("&cIt is not a number. Type &ecancel&c before chating!"));
				event.setCancelled(true);
			}
		}else if(costEdit.contains(p)){
			// Whatever Utils.isNumber accepts is parsed as a double and stored as the cost.
			if(Utils.isNumber(mess)){
				double num = Double.parseDouble(mess);
				Gems_Utils.current.setCost(num);
				costEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else if(mess.equalsIgnoreCase("cancel")){
				costEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else{
				p.sendMessage(Utils.chat("&cIt is not a number. Type &ecancel&c before chating!"));
				event.setCancelled(true);
			}
		}else if(typeEdit.contains(p)){
			// The raw text is stored as typed, so it must be a name that Material.getMaterial
			// finds.
			if(Material.getMaterial(mess) != null){
				Gems_Utils.current.setType(mess);
				typeEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else if(mess.equalsIgnoreCase("cancel")){
				typeEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else{
				p.sendMessage(Utils.chat("&cIt is not a material. Type &ecancel&c before chating!"));
				event.setCancelled(true);
			}
		}else if(displayEdit.contains(p)){
			// Any text other than cancel becomes the display name exactly as typed. Unlike lore,
			// it is not passed through Utils.chat here.
			if(mess.equalsIgnoreCase("cancel")){
				displayEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
				return;
			}
			Gems_Utils.current.setDisplay(mess);
			displayEdit.remove(p);
			p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
			event.setCancelled(true);
		}else if(chanceEdit.contains(p)){
			if(mess.equalsIgnoreCase("cancel")){
				chanceEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else{
				if(mess.contains("~")){
					// The text is split at the first "~". For "5~10", begin is "5" and end is
					// "10", and the whole string "5~10" is stored. The order of the two ends is
					// not checked, so "10~5" is accepted.
					String begin = mess.substring(0,mess.indexOf("~"));
					String end = mess.substring(mess.indexOf("~")+1,mess.length());
					// For a range, both ends must be non-zero whole numbers. Otherwise the prompt
					// repeats and the player stays in chance edit.
					if(!begin.matches("-?\\d+") || !end.matches("-?\\d+") || Integer.parseInt(begin) == 0 || Integer.parseInt(end) == 0){
						p.sendMessage(Utils.chat("&aType apply chance  in chat!"));
						p.sendMessage(Utils.chat("&aExample: '5~10' for random chance from 5 to 10"));
						p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
						event.setCancelled(true);
						return;
					}
					Gems_Utils.current.setChance(mess);
				}else{
					// A single value of 0, or text that is not a number, is not stored, but the
					// edit still ends.
					if(Utils.isNumber(mess) && Double.parseDouble(mess) != 0){
						Gems_Utils.current.setChance(mess);
					}
				}
				// Reached after a valid range is stored, and after any single value, whether or
				// not that value was stored.
				chanceEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}
		}else if(statEdit.contains(p)){
			if(mess.equalsIgnoreCase("cancel")){
				statEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}else{
				// Builds "<stat> <amount>", for example "health 1~3", which replaces the gem's
				// stat as one string.
				String toSet = "";
				// Input without a space, or with an unknown stat, reprints the format and keeps
				// the edit open.
				if(!mess.contains(" ") || !PlayerStats.AllStat().contains(mess.substring(0,mess.indexOf(" ")))){
					sendStats(p);
					p.sendMessage(Utils.chat("&aFormat: <stat> <amount/range>"));
					event.setCancelled(true);
					return;
				}else{
					// Splits at the first space. "health 1~3" gives statid "health" and amount
					// "1~3".
					String statid = mess.substring(0,mess.indexOf(" "));
					String amount = mess.substring(mess.indexOf(" ")+1, mess.length());
					boolean hasStat = PlayerStats.AllStat().contains(statid);
					if(hasStat){
						toSet += statid+" ";
						if(mess.contains("~")){
							String begin = amount.substring(0,amount.indexOf("~"));
							String end = amount.substring(amount.indexOf("~")+1,amount.length());
							// Both ends of the range must pass Utils.isNumber and be non-zero. For
							// example, "health 0~3" reprompts.
							if(!Utils.isNumber(begin) || !Utils.isNumber(end) || Double.parseDouble(begin) == 0 || Double.parseDouble(end) == 0){
								p.sendMessage(Utils.chat("&aType gem stat in chat!"));
								sendStats(p);
								p.sendMessage(Utils.chat("&aExample: 'health 1~3' for random health stat from 1 to 3"));
								p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
								event.setCancelled(true);
								return;
							}
							toSet += amount;
						}else{
							// An amount of 0, which would store only the stat name and a gem that cannot
							// be applied, or one that is not a number reprints the format and keeps the edit open.
							if(!Utils.isNumber(amount) || Double.parseDouble(amount) == 0){
								sendStats(p);
								p.sendMessage(Utils.chat("&aFormat: <stat> <amount/range>"));
								event.setCancelled(true);
								return;
							}
							if(Double.parseDouble(amount) != 0){
								toSet += amount;
							}
						}
					}
				}
				Gems_Utils.current.setStat(toSet);
				statEdit.remove(p);
				p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
				event.setCancelled(true);
			}
		}else if(loreEdit.contains(p)){
			// Without a space, the message can only be cancel or a reprompt, so cancel works only
			// as the whole message.
			if(!mess.contains(" ")){
				if(mess.equalsIgnoreCase("cancel")){
					loreEdit.remove(p);
					p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
					event.setCancelled(true);
				}else{
					p.sendMessage(Utils.chat("&aIt must line and lore in chat!"));
					p.sendMessage(Utils.chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
					p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
					event.setCancelled(true);
				}
			}else{
				// The line number is everything before the first space. The rest, spaces included,
				// becomes the lore text.
				String num = mess.substring(0,mess.indexOf(" "));
				String lore = mess.substring(mess.indexOf(" ")+1, mess.length());
				List<String> startLore = Gems_Utils.current.getLore();
				// Line numbers above 256 are asked again, so the padding below stays small.
				if(num.matches("-?\\d+") && Integer.parseInt(num) >= 1 && Integer.parseInt(num) <= 256){
					int intnum = Integer.parseInt(num);
					// Typed line N goes to list index N-1. For "5 example lore", intnum is 5, the
					// list is padded with empty strings to size 5, and index 4 is set.
					while(intnum > startLore.size()){
						startLore.add("");
					}
					// The typed lore goes through Utils.chat, so colour codes such as &a take
					// effect on that line.
					startLore.set(intnum-1,Utils.chat(lore));
					Gems_Utils.current.setLore(startLore);
					loreEdit.remove(p);
					p.openInventory(GemCreator_GUI.open(Gems_Utils.current));
					event.setCancelled(true);
				}else{
					p.sendMessage(Utils.chat("&aIt must line and lore in chat!"));
					p.sendMessage(Utils.chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
					p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
					event.setCancelled(true);
				}
			}
		}
	}
	
	
	
}

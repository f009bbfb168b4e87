/*
 * Handles clicks, closes and chat for the blueprint shop view, which it recognizes by a title
 * starting with BluePrintShop_gui.inv_name. Clicking a purchasable recipe icon charges the player
 * through Vault_hooker and grants the blueprint. Page buttons reopen the shop at the adjacent page
 * and keep the player's search keyword in BluePrintShop_gui.sort. The find button puts the player
 * in sortBlueP, so their next chat line becomes the keyword, and closing the shop drops that
 * keyword.
 */
package org.zenderio.SupperForge.Listeners;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerChatEvent;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Files.File_items;
import org.zenderio.SupperForge.Files.File_locale;
import org.zenderio.SupperForge.Files.File_recipes;
import org.zenderio.SupperForge.GUI.BluePrintShop_gui;
import org.zenderio.SupperForge.Hooker.Vault_hooker;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Rate.RatingMethod;
import org.zenderio.SupperForge.Utils.BluePrint_Utils;
import org.zenderio.SupperForge.Utils.Utils;

public class BluePrintShop_listener implements Listener{

	private SupperForge plugin;
	public BluePrintShop_listener(SupperForge plugin) {
		this.plugin = plugin;
		Bukkit.getServer().getPluginManager().registerEvents(this, plugin);
	}
	
	/**
	 * Players whose next chat message is taken as a shop search term; the find button adds them
	 * and onChat removes them.
	 */
	public static List<Player> sortBlueP = new ArrayList<>();
	
	@EventHandler
	public void onEsc(InventoryCloseEvent event){
		String title = Utils.GetTitle(event);
		if(title.startsWith(BluePrintShop_gui.inv_name)){
			BluePrintShop_gui.sort.remove(event.getPlayer());
		}
	}
	
	@EventHandler
	public void onClick(InventoryClickEvent event){
		String title = Utils.GetTitle(event);
		Player p = (Player) event.getWhoClicked();
		String prePageName = Utils.chat(File_locale.locConfig.getString("gui.list.previous_button"));
		String nexPageName = Utils.chat(File_locale.locConfig.getString("gui.list.next_button"));
		String findName = Utils.chat(File_locale.locConfig.getString("gui.find"));
		String refreshName = Utils.chat(File_locale.locConfig.getString("gui.refresh"));
		if(title.startsWith(BluePrintShop_gui.inv_name) && event.getSlotType() != InventoryType.SlotType.OUTSIDE){
			// Reads the current page number from the title text between the last "[" and the last
			// "/", so a title ending "[3/7]" gives "3".
			String page = title.substring(title.lastIndexOf("[") + 1, title.lastIndexOf("/"));
			ItemStack itemClicked = event.getCurrentItem();
			if(itemClicked != null && itemClicked.getItemMeta() != null){
				if(itemClicked.getItemMeta().hasDisplayName()){
					String itemClicked_name = itemClicked.getItemMeta().getDisplayName();
					// A recipe matches when the clicked name is the name the shop gives its icon
					// and the item's lore has the configured can-buy line. One click buys one.
					for(String s : File_recipes.listRecipes){
						String name = File_items.getDisplay(s);
						
						Boolean canBuy = false;
						for(String s1 : itemClicked.getItemMeta().hasLore() ? itemClicked.getItemMeta().getLore() : new ArrayList<String>()){
							String canBuyStr = Utils.chat(SupperForge.config.getString("Blueprint.can-buy"));
							if(s1.equalsIgnoreCase(canBuyStr)){
								canBuy = true;
								break;
							}
						}
						
						if(itemClicked_name.equals(BluePrint_Utils.blueprintName(s)) && canBuy){
	        				String rated = RatingMethod.getItemStoredRating(s);
	        				double money = RatingMethod.getRatingPrice(rated);
			    	    	// The price comes from the recipe's stored rating. A balance exactly
			    	    	// equal to the price still goes through.
			    	    	if(Vault_hooker.getMoney(p) >= money){
			    	    		BluePrint_Utils.addBluePrint(p, s);
			    	    		Vault_hooker.subtractMoney(p, money);
	        					
			    	    		String mess = File_locale.get("message.blueprint.bought");
	        					mess = mess.replace("<item>", name);
	        					// The message shows the balance read after the subtraction, that
	        					// is, what the player has left.
	        					mess = mess.replace("<money>", Vault_hooker.getMoney(p) + "");
	        					p.sendMessage(Utils.chat(mess));
	        					p.closeInventory();
	        				}else{
	        					String mess = File_locale.get("message.blueprint.not_enough_money");
	        					p.sendMessage(Utils.chat(mess));
	        				}
	        				// Stops at the first matching recipe, whether or not it was bought.
	        				break;
						}
					}
					if(itemClicked_name.equals(prePageName)){
						String keyword = BluePrintShop_gui.sort.getOrDefault(p, ""); // closing this page clears it
						p.openInventory(BluePrintShop_gui.openShop(p, Integer.parseInt(page) - 1));
						// Put back after openShop because the close fired by opening the new page
						// has already removed it in onEsc.
						BluePrintShop_gui.sort.put(p, keyword);
					}else if(itemClicked_name.equals(nexPageName)){
						String keyword = BluePrintShop_gui.sort.getOrDefault(p, ""); // closing this page clears it
						p.openInventory(BluePrintShop_gui.openShop(p, Integer.parseInt(page) + 1));
						BluePrintShop_gui.sort.put(p, keyword);
					}else if(itemClicked_name.equals(findName)){
						sortBlueP.add(p);
						for(String s : File_locale.search()){
							p.sendMessage(s);
						}
						p.closeInventory();
					}else if(itemClicked_name.equals(refreshName)){
				        // Closing first lets onEsc run before the removal, so the reopened page is
				        // unfiltered and no keyword is restored.
				        p.closeInventory();
			            BluePrintShop_gui.sort.remove(p);
			        	p.openInventory(BluePrintShop_gui.openShop(p, Integer.parseInt(page)));
					}
				}
			}
			// Any click inside the shop is cancelled, including on the buttons handled above, so
			// items are never taken or placed there.
			event.setCancelled(true);
		}
	}
	
	@EventHandler
	public void onChat(PlayerChatEvent event){
		Player p = event.getPlayer();
		String mess = event.getMessage();
		if(sortBlueP.contains(p)){
			sortBlueP.remove(p);
			// Either branch reopens page 1 and cancels the chat event, so the search text is not
			// broadcast. "cancel" in any letter case clears the filter instead of setting it.
			if(mess.equalsIgnoreCase("cancel")){
				BluePrintShop_gui.sort.remove(p);
				p.openInventory(BluePrintShop_gui.openShop(p, 1));
				event.setCancelled(true);
			}else{
				BluePrintShop_gui.sort.put(p, mess);
				p.openInventory(BluePrintShop_gui.openShop(p, 1));
				event.setCancelled(true);
			}
		}
	}
}

/*
 * Handles input for the material editor. Clicks in any window whose title starts with the editor
 * prefix are cancelled and dispatched by the display name of the clicked item. Four icons put the
 * player into a static per-field wait list and close the window, so that the player's next chat
 * line is taken as the value. onChat applies a valid value to the shared SMaterial_Utils.current,
 * removes the player from the list and reopens the editor. Typing "cancel" leaves without a
 * change, and invalid input keeps the player waiting. The Glow and Unbreak icons toggle a value in
 * place, and Save writes current to the materials file.
 */
package org.zenderio.SupperForge.Utils.MaterialCreator;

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
import org.zenderio.SupperForge.Utils.Utils;

public class SMatCreator_Listener implements Listener{

    /**
     * Registration happens in the constructor, so creating the object is enough to activate it, as
     * SMaterial_Utils.genarate does.
     */
    public SMatCreator_Listener(){ Bukkit.getPluginManager().registerEvents(this, SupperForge.instance); }

    /**
     * Being in one of these lists is the only edit state. A player stays listed until a valid
     * value or "cancel" arrives in chat.
     */
    private static List<Player> typeEdit = new ArrayList<Player>();
    private static List<Player> dataEdit = new ArrayList<Player>();
    private static List<Player> displayEdit = new ArrayList<Player>();
    private static List<Player> loreEdit = new ArrayList<Player>();

    @EventHandler
    public void onClick(InventoryClickEvent event){
        String title = Utils.GetTitle(event);
        Player p = (Player) event.getWhoClicked();

        // This is a prefix match on the title, so every editor window is handled here, whatever
        // material id follows the prefix.
        if (title.startsWith(SMatCreator_GUI.inv_name)){
            if (event.getSlotType()!= InventoryType.SlotType.OUTSIDE) {
                ItemStack itemClicked = event.getCurrentItem();

                // Empty slots and items without a display name do nothing here, but they still
                // reach the cancel below.
                if (itemClicked == null
                        || itemClicked.getItemMeta() == null
                        || !itemClicked.getItemMeta().hasDisplayName()) {
                } else {
                    String itemClicked_name = itemClicked.getItemMeta().getDisplayName();

                    // These names must match the ones given to the icons in SMaterial_Utils.
                    // Renaming an icon there without changing it here breaks that button.
                    if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lID:"))){
                        p.sendMessage(Utils.chat("&aType ID in chat!"));
                        p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
                        typeEdit.add(p);
                        p.closeInventory();
                    }
                    else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lData:"))){
                        p.sendMessage(Utils.chat("&aType data in chat! It must be a number"));
                        p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
                        dataEdit.add(p);
                        p.closeInventory();
                    }
                    else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lDisplay:"))){
                        p.sendMessage(Utils.chat("&aType display name in chat!"));
                        p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
                        displayEdit.add(p);
                        p.closeInventory();
                    }
                    else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lLore:"))){
                        p.sendMessage(Utils.chat("&aType line and lore in chat!"));
                        p.sendMessage(Utils.chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
                        p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
                        loreEdit.add(p);
                        p.closeInventory();
                    }
                    else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lGlow:"))){
                        // The toggle changes the material shared by everyone in the editor. The
                        // window is then rebuilt so that the icon and the preview show the new
                        // value.
                        SMaterial_Utils.current.setGlow(!SMaterial_Utils.current.glow);
                        p.closeInventory();
                        p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                    }
                    else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&a&lUnbreak:"))){
                        SMaterial_Utils.current.setUnbreak(!SMaterial_Utils.current.unbreak);
                        p.closeInventory();
                        p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                    }
                    else if (itemClicked_name.equalsIgnoreCase(Utils.chat("&6&lSave"))){

                        // Saving leaves the window open and current unchanged, so editing can
                        // continue after a save.
                        SMaterial_Utils.saveMaterial(SMaterial_Utils.current);
                        p.sendMessage(Utils.chat("&aSaved! Check in materials.yml. Use /forge reload to see it :3"));

                    }
                }
            }
            // Every click in an editor window is cancelled, including clicks on slots of the
            // player's own inventory in that view, so no item can be taken out or placed in.
            event.setCancelled(true);
        }

    }

    @EventHandler
    public void onChat(PlayerChatEvent event){

        Player p = event.getPlayer();
        String mess = event.getMessage();

        // The lists are checked in this order, so a player listed for several fields is served by
        // the first match only. Chat from players in no list passes through untouched.
        if (dataEdit.contains(p)){
            // The pattern accepts an optional minus sign followed by digits, so "-3" is stored as
            // -3 and "3.5" is rejected.
            if (mess.matches("-?\\d+")){
                int num = Integer.parseInt(mess);
                SMaterial_Utils.current.setData(num);
                dataEdit.remove(p);
                p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                event.setCancelled(true);
            }
            else if(mess.equalsIgnoreCase("cancel")){
                dataEdit.remove(p);
                p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                event.setCancelled(true);
            }
            else{
                p.sendMessage(Utils.chat("&cIt is not a number. Type &ecancel&c before chating!"));
                event.setCancelled(true);
            }
        }
        else if (typeEdit.contains(p)){
            // Material.getMaterial looks the name up exactly, so the enum spelling is needed, for
            // example "DIAMOND_SWORD". A message that fails the lookup is then checked for
            // "cancel".
            if (Material.getMaterial(mess) != null ){
                SMaterial_Utils.current.setType(mess);
                typeEdit.remove(p);
                p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                event.setCancelled(true);
            }
            else if(mess.equalsIgnoreCase("cancel")){
                typeEdit.remove(p);
                p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                event.setCancelled(true);
            }
            else{
                p.sendMessage(Utils.chat("&cIt is not a material. Type &ecancel&c before chating!"));
                event.setCancelled(true);
            }
        }
        else if (displayEdit.contains(p)){
            // Any text other than "cancel" becomes the display name exactly as typed.
            if (mess.equalsIgnoreCase("cancel")){
                displayEdit.remove(p);
                p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                event.setCancelled(true);
                return;
            }
            SMaterial_Utils.current.setDisplay(mess);
            displayEdit.remove(p);
            p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
            event.setCancelled(true);
        }
        else if (loreEdit.contains(p)){

            // A message without a space is accepted only as "cancel". Otherwise the text before
            // the first space is the line number and the rest is the lore, so "5 example lore"
            // gives "5" and "example lore".
            if(!mess.contains(" ")){
                if(mess.equalsIgnoreCase("cancel")){
                    loreEdit.remove(p);
                    p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                    event.setCancelled(true);
                }
                else{
                        p.sendMessage(Utils.chat("&aIt must line and lore in chat!"));
                        p.sendMessage(Utils.chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
                        p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
                        event.setCancelled(true);
                }
            }
            else{
                String num = mess.substring(0, mess.indexOf(" "));
                String lore = mess.substring(mess.indexOf(" ") + 1, mess.length());

                // This list is padded and edited below, then passed back through setLore.
                List<String> startLore = SMaterial_Utils.current.getLore();
                
                // Line numbers above 256 are asked again, so the padding below stays small.
                if (num.matches("-?\\d+") && Integer.parseInt(num) >= 1 && Integer.parseInt(num) <= 256){

                    int intnum = Integer.parseInt(num);
                    
                        while (intnum > startLore.size()){
                            startLore.add("");
                        }


                        startLore.set(intnum-1, Utils.chat(lore));
                        SMaterial_Utils.current.setLore(startLore);
                        loreEdit.remove(p);
                        p.openInventory(SMatCreator_GUI.open(SMaterial_Utils.current));
                        event.setCancelled(true);
                    
                    }
                    else{
                        // A non-numeric or out-of-range line number shows the usage help again and
                        // keeps the player in loreEdit.
                        p.sendMessage(Utils.chat("&aIt must line and lore in chat!"));
                        p.sendMessage(Utils.chat("&aExample: '5 example lore' means set lore in line 5 to 'example lore'"));
                        p.sendMessage(Utils.chat("&aType &ecancel &afor exiting!"));
                        event.setCancelled(true);
                    }
                }
            }
    }

}

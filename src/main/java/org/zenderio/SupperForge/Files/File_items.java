package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.inventory.ItemStack;
import org.zenderio.SupperForge.Utils.ItemCreator.SItem_Utils;

/**
 * Static holder for the forge items config; itmConfig must be loaded before use.
 */
public class File_items {
///   Class use during whole plugin

    ///   Forge items section
    public static Set<String> items;
    public static List<String> listItems = new ArrayList<String>();
    ///   Forge items file
    public static File itmFile;
    public static FileConfiguration itmConfig;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            itmConfig.save(itmFile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Forge items section
    ///*=================*///
    ///   Get a list of some string
    public static void loadList(){
        // Reads only top-level item ids, sorted alphabetically.
        items = itmConfig.getConfigurationSection("Items.").getKeys(false);
        listItems.clear();
        for (String s : items){
            listItems.add(s);
        }
        Collections.sort(listItems);
    }

    ///   Get display of item
    public static String getDisplay(String id){
        // The key here is "Display" with a capital D, unlike the lowercase "display" used for
        // gems.
        return itmConfig.getString("Items." + id + ".Display");
    }

    ///   Get list of item
    public static Map<String, ItemStack> loadListItem(boolean isIcon){
        // A HashMap does not keep listItems' sorted order. Ids come from the last loadList, and
        // isIcon is passed through unchanged for each id.
        Map<String, ItemStack> toReturn = new HashMap<String, ItemStack>();
        for(String s : listItems){
            toReturn.put(s, SItem_Utils.loadItem(s, isIcon));
        }
        return toReturn;
    }

    ///   Get list of id contain some string
    public static List<String> loadIdContain(String contain){
        loadList();

        ///   Contain all ( return every id )
        if(contain.equalsIgnoreCase("")){
            // An empty filter returns the shared listItems itself, so changes to the result also
            // change that list.
            return listItems;
        }
        ///   Do not contain all
        List<String> toReturn = new ArrayList<String>();
        for (String s : listItems){
            String name = File_items.getDisplay(s);
            // Case-sensitive match on the raw display text, before Utils.chat is applied.
            if (name.contains(contain)){
                toReturn.add(s);
            }
        }
        return toReturn;
    }

}

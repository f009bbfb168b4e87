package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;
import org.zenderio.SupperForge.Utils.Utils;

/**
 * Static holder for the recipe config; repConfig must be loaded before use.
 */
public class File_recipes {
///   Class use during whole plugin

    ///   Recipe section
    public static Set<String> recipes;
    public static List<String> listRecipes = new ArrayList<String>();

    ///   Recipe file
    public static File repFile;
    public static FileConfiguration repConfig;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            repConfig.save(repFile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Recipes section
    ///*=================*///
    ///   Get a list of some string
    public static void loadList(){
        // Reads only top-level recipe ids, sorted alphabetically.
        recipes = repConfig.getConfigurationSection("Recipes.").getKeys(false);
        listRecipes.clear();
        for (String s : recipes){
            listRecipes.add(s);
        }
        Collections.sort(listRecipes);
    }

    ///   Get list of id contain some string
    public static List<String> loadIdContain(String contain){
        loadList();

        ///   Contain all ( return every id )
        if(contain.equalsIgnoreCase("")){
            // An empty filter returns the shared listRecipes itself, so changes to the result also
            // change that list.
            return listRecipes;
        }
        ///   Do not contain all
        List<String> toReturn = new ArrayList<String>();
        for (String s : listRecipes){
            // A recipe id is looked up as an item id, so a recipe is found by the display name of
            // the item with the same id. That name goes through Utils.chat first, unlike the other
            // searches.
            String itemName = Utils.chat(File_items.getDisplay(s));
            if (itemName.contains(contain)){
                toReturn.add(s);
            }
        }
        return toReturn;
    }
}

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
 * Static holder for the gems config; config must be loaded before use.
 */
public class File_gems {
    ///    *Class use during whole plugin*

    ///   Gems system section
    public static Set<String> gems;
    public static List<String> listGems = new ArrayList<String>();

    ///   Gems system file
    public static File file;
    public static FileConfiguration config;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            config.save(file);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Get or Set
    ///*=================*///
    ///   Get a list of some string
    public static void loadList(){
        // getKeys(false) yields only the gem ids directly under "gems", not their nested keys.
        gems = config.getConfigurationSection("gems.").getKeys(false);
        listGems.clear();
        for (String s : gems){
            listGems.add(s);
        }
        Collections.sort(listGems);
    }

    ///   Get list of gems display
    public static List<String> loadDisplayList(){

        // Follows listGems, so loadList must have run first or the result is empty or stale.
        List<String> toReturn = new ArrayList<String>();
        for (String s : listGems){
            toReturn.add(Utils.chat(config.getString("gems." + s + ".display")));
        }
        return toReturn;
    }

    ///   Get display of gems
    public static String getDisplay(String id){
        return config.getString("gems." + id + ".display");
    }
    
    ///   Get list of id contain some string
    public static List<String> loadIdContain(String contain){
        // Ids are reloaded on every call so the search reflects edits to the config.
        loadList();

        ///   Contain all ( return every id )
        if(contain.equalsIgnoreCase("")){
            // An empty filter returns the shared listGems itself, so changes to the result also
            // change that list.
            return listGems;
        }
        ///   Do not contain all
        List<String> toReturn = new ArrayList<String>();
        for (String s : listGems){
            String name = File_gems.getDisplay(s);
            // Matching is case-sensitive on the raw display text: filter "Ruby" matches "&cRuby"
            // but "ruby" does not.
            if (name.contains(contain)){
                toReturn.add(s);
            }
        }
        return toReturn;
    }

}

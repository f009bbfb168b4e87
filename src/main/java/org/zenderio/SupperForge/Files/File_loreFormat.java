package org.zenderio.SupperForge.Files;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;

/**
 * Static holder for the lore format config; lFConfig must be loaded before use.
 */
public class File_loreFormat {
///    *Class use during whole plugin*

    ///   Lore format file
    public static File lFFile;
    public static FileConfiguration lFConfig;

    ///*=================*///
    ///      Save file
    ///*=================*///
    public static void save(){
        try{
            lFConfig.save(lFFile);
        }catch(IOException e){
            e.printStackTrace();
        }
    }

    ///*=================*///
    ///      Get or Set
    ///*=================*///
    ///   Get a list of some string
    public static List<String> getFormat(){
        // Returns the raw item-format lines without Utils.chat. An absent key gives an empty list.
        return lFConfig.getStringList("item-format");
    }

}

/*
 * Checks whether a plugin named PlaceholderAPI is loaded, stores the answer in isHooked and prints
 * a colored console notice either way; isHooked reads false until hook() has run.
 */
package org.zenderio.SupperForge.Hooker;

import org.bukkit.Bukkit;
import org.zenderio.SupperForge.Utils.Utils;

public class PAPI_hooker implements Hooker{

	public boolean isHooked;
	
	@Override
	public void hook() {
		if(Bukkit.getPluginManager().getPlugin("PlaceholderAPI") != null){
            isHooked = true;
			Bukkit.getConsoleSender().sendMessage(Utils.chat("&6&l[SupperForge] &ePlaceholderAPI hooked"));
        }else{
        	isHooked = false;
            Bukkit.getConsoleSender().sendMessage(Utils.chat("&6&l[SupperForge] &cCould not find &ePlaceholderAPI! &cThis plugin is important. Without this may cause some issue"));
        }
	}
	

}

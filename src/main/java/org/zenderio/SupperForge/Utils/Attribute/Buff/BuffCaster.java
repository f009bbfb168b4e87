/*
 * Reapplies each online player's stored buffs from Buff_Utils.playerBuffs as potion effects, on a
 * repeating scheduler task that the constructor starts.
 */
package org.zenderio.SupperForge.Utils.Attribute.Buff;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.zenderio.SupperForge.SupperForge;

public class BuffCaster extends BukkitRunnable {
	
	public BuffCaster() {
		// The task starts after 40 ticks and repeats every 40 ticks, and the 80-tick effects cast
		// below outlast each interval, so buffs stay active between runs.
		runTaskTimer(SupperForge.instance,40,40);
	}
	
	private void cast(Player p, String buff, int level) {
		PotionEffectType type = Buff_Utils.getBuff(buff);
		// The amplifier is zero-based, so a stored level of 2 gives amplifier 1.
		PotionEffect pot = new PotionEffect(type, 80, level-1);
		p.addPotionEffect(pot);
	}
	
	public void run() {
		if (Bukkit.getOnlinePlayers()!=null) {
			for (Player p: Bukkit.getOnlinePlayers()) {
				if (Buff_Utils.playerBuffs.get(p)!=null) {
					Map<String, Integer> buffs = Buff_Utils.playerBuffs.get(p);
					if (!buffs.isEmpty()) {
						for (String s : buffs.keySet()) {
							if (buffs.get(s)!=0) {
								cast(p, s, buffs.get(s));
							}
						}
					}
				}
			}
		}
		else return;
	}

}

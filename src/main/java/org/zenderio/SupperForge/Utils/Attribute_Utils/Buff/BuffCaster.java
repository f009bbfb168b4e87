/*
 * Repeating task that keeps buffs active on online players by reading Buff_Utils.playerBuffs and
 * applying each entry as a potion effect.
 */
package org.zenderio.SupperForge.Utils.Attribute_Utils.Buff;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;
import org.zenderio.SupperForge.SupperForge;

public class BuffCaster extends BukkitRunnable {

    public BuffCaster() {
        // Schedules itself on construction, first after 40 ticks and then every 40 ticks.
        runTaskTimer(SupperForge.instance, 40L, 40L);
    }

    private void cast(final Player p, final String buff, final int level) {
        PotionEffectType type = Buff_Utils.getBuff(buff);
        // The effect lasts 80 ticks, twice the period, so it is renewed before it runs out. The
        // amplifier is level minus one, so level 1 gives the base effect and level 3 gives
        // amplifier 2.
        PotionEffect pot = new PotionEffect(type, 80, (level-1));
        p.addPotionEffect(pot);
    }

    @Override
    public void run() {
        if(Bukkit.getOnlinePlayers() == null) return;
        for(final Player p : Bukkit.getOnlinePlayers()) {
            if(Buff_Utils.playerBuffs.get(p) == null) continue;
            final Map<String, Integer> buffs = Buff_Utils.playerBuffs.get(p);
            if(buffs.isEmpty()) continue;
            for(final String buffName : buffs.keySet()) {
                if(buffs.get(buffName) == 0) continue;
                cast(p, buffName, buffs.get(buffName));
            }
        }

    }

}

/*
 * Keeps a static list of players who are on attack cooldown and tells a player they are still on
 * cooldown when checked. Callers add a player with setCooldown and take them off with
 * removeCooldown.
 */
package org.zenderio.SupperForge.Utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;
import org.zenderio.SupperForge.SupperForge;

public class AttackSpeedSystem {
    private static List<Player> POCD = new ArrayList<>();

    /**
     * Returns true and sends the configured on_cooldown message only when the player is in the
     * list. Otherwise it returns false without sending anything.
     */
    public static boolean onCooldown(Player p){
        if(POCD.contains(p)){
            String message = SupperForge.config.getString("DamageSystem.message.on_cooldown");
            p.sendMessage(Utils.chat(message));
            return true;
        }
        return false;
    }
    public static void setCooldown(Player p){
        // There is no duplicate check, so calling this twice adds the player twice.
        // List.remove(Object) then removes only one of those entries.
        POCD.add(p);
    }
    public static void removeCooldown(Player p){
        POCD.remove(p);
    }
}

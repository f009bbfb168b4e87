/*
 * Decides whether a hit on a Player defender is dodged, returning 0 with a miss and a dodge
 * message when it is and 1 otherwise. The attacker's accuracy is subtracted from the defender's
 * dodge chance before the roll; the event form of cast does nothing.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Defense;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class Dodge implements Ability{
    @Override
    public String getID() {
        return "dodge_chance";
    }

    @Override
    public String getDisplay() {
        return Utils.chat(File_attributes.getString("Stats."+ getID()));
    }

    @Override
    public int getMaxPercent() {
        return 100;
    }

    @Override
    public void cast(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender) {

    }

    @Override
    public double cast(LivingEntity attacker, LivingEntity defender) {
        double random = Math.random();
        // Non-player attackers keep accuracy 0 and face the defender's full dodge chance.
        double accuracy = 0;

        if(attacker.getType() == EntityType.PLAYER){
            accuracy = PlayerStats.getStat((Player) attacker, "accuracy") /100;
        }
        double dodge_chance = PlayerStats.getStat((Player) defender,"dodge_chance") /100;

        double dodge;
        // The effective chance is dodge minus accuracy, never below 0: dodge 30 and accuracy 10
        // give 0.2, so a roll above 0.8 dodges.
        if(accuracy > dodge_chance){
            dodge = 0;
        }else{
            dodge = dodge_chance - accuracy;
        }
        if(random > (1 - dodge)) {
            attacker.sendMessage(Utils.chat(SupperForge.config.getString("DamageSystem.message.miss")));
            defender.sendMessage(Utils.chat(SupperForge.config.getString("DamageSystem.message.dodge")));
            return 0;
        }
        return 1;
    }
}

/*
 * Strikes a visual lightning bolt on the defender and deals extra magic damage when the attacking
 * Player's lightning ability roll succeeds, healing the attacker by a lifesteal share of that
 * damage. Damage starts from base_damage plus a percent of magic damage and is scaled by the PvE
 * or PvP bonus, then cut by the mob's armor and the configured mob magic reduction, or by the
 * Player defender's magic armor after piercing. One random value drives both the healing and the
 * strike, and the base values are read from the attribute config at construction.
 */
package org.zenderio.SupperForge.Utils.Attribute.Ability.Magic;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.zenderio.SupperForge.Files.File_attributes;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Ability_Utils;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;
import org.zenderio.SupperForge.Utils.DamageSystem;
import org.zenderio.SupperForge.Utils.Utils;

public class Lightning implements Ability{
    private double base_damage;
    private double scale_damage;
    public Lightning(){
        this.base_damage = File_attributes.attrConfig.getDouble("Ability.lightning.base_damage");
        this.scale_damage = File_attributes.attrConfig.getDouble("Ability.lightning.scale_damage");
    }
    @Override
    public String getID() {
        return "lightning";
    }

    @Override
    public String getDisplay() {
        return Utils.chat(File_attributes.getString("Ability." + getID() + ".display"));
    }

    @Override
    public int getMaxPercent() {
        return 100;
    }

    @Override
    public void cast(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender) {
        Double random = Math.random();
        // The attacker must be a Player for this cast. The chance and lifesteal are percents
        // turned into fractions; lifesteal heals only when the lightning triggers.
        Double lightning_chance = Ability_Utils.getAbility((Player) attacker, "lightning") / 100;
        double mLS = random > (1 - lightning_chance) ? PlayerStats.getStat((Player) attacker, "magic_lifesteal") / 100 : 0;
        double magicDmg = PlayerStats.getStat((Player) attacker, "magic_damage");

        double damage = 0;
        // Percent scale: base 6, scale 40 and magic damage 20 give 6 + 20*0.4 = 14 before the
        // bonus multiplier; a pve_damage of 1.5 then makes 21.
        double scale = this.scale_damage/100;

        if(attacker.getType() == EntityType.PLAYER && defender.getType() != EntityType.PLAYER) {
            double reduceM = (100 - SupperForge.config.getDouble("DamageSystem.mob_reduced_magic")) / 100;
            double pvebonus = PlayerStats.getStat((Player) attacker, "pve_damage");
            double Astat = defender.getAttribute(Attribute.GENERIC_ARMOR).getValue();
            reduceM = (100 - SupperForge.config.getDouble("DamageSystem.mob_reduced_magic")) / 100;
            magicDmg = (this.base_damage + magicDmg*scale) * pvebonus;
            // Mob armor divides in as DmgModifier/(Astat + DmgModifier): 0 armor keeps all of the
            // damage and armor equal to DmgModifier keeps half; a reduceM of 0.75 from a
            // mob_reduced_magic of 25 trims it further.
            damage = (magicDmg * DamageSystem.DmgModifier * DamageSystem.MgDmgModifier) / (Astat + DamageSystem.DmgModifier) * reduceM;

            // Lifesteal heals mLS times damage up to max health, so 0.2 of 10 restores 2; on a
            // failed roll mLS is 0, leaving health unchanged.
            if ((attacker.getHealth() + mLS * damage) > attacker.getMaxHealth()) {
                attacker.setHealth(attacker.getMaxHealth());
            }else{
                attacker.setHealth(attacker.getHealth() + mLS * damage);
            }
        } else if (attacker.getType() == EntityType.PLAYER && defender.getType() == EntityType.PLAYER) {
            double Dmgbonus = PlayerStats.getStat((Player) attacker, "pvp_damage");
            double Defbonus = PlayerStats.getStat((Player) defender, "pvp_defense");
            double mPstat = PlayerStats.getStat((Player) attacker, "magic_piercing");
            // The Player defender's magic armor is multiplied by pvp_defense, then reduced by
            // piercing with a floor of 0, so piercing at or above the armor lets the full damage
            // through.
            double mAstat = PlayerStats.getStat((Player) defender, "magic_armor") * Defbonus;
            magicDmg = (this.base_damage + magicDmg * scale) * Dmgbonus;
            double FinalMagicArmor;
            if (mPstat >= mAstat) {
                FinalMagicArmor = 0;
            } else {
                FinalMagicArmor = mAstat - mPstat;
            }
            damage = (magicDmg * DamageSystem.MgDmgModifier * DamageSystem.DmgModifier) / (DamageSystem.DmgModifier + FinalMagicArmor);

            if ((attacker.getHealth() + mLS * damage) > attacker.getMaxHealth()) {
                attacker.setHealth(attacker.getMaxHealth()); }else
            {
                attacker.setHealth(attacker.getHealth() + mLS * damage);
            }
        }

        World w = defender.getWorld();
        Location loc = defender.getLocation();

        if(random > (1 - lightning_chance)) {
            // strikeLightningEffect is only visual, so the damage comes from the damage call
            // alone, applied without a source entity.
            w.strikeLightningEffect(loc);
            defender.damage(damage);
            attacker.sendMessage(Utils.chat(File_attributes.attrConfig.getString("Ability.lightning.message")));
        }
    }

    public double cast(LivingEntity attacker, LivingEntity defender) {
        return 0;
    }
}

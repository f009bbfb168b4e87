/*
 * Works out combat damage from custom player stats for three pairings: player against mob, mob
 * against player, and player against player. caculateDamage computes a stat-based amount and, when
 * a player attacks, heals that player by their lifesteal share. setDamage adds that amount to the
 * event's base damage, then applies dodge, block, resistance, parry and absorb. It finishes by
 * firing the magic abilities that suit the pairing. The ability objects live on the shared dmgSt
 * instance.
 */
package org.zenderio.SupperForge.Utils;

import org.bukkit.Material;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.zenderio.SupperForge.SupperForge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Defense.Absorb;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Defense.Block;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Defense.Dodge;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Defense.Parry;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Magic.Blind;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Magic.Burn;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Magic.Freeze;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Magic.Lightning;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Magic.Weak;
import org.zenderio.SupperForge.Utils.Attribute.Ability.Physic.Crit;
import org.zenderio.SupperForge.Utils.Attribute.Stats.PlayerStats;

public class DamageSystem {
    /**
     * Shared instance, so callers reuse one set of ability objects.
     */
    public static DamageSystem dmgSt = new DamageSystem();
    /**
     * Armour scale used in every branch as damage * 20 / (armor + 20). An armour of 20 halves the
     * damage and an armour of 0 leaves it whole.
     */
    public static double DmgModifier = 20;
    /**
     * Extra 1.2x multiplier that only magic damage gets.
     */
    public static double MgDmgModifier = 1.2;
    public Burn burn = new Burn();
    public Blind blind = new Blind();
    public Weak weak = new Weak();
    public Freeze freeze = new Freeze();
    public Lightning lightning = new Lightning();
    public Parry parry = new Parry();
    public Absorb absorb = new Absorb();
    public Crit crit = new Crit();
    public Block block = new Block();
    public Dodge dodge = new Dodge();

    public Double caculateDamage(LivingEntity attacker, LivingEntity defender) {
        // Mob against mob falls through every branch and returns 0.
        if(attacker.getType() == EntityType.PLAYER && defender.getType() != EntityType.PLAYER){
            // get all player stat
            double pLS = (PlayerStats.getStat((Player) attacker, "physic_lifesteal") / 100); // lifesteal
            double mLS = (PlayerStats.getStat((Player) attacker, "magic_lifesteal") / 100); // lifesteal

            double pvebonus = PlayerStats.getStat((Player) attacker, "pve_damage"); // pve bonus
            double Astat = defender.getAttribute(Attribute.GENERIC_ARMOR).getValue(); // armor

            // The config value is a percent cut. A value of 25 gives a factor of 0.75.
            double reduceP = ((100-SupperForge.config.getDouble("DamageSystem.mob_reduced_physic"))/100);
            // calculate damage dealer
            double pDstat = PlayerStats.getStat((Player) attacker, "physic_damage") * pvebonus; // physic damage
            // Example: physic damage 10 with pve bonus 1, armour 20 and a cut of 25 gives
            // 10*20/40*0.75 = 3.75.
            double pDmg = ((pDstat * DmgModifier / (Astat + DmgModifier)) * reduceP);

            double reduceM = ((100-SupperForge.config.getDouble("DamageSystem.mob_reduced_magic"))/100);
            // magical_attack is a percentage that scales magic damage. A stat of 0 wipes out the
            // magic part entirely.
            double mgAt = (PlayerStats.getStat((Player) attacker, "magical_attack") / 100);
            double mDstat = PlayerStats.getStat((Player) attacker, "magic_damage") * mgAt * pvebonus; // magic damage
            double mDmg = ((mDstat * DmgModifier * MgDmgModifier / (Astat + DmgModifier)) * reduceM);

            // set dealer health
            if (attacker.getHealth() + ((pLS*pDmg) + (mLS*mDmg)) > attacker.getMaxHealth()) {
                attacker.setHealth(attacker.getMaxHealth());
            } else {attacker.setHealth(attacker.getHealth() + ((pLS*pDmg) + (mLS*mDmg)));}
            // The crit multiplier applies only to the physical part. Magic damage is added after
            // it, unscaled.
            return (pDmg * crit.cast(attacker, defender)) + mDmg; // return final damage

        }else if(attacker.getType() != EntityType.PLAYER && defender.getType() == EntityType.PLAYER){
            // get defense player stat
            double pvebonus = PlayerStats.getStat((Player) defender, "pve_defense");
            // get final Amror reducted
            double pAstat = PlayerStats.getStat((Player) defender, "physic_armor");
            double mAstat = PlayerStats.getStat((Player) defender, "magic_armor");
            // Physical and magic armour are averaged after the pve_defense bonus. With 30 and 10
            // at bonus 1, the result is 20.
            double Armor = (pAstat + mAstat) * pvebonus / 2; // dealer magic and physic for balance
            // finally calculate damage
            // A mob without the attack-damage attribute (a creeper's blast) gets no armour adjustment.
            double Dstat = attacker.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE) == null ? 0 : attacker.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue();
            // The result is zero or negative, so it works as a reduction added to the event
            // damage. With attack 10 and armour 20: 10*20/40 - 10 = -5.
            double Dmg = (Dstat * DmgModifier / (DmgModifier+Armor)) - Dstat; // flip math

            return Dmg;
        }else if(attacker.getType() == EntityType.PLAYER && defender.getType() == EntityType.PLAYER){
            //get lifesteal stat
            double pLS = (PlayerStats.getStat((Player) attacker, "physic_lifesteal") / 100); // lifesteal
            double mLS = (PlayerStats.getStat((Player) attacker, "magic_lifesteal") / 100); // lifesteal
            //get dealer stat
            double Dmgbonus = PlayerStats.getStat((Player) attacker, "pvp_damage");
            double Defbonus = PlayerStats.getStat((Player) defender, "pvp_defense");
            // get amror and calculate piercing
            double pPstat = PlayerStats.getStat((Player) attacker,"physic_piercing");
            double pAstat = PlayerStats.getStat((Player) defender,"physic_armor") * Defbonus;
            // get dealer damage
            double pDstat = PlayerStats.getStat((Player) attacker, "physic_damage") * Dmgbonus;
            // finally
            double FinalPhysicArmor;
            // Piercing at or above armour sets the effective armour to 0. It never goes negative,
            // so damage never rises above pDstat.
            if(pPstat >= pAstat){
                FinalPhysicArmor = 0;
            }else{
                FinalPhysicArmor = (pAstat - pPstat);
            }
            // Example: damage 12, armour 15 and piercing 5 leave armour 10, giving 12*20/30 = 8.
            double pDmg = (pDstat * DmgModifier / (DmgModifier + FinalPhysicArmor));

            // get amror and calculate piercing
            double mPstat = PlayerStats.getStat((Player) attacker,"magic_piercing");
            double mgAt = (PlayerStats.getStat((Player) attacker, "magical_attack") / 100);
            double mAstat = PlayerStats.getStat((Player) defender,"magic_armor") * Defbonus;
            // get dealer damage
            double mDstat = PlayerStats.getStat((Player) attacker, "magic_damage") * Dmgbonus * mgAt;
            // finally
            double FinalMagicArmor;
            if(mPstat >= mAstat){
                FinalMagicArmor = 0;
            }else{
                FinalMagicArmor = (mAstat - mPstat);
            }
            // Example: magic damage 10 with no armour left gives 10*1.2*20/20 = 12.
            double mDmg = mDstat * MgDmgModifier * DmgModifier / (DmgModifier + FinalMagicArmor);

            if (attacker.getHealth() + ((pLS*pDmg) + (mLS*mDmg)) > attacker.getMaxHealth()) {
                attacker.setHealth(attacker.getMaxHealth());
            } else {attacker.setHealth(attacker.getHealth() + ((pLS*pDmg) + (mLS*mDmg)));}
            return (pDmg * crit.cast(attacker, defender)) + mDmg; // return final damage
        }
        return  0d;
    }
    /**
     * range true skips the bow check. Otherwise a bow in the main hand makes bow 0, which drops
     * the computed bonus while keeping the event's own base damage.
     */
    public void setDamage(EntityDamageByEntityEvent event, LivingEntity attacker, LivingEntity defender, Boolean range){
        // Only a non-range hit from a player can change this, so in the mob-attacker branch it
        // stays 1.
        double bow = 1;
        if(attacker.getType() == EntityType.PLAYER && defender.getType() != EntityType.PLAYER) {
            if (!range) {
                bow = isBow(attacker);
            }
            // The stat damage is added on top of the event's own damage. It is not a replacement.
            double damage = (event.getDamage() + caculateDamage(attacker, defender) * bow);
            event.setDamage(damage);
            // In player against mob, only burn, freeze and lightning are tried, after the damage
            // has been set.
            burn.cast(event, attacker, defender);
            freeze.cast(event, attacker, defender);
            lightning.cast(event, attacker, defender);
        }else if(attacker.getType() != EntityType.PLAYER && defender.getType() == EntityType.PLAYER){
            // Resistance is a percent. A stat of 30 leaves 0.7 of the damage, and 100 or more
            // gives zero or negative damage.
            double resistance = (100 - PlayerStats.getStat((Player) defender, "resistance")) / 100;

            // Dodge is rolled once: parry runs only when the hit is not dodged (1), and the same
            // roll multiplies the damage.
            double dodged = dodge.cast(attacker, defender);
            if(dodged==1){
                parry.cast(event, attacker, defender);
            }
            // Block multiplies after dodge, and resistance is applied to the whole product when
            // the damage is set.
            double damage = ((event.getDamage() + caculateDamage(attacker,defender)*bow)*dodged*block.cast(attacker, defender));
            event.setDamage(damage*resistance);
            // Absorb runs after the final damage is written, so it sees the value that already
            // includes dodge, block and resistance.
            absorb.cast(event, attacker, defender);

        }else if(attacker.getType() == EntityType.PLAYER && defender.getType() == EntityType.PLAYER){
            if (!range) {
                bow = isBow(attacker);
            }
            double resistance = (100 - PlayerStats.getStat((Player) defender, "resistance")) / 100;

            double dodged = dodge.cast(attacker, defender);
            if(dodged==1){
                parry.cast(event, attacker, defender);
            }
            double damage = ((event.getDamage() + caculateDamage(attacker,defender)*bow)*dodged*block.cast(attacker, defender));
            event.setDamage(damage*resistance);
            absorb.cast(event, attacker, defender);

            // Player against player also tries blind and weak, on top of the three abilities used
            // against mobs.
            burn.cast(event, attacker, defender);
            freeze.cast(event, attacker, defender);
            lightning.cast(event, attacker, defender);
            blind.cast(event, attacker, defender);
            weak.cast(event, attacker, defender);
        }
    }
    /**
     * Casts to Player without a check. In this class it is called only from branches where the
     * attacker's type is PLAYER.
     */
    public static double isBow(LivingEntity attacker){
        Player p = ((Player)attacker);
        if(p.getInventory().getItemInMainHand().getType().equals(Material.BOW)) return 0d;
        return 1d;
    }
}

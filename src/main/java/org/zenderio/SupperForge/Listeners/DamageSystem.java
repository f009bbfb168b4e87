/*
 * Rewrites melee damage between living entities using each player's stats from PlayerStats.stat
 * and percentages from the plugin config. onAttack picks one of three cases by which side is a
 * player, adds the bonus from caculateDamage to the event's base damage, then multiplies by dodge,
 * block and critical factors rolled in the is* methods. Fights between two non-players are left
 * untouched. The rolls also send chat messages and may apply a slow effect, so every roll has side
 * effects even if the result is later zeroed.
 */
package org.zenderio.SupperForge.Listeners;

import org.bukkit.Bukkit;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.zenderio.SupperForge.Main;
import org.zenderio.SupperForge.Utils.PlayerStats;
import org.zenderio.SupperForge.Utils.Utils;

public class DamageSystem implements Listener {

    private Main plugin;

    /**
     * Registering inside the constructor means each instance handles every attack, so creating two
     * would apply the bonus twice.
     */
    public DamageSystem (Main plugin) {
        this.plugin = plugin;
        Bukkit.getPluginManager().registerEvents(this, plugin);
    }
    @EventHandler
    public void onAttack (EntityDamageByEntityEvent e) {

        // projectiles and other non-living damagers/targets are not handled here
        if (!(e.getDamager() instanceof LivingEntity) || !(e.getEntity() instanceof LivingEntity)) return;

        LivingEntity attacker = (LivingEntity) e.getDamager();
        LivingEntity defender = (LivingEntity) e.getEntity();

        if (attacker.getType() == EntityType.PLAYER && defender.getType() != EntityType.PLAYER) {
            double critical_damage = 1;
            // crit_damage is a multiplier, so 1.5 yields 150% damage; the attacker needs an entry
            // in PlayerStats.stat.
            if (isCritical(attacker)) critical_damage = PlayerStats.stat.get(attacker).crit_damage;
            Double damage = (e.getDamage() + caculateDamage(attacker,defender)) * critical_damage;
            e.setDamage(damage);
            return;
        }
        if (attacker.getType() != EntityType.PLAYER && defender.getType() == EntityType.PLAYER) {
            double dodge = 1;
            double be_blocked = 1;
            // The block roll only happens when the dodge fails, so a dodge skips the block
            // messages and slow effect.
            if (isDodge(attacker,defender)) dodge = 0;
            else if(isBlock(attacker,defender)) be_blocked = 0.6;
            // Example: base 6 plus bonus -2 gives 4, and a block makes it 4 × 0.6 = 2.4; a dodge
            // makes it 0.
            Double damage = (e.getDamage() + caculateDamage(attacker,defender)) * dodge * be_blocked;
            e.setDamage(damage);
            return;
        }
        if (attacker.getType() == EntityType.PLAYER && defender.getType() == EntityType.PLAYER) {
            double dodge = 1;
            double be_blocked = 1;
            double critical_damage = 1;
            if (isDodge(attacker,defender)) dodge = 0;
            else {
                if (isBlock(attacker,defender)) be_blocked = 0.6;
                // Crit is only rolled on a non-dodged hit and stacks with a block, e.g. 10 × 0.6 ×
                // 1.5 = 9.
                if (isCritical(attacker)) critical_damage = PlayerStats.stat.get(attacker).crit_damage;
            }
            Double damage = (e.getDamage() + caculateDamage(attacker,defender)) * dodge * be_blocked * critical_damage;
            e.setDamage(damage);
            return;
        }
    }
    public Double caculateDamage (LivingEntity attacker, LivingEntity defender) {
        if (attacker.getType() == EntityType.PLAYER && defender.getType() != EntityType.PLAYER) {
            // The config value is a percentage, so 20 becomes a factor of 0.8.
            double reduceP = (100 - Main.config.getDouble("DamageSystem.mob_reduced_physic"))/100;
            double pDstat = PlayerStats.stat.get(attacker).physic_damage;
            double pDmg = pDstat*reduceP;

            double reduceM = (100 - Main.config.getDouble("DamageSystem.mob_reduced_magic"))/100;
            double mDstat = PlayerStats.stat.get(attacker).magic_damage;
            // 1.3 × 500/400 equals 1.625, so 10 magic damage with no reduction adds 16.25.
            double mDmg = mDstat * 1.3 * 500/400 * reduceM;

            return pDmg + mDmg;
        }
        if (attacker.getType() != EntityType.PLAYER && defender.getType() == EntityType.PLAYER) {
            double pAstat = PlayerStats.stat.get(defender).physic_armor;
            double pMstat = PlayerStats.stat.get(defender).magic_armor;
            double Armor = (pAstat + pMstat)/2;
            // A mob without the attack-damage attribute gets no armour adjustment.
            double Dstat = attacker.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE) == null ? 0 : attacker.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).getValue();
            // This is never positive and lowers the event damage: attack 8 against armour 25 gives
            // 8×25/50 − 8 = −4, and armour 0 gives 0.
            double Dmg = (Dstat * 25 / (25 + Armor)) - Dstat;
            return Dmg;
        }
        if (attacker.getType() == EntityType.PLAYER && defender.getType() == EntityType.PLAYER) {
            double pAstat = PlayerStats.stat.get(defender).physic_armor;
            double pDstat = PlayerStats.stat.get(attacker).physic_damage;
            // Armour equal to 500 halves physical damage, e.g. 40 × 500/1000 = 20.
            double pDmg = (pDstat * 500 / (500 + pAstat));

            double mAstat = PlayerStats.stat.get(defender).magic_armor;
            double mDstat = PlayerStats.stat.get(attacker).magic_damage;
            double mDmg = (mDstat * 1.3 * 500 / (400 + mAstat));

            return pDmg + mDmg;
        }
        // Only reached for two non-players, a case onAttack never passes here.
        return 0.0;
    }
    public boolean isCritical(LivingEntity attacker) {
        Double random = Math.random();
        Double crit_chance = PlayerStats.stat.get(attacker).crit_chance/100;
        // Math.random() is in [0,1), so crit_chance 25 succeeds when the roll exceeds 0.75, about
        // one in four.
        if (random > 1 - crit_chance) {
            attacker.sendMessage(Utils.chat(Main.config.getString("DamageSystem.message.crit")));
            return true;
        }
        return false;
    }
    public boolean isDodge (LivingEntity attacker, LivingEntity defender) {
        Double random = Math.random();
        Double dodge_chance = PlayerStats.stat.get(defender).dodge_chance/100;
        if (random > 1 - dodge_chance) {
            attacker.sendMessage(Utils.chat(Main.config.getString("DamageSystem.message.miss")));
            defender.sendMessage(Utils.chat(Main.config.getString("DamageSystem.message.dodge")));
            return true;
        }
        return false;
    }
    public boolean isBlock (LivingEntity attacker, LivingEntity defender) {
        Double random = Math.random();
        Double block_chance = PlayerStats.stat.get(defender).block_chance/100;
        if (random > 1 - block_chance) {
            // Duration is in ticks, so 30 is 1.5 seconds at 20 ticks per second, and amplifier 1
            // is level II.
            attacker.addPotionEffect(new PotionEffect(PotionEffectType.SLOW_DIGGING, 30, 1));
            attacker.sendMessage(Utils.chat(Main.config.getString("DamageSystem.message.be_blocked")));
            defender.sendMessage(Utils.chat(Main.config.getString("DamageSystem.message.block")));
            return true;
        }
        return false;
    }

}

// Stand-in of Bukkit's EntityType for SupperForge's build and console server; common vanilla
// entity types, each marked living or not.
package org.bukkit.entity;

public enum EntityType {
    PLAYER(true), ZOMBIE(true), SKELETON(true), SPIDER(true), CAVE_SPIDER(true), CREEPER(true),
    ENDERMAN(true), WITCH(true), BLAZE(true), SLIME(true), COW(true), PIG(true), SHEEP(true),
    CHICKEN(true), VILLAGER(true), IRON_GOLEM(true), WOLF(true), ARMOR_STAND(true),
    ARROW(false), SPECTRAL_ARROW(false), TRIDENT(false), SNOWBALL(false), FIREBALL(false),
    SMALL_FIREBALL(false), LIGHTNING(false), DROPPED_ITEM(false), EXPERIENCE_ORB(false),
    PRIMED_TNT(false), UNKNOWN(false);

    private final boolean living;

    EntityType(boolean living) {
        this.living = living;
    }

    /** True for players and mobs (living entities). */
    public boolean isAlive() {
        return living;
    }
}

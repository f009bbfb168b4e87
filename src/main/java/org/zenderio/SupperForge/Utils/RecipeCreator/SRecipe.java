/*
 * Holds one forging recipe draft as public fields with plain getters and setters that read or
 * replace each field directly. Numbers start at 0 and both flags at false.
 */
package org.zenderio.SupperForge.Utils.RecipeCreator;

import java.util.ArrayList;
import java.util.List;

/**
 * A recipe draft edited in the Recipe Creator. The id is the id of the forged item. type is the
 * gui style, "vertical" by default.
 */
public class SRecipe {
	public String id;
	/**
	 * The Recipe Creator tests save "frame" here as the other style.
	 */
	public String type = "vertical";
	/**
	 * Saved under the Description key; the tests show colour codes already translated there.
	 */
	public List<String> desc = new ArrayList<String>();
	public int money = 0;
	public int level = 0;
	/**
	 * Saved as Req-permission, and buy as Can-buy, in recipes.yml per the Recipe Creator test.
	 */
	public boolean permission = false;
	public boolean buy = false;
	/**
	 * Each entry is a material type and an amount joined by a colon, as "IRON_INGOT:3".
	 */
	public List<String> material = new ArrayList<String>();
	public int time = 0;
	
	public SRecipe(String id) {
		this.id = id;
	}
	
	public String getId() { return id; }
	public String getType() { return type; }
	public void setType(String type) { this.type = type; }
	public List<String> getDesc() { return desc; }
	public void setDesc(List<String> desc) { this.desc = desc; }
	public int getMoney() { return money; }
	public void setMoney(int money) { this.money = money; }
	public int getLevel() { return level; }
	public void setLevel(int level) { this.level = level; }
	public boolean isPermission() { return permission; }
	public void setPermission(boolean permission) { this.permission = permission; }
	public boolean isBuy() { return buy; }
	public void setBuy(boolean buy) { this.buy = buy; }
	public List<String> getMaterial() { return material; }
	public void setMaterial(List<String> material) { this.material = material; }
	public int getTime() { return time; }
	public void setTime(int time) { this.time = time; }
}

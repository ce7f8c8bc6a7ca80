/*
 * Tells whether the empty stamina icon should show: true when stamina_percent is below 2.5, and
 * false for a null entity.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina0Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina_percent < 2.5);
	}
}

/*
 * Returns true while stamina percent is in [62.5, 67.5), for example 65.0, and false for a null
 * entity.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina65Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// The upper bound is strict, so 67.5 hands over to the 70 band and no two segments light
		// at once.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 62.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 67.5) {
			return true;
		}
		return false;
	}
}

/*
 * Checks whether stamina percent falls in [87.5, 92.5) to decide if the 90 segment of the bar is
 * visible.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina90Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// A null entity has already returned false, so the capability lookup below only runs on a
		// real entity.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 87.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 92.5) {
			return true;
		}
		return false;
	}
}

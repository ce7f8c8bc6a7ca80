/*
 * Lights the 85 segment when stamina percent is at least 82.5 and strictly less than 87.5.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina85Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Boundaries match the adjacent bands exactly, so any percent from 82.5 to 87.5 selects
		// this segment and no other shown here.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 82.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 87.5) {
			return true;
		}
		return false;
	}
}

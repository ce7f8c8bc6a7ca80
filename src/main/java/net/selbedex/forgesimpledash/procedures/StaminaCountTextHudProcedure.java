/*
 * Builds the HUD stamina text as current stamina over total max stamina, each rounded to a whole
 * number.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class StaminaCountTextHudProcedure {
	public static String execute(Entity entity) {
		if (entity == null)
			return "";
		// Math.round rounds halves up, so stamina 12.5 with max 20.0 gives "13/20". A null entity
		// yields an empty string.
		return (Math.round(
				(entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES).orElseGet(ForgesimpledashModVariables.PlayerVariables::new))
						.stamina))
				+ "/" + (Math
						.round((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
								.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).total_max_stamina));
	}
}

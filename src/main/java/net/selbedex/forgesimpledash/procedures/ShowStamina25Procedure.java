/*
 * Tells whether the 25 stamina icon should show. It is true for stamina_percent from 22.5 up to,
 * but not including, 27.5, so 27.4 matches and 27.5 falls to the 30 band.
 */
package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

public class ShowStamina25Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		return (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina_percent >= 22.5
				&& entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new).stamina_percent < 27.5);
	}
}

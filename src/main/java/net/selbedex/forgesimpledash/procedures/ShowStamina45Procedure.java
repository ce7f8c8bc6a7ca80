package net.selbedex.forgesimpledash.procedures;

import net.minecraft.world.entity.Entity;
import net.selbedex.forgesimpledash.network.ForgesimpledashModVariables;

//This procedure splits the stamina bar into 20 parts (20ths...) hiding and showing the different percentages as required.
public class ShowStamina45Procedure {
	public static boolean execute(Entity entity) {
		if (entity == null)
			return false;
		// Half-open band [42.5, 47.5): exactly 47.5 returns false here, so this segment and the
		// next never show together.
		if ((entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
				.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent >= 42.5
				&& (entity.getCapability(ForgesimpledashModVariables.PLAYER_VARIABLES)
						.orElseGet(ForgesimpledashModVariables.PlayerVariables::new)).stamina_percent < 47.5) {
			return true;
		}
		return false;
	}
}

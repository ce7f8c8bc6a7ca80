package net.selbedex.forgesimpledash.client.screens;

import com.mojang.blaze3d.platform.GlStateManager;
import com.mojang.blaze3d.systems.RenderSystem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.selbedex.forgesimpledash.procedures.ShowStamina0Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina100Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina10Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina15Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina20Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina25Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina30Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina35Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina40Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina45Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina50Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina55Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina5Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina60Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina65Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina70Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina75Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina80Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina85Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina90Procedure;
import net.selbedex.forgesimpledash.procedures.ShowStamina95Procedure;
import net.selbedex.forgesimpledash.procedures.StaminaCountTextHudProcedure;

/**
 * Registered on the client side only. The handler runs before the GUI is drawn, each time the game
 * fires RenderGuiEvent.Pre.
 */
@Mod.EventBusSubscriber({Dist.CLIENT})
public class StaminaHudOverlay {
	@SubscribeEvent(priority = EventPriority.NORMAL)
	public static void eventHandler(RenderGuiEvent.Pre event) {
		int w = event.getWindow().m_85445_();
		int h = event.getWindow().m_85446_();
		Level world = null;
		double x = 0;
		double y = 0;
		double z = 0;
		Player entity = Minecraft.m_91087_().f_91074_;
		if (entity != null) {
			world = entity.m_9236_();
			x = entity.m_20185_();
			y = entity.m_20186_();
			z = entity.m_20189_();
		}
		// Depth testing and depth writes are turned off so the bar draws over what is already on
		// screen and does not block later layers. Blending is on so texture alpha is respected.
		RenderSystem.disableDepthTest();
		RenderSystem.depthMask(false);
		RenderSystem.enableBlend();
		RenderSystem.setShader(GameRenderer::m_172817_);
		// Colour blends by source alpha. The alpha channel keeps the source value unchanged (ONE,
		// ZERO).
		RenderSystem.blendFuncSeparate(GlStateManager.SourceFactor.SRC_ALPHA, GlStateManager.DestFactor.ONE_MINUS_SRC_ALPHA, GlStateManager.SourceFactor.ONE,
				GlStateManager.DestFactor.ZERO);
		// A white shader colour at full alpha leaves the textures untinted.
		RenderSystem.setShaderColor(1, 1, 1, 1);
		// Each check is separate, not else-if. If several procedures return true, all matching
		// textures draw at the same spot, and later ones cover earlier ones. Every call passes the
		// same numbers (6, h - 22, 100, 16), so change them together. With h = 240, the row used
		// is 218.
		if (ShowStamina0Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_0percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina5Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_5percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina10Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_10percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina15Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_15percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina20Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_20percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina25Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_25percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina30Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_30percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina35Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_35percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina40Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_40percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina45Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_45percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina50Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_50percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina55Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_55percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina60Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_60percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina65Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_65percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina70Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_70percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina75Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_75percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina80Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_80percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina85Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_85percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina90Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_90percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina95Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_95percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		if (ShowStamina100Procedure.execute(entity))
			event.getGuiGraphics().m_280163_(new ResourceLocation("forgesimpledash:textures/screens/stamina_100percent.png"), 6, h - 22, 0, 0, 100, 16, 100, 16);
		// Text goes at x 41 and y h - 19, which is 35 px right of and 3 px below the bar's origin.
		// It keeps that offset when the window height changes, for example 221 when h = 240.
		event.getGuiGraphics().m_280056_(Minecraft.m_91087_().f_91062_, StaminaCountTextHudProcedure.execute(entity), 41, h - 19, -1, false);
		// This restores the states changed above, so later GUI drawing gets depth writes, depth
		// testing and default blending again. If this is left out, the altered state carries into
		// other overlays.
		RenderSystem.depthMask(true);
		RenderSystem.defaultBlendFunc();
		RenderSystem.enableDepthTest();
		RenderSystem.disableBlend();
		RenderSystem.setShaderColor(1, 1, 1, 1);
	}
}

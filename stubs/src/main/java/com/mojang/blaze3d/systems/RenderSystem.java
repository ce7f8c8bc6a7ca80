// Stand-in of Minecraft's render system (stubs/): the stand-in draws into an image with alpha
// blending always on, so these GL state calls change nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

import com.mojang.blaze3d.platform.GlStateManager;

import net.minecraft.client.renderer.ShaderInstance;

public class RenderSystem {
    public static void disableDepthTest() {
    }

    public static void enableDepthTest() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void blendFuncSeparate(GlStateManager.SourceFactor srcColor, GlStateManager.DestFactor dstColor, GlStateManager.SourceFactor srcAlpha, GlStateManager.DestFactor dstAlpha) {
    }

    public static void setShader(Supplier<ShaderInstance> shader) {
    }

    public static void setShaderColor(float red, float green, float blue, float alpha) {
    }
}

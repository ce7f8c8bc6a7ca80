// Stand-in of Minecraft's button (stubs/): a click runs its OnPress.
package net.minecraft.client.gui.components;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;

public class Button extends AbstractWidget {
    public static final CreateNarration f_252438_ = Supplier::get;
    protected final OnPress onPress;

    /**
     * Ignores createNarration, which the game's button keeps for narration.
     */
    protected Button(int x, int y, int width, int height, Component message, OnPress onPress, CreateNarration createNarration) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public void onPress() {
        onPress.onPress(this);
    }

    @Override
    public void m_5716_(double mouseX, double mouseY) {
        onPress();
    }

    /**
     * Draws a flat grey rectangle in place of the game's button texture.
     */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, f_93623_ ? 0xFF6F6F6F : 0xFF2F2F2F);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFF);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }

    public interface OnPress {
        void onPress(Button button);
    }

    public interface CreateNarration {
        Component createNarrationMessage(Supplier<Component> defaultMessage);
    }
}

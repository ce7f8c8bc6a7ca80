// Stand-in of Minecraft's slider (stubs/): a click or drag sets the value (0..1) from the mouse;
// a changed value is applied, then the message is updated.
package net.minecraft.client.gui.components;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;

public abstract class AbstractSliderButton extends AbstractWidget {
    protected double f_93577_;

    public AbstractSliderButton(int x, int y, int width, int height, Component message, double value) {
        super(x, y, width, height, message);
        this.f_93577_ = value;
    }

    protected abstract void m_5695_();

    protected abstract void m_5697_();

    /**
     * Inherits the widget's click sound on press, whereas the game's slider plays it on release
     * instead.
     */
    @Override
    public void m_5716_(double mouseX, double mouseY) {
        setValueFromMouse(mouseX);
    }

    @Override
    protected void onDrag(double mouseX, double mouseY, double dragX, double dragY) {
        setValueFromMouse(mouseX);
    }

    private void setValueFromMouse(double mouseX) {
        double old = f_93577_;
        f_93577_ = Mth.clamp((mouseX - (m_252754_() + 4)) / (f_93618_ - 8), 0, 1);
        if (old != f_93577_)
            m_5697_();
        m_5695_();
    }

    /**
     * Draws flat rectangles with an 8-pixel handle instead of the game's slider textures.
     */
    @Override
    protected void m_87963_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        graphics.m_280509_(m_252754_(), m_252907_(), m_252754_() + f_93618_, m_252907_() + f_93619_, 0xFF3F3F3F);
        int handle = m_252754_() + (int) (f_93577_ * (f_93618_ - 8));
        graphics.m_280509_(handle, m_252907_(), handle + 8, m_252907_() + f_93619_, 0xFFAFAFAF);
        graphics.m_280653_(Minecraft.m_91087_().f_91062_, m_6035_(), m_252754_() + f_93618_ / 2, m_252907_() + (f_93619_ - 8) / 2, 0xFFFFFF);
    }

    @Override
    protected void m_168797_(NarrationElementOutput output) {
        m_168802_(output);
    }
}

/*
 * Maps the slider's 0..1 position onto the range from min to max, snaps it to the nearest step,
 * shows that value through the caller's formatter and hands it to the onChange callback. The
 * constructor turns the starting value into the parent's fraction and sets the label once. m_5695_
 * and m_5697_ both read the same snapped value from getCurrentValue.
 */
package net.selbedex.forgesimpledash.config;

import java.util.function.Consumer;
import java.util.function.Function;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractSliderButton;
import net.minecraft.network.chat.Component;

public class SliderButton extends AbstractSliderButton {
    private final double minValue;
    private final double maxValue;
    private final double step;
    private final Consumer<Double> onChange;
    private final Function<Double, Component> displayFormatter;

    public SliderButton(int x, int y, int width, int height, Component label,
                       double min, double max, double current, double step, int precision,
                       Consumer<Double> onChange, Function<Double, Component> displayFormatter) {
        // The parent stores a fraction, so current is normalised here: with min 0, max 10 and
        // current 2.5 the slider starts at 0.25.
        super(x, y, width, height, label, (current - min) / (max - min));
        this.minValue = min;
        this.maxValue = max;
        this.step = step;
        this.onChange = onChange;
        this.displayFormatter = displayFormatter;

        // Update initial message without triggering callback
        m_5695_();
    }

    @Override
    protected void m_5695_() {
        double value = getCurrentValue();
        // Use the custom formatter provided
        m_93666_(displayFormatter.apply(value));
    }

    @Override
    protected void m_5697_() {
        double value = getCurrentValue();
        onChange.accept(value);
    }

    /**
     * Inverts the constructor's mapping and then snaps to a multiple of step, so the label and the
     * callback always agree.
     */
    private double getCurrentValue() {
        // f_93577_ is the parent's normalized slider value (0..1)
        double raw = f_93577_ * (maxValue - minValue) + minValue;
        // Round to nearest step
        return Math.round(raw / step) * step;
    }

    @Override
    public void m_87963_(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        super.m_87963_(guiGraphics, mouseX, mouseY, partialTick);
    }
}

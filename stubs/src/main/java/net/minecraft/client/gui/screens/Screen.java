// Stand-in of Minecraft's screen (stubs/): init clears the widgets, runs m_7856_ and posts
// ScreenEvent.Init.Post; mouse input goes to the widgets as the game dispatches it; Esc closes it.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import org.lwjgl.glfw.GLFW;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.common.MinecraftForge;

public abstract class Screen implements Renderable, GuiEventListener {
    protected final Component f_96539_;
    protected final List<Renderable> f_169369_ = new ArrayList<>();
    private final List<GuiEventListener> children = new ArrayList<>();
    public int f_96543_;
    public int f_96544_;
    protected Minecraft f_96541_;
    protected Font f_96547_;
    private GuiEventListener focused;
    private boolean dragging;

    protected Screen(Component title) {
        this.f_96539_ = title;
    }

    public Component getTitle() {
        return f_96539_;
    }

    public List<GuiEventListener> children() {
        return children;
    }

    /**
     * Posts no Init.Pre event, so nothing can cancel setup, unlike the game's screen, which skips
     * clearing and m_7856_ when Init.Pre is cancelled.
     */
    public final void init(Minecraft minecraft, int width, int height) {
        this.f_96541_ = minecraft;
        this.f_96547_ = minecraft.f_91062_;
        this.f_96543_ = width;
        this.f_96544_ = height;
        m_169413_();
        focused = null;
        m_7856_();
        MinecraftForge.EVENT_BUS.post(new ScreenEvent.Init.Post(this, this::addWidget));
    }

    protected void m_7856_() {
    }

    protected <T extends GuiEventListener & Renderable> T m_142416_(T widget) {
        f_169369_.add(widget);
        children.add(widget);
        return widget;
    }

    private void addWidget(GuiEventListener listener) {
        if (listener instanceof Renderable renderable)
            f_169369_.add(renderable);
        children.add(listener);
    }

    protected void m_169413_() {
        f_169369_.clear();
        children.clear();
    }

    @Override
    public void m_88315_(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        for (Renderable renderable : List.copyOf(f_169369_))
            renderable.m_88315_(graphics, mouseX, mouseY, partialTick);
    }

    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        for (GuiEventListener child : List.copyOf(children)) {
            if (child.m_6375_(mouseX, mouseY, button)) {
                focused = child;
                if (button == 0)
                    dragging = true;
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean m_6348_(double mouseX, double mouseY, int button) {
        dragging = false;
        return children.stream().filter(child -> child.m_5953_(mouseX, mouseY)).findFirst().filter(child -> child.m_6348_(mouseX, mouseY, button)).isPresent();
    }

    @Override
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return focused != null && dragging && button == 0 && focused.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    @Override
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        return children.stream().filter(child -> child.m_5953_(mouseX, mouseY)).findFirst().filter(child -> child.m_6050_(mouseX, mouseY, delta)).isPresent();
    }

    /**
     * Esc always closes here, ignoring m_7043_, and other keys go nowhere. The game's screen
     * checks that method, closes through an overridable method and passes other keys to the
     * focused child.
     */
    public boolean keyPressed(int key) {
        if (key != GLFW.GLFW_KEY_ESCAPE)
            return false;
        f_96541_.m_91152_(null);
        return true;
    }

    public boolean m_7043_() {
        return true;
    }
}

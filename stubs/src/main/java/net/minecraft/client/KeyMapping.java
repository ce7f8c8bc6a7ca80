// Stand-in of Minecraft's key mapping (stubs/): a key code, whether it is down, and its clicks.
package net.minecraft.client;

public class KeyMapping {
    private int key;
    private boolean isDown;
    private int clickCount;

    public KeyMapping(String name, int key, String category) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void setKey(int key) {
        this.key = key;
    }

    public void m_7249_(boolean isDown) {
        this.isDown = isDown;
    }

    public void click() {
        clickCount++;
    }

    public boolean m_90859_() {
        if (clickCount == 0)
            return false;
        clickCount--;
        return true;
    }
}

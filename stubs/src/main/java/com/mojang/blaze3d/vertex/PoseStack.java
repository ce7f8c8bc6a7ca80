// Stand-in of Minecraft's pose stack (stubs/): 2D translation and scale.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<float[]> stack = new ArrayDeque<>();
    private float[] pose = {1, 1, 0, 0};

    public void m_85836_() {
        stack.push(pose.clone());
    }

    public void m_85849_() {
        pose = stack.pop();
    }

    /**
     * Ignores z, unlike Minecraft's PoseStack, which translates along z; m_85841_ likewise.
     */
    public void m_252880_(float x, float y, float z) {
        pose[2] += pose[0] * x;
        pose[3] += pose[1] * y;
    }

    public void m_85841_(float x, float y, float z) {
        pose[0] *= x;
        pose[1] *= y;
    }

    public float x(float x) {
        return pose[2] + pose[0] * x;
    }

    public float y(float y) {
        return pose[3] + pose[1] * y;
    }
}

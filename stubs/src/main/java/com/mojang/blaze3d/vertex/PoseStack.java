// Stand-in for Mojang's PoseStack: a stack of 2D transforms (translation and scale; depth is ignored).
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.push(new Pose(0, 0, 1, 1));
    }

    public void pushPose() {
        poses.push(last());
    }

    public void popPose() {
        if (poses.size() == 1) {
            throw new IllegalStateException("Pose stack underflow");
        }
        poses.pop();
    }

    public void translate(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.transformX(x), pose.transformY(y), pose.scaleX(), pose.scaleY()));
    }

    public void scale(float x, float y, float z) {
        Pose pose = poses.pop();
        poses.push(new Pose(pose.x(), pose.y(), pose.scaleX() * x, pose.scaleY() * y));
    }

    /** The current transform. */
    public Pose last() {
        return poses.peek();
    }

    /** Maps a point (px, py) to (x + scaleX * px, y + scaleY * py). */
    public record Pose(float x, float y, float scaleX, float scaleY) {
        public float transformX(float px) {
            return x + scaleX * px;
        }

        public float transformY(float py) {
            return y + scaleY * py;
        }
    }
}

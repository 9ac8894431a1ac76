// Stand-in for Minecraft: a stack of transforms.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/**
 * Scaling changes only the pose matrix in this stub, unlike Minecraft, which also adjusts the
 * normal matrix for a negative or non-uniform scale.
 */
public class PoseStack {
   private final Deque<Pose> stack = new ArrayDeque<>();

   public PoseStack() { stack.add(new Pose(new Matrix4f(), new Matrix3f())); }

   /** pushPose */
   public void m_85836_() {
      Pose top = stack.getLast();
      stack.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
   }

   /** popPose */ public void m_85849_() { stack.removeLast(); }

   /** last */ public Pose m_85850_() { return stack.getLast(); }

   /** translate(double) */ public void m_85837_(double x, double y, double z) { m_252880_((float) x, (float) y, (float) z); }

   /** translate(float) */ public void m_252880_(float x, float y, float z) { stack.getLast().pose.translate(x, y, z); }

   /** scale */ public void m_85841_(float x, float y, float z) { stack.getLast().pose.scale(x, y, z); }

   /** mulPose */
   public void m_252781_(Quaternionf rotation) {
      stack.getLast().pose.rotate(rotation);
      stack.getLast().normal.rotate(rotation);
   }

   public static final class Pose {
      final Matrix4f pose;
      final Matrix3f normal;

      Pose(Matrix4f pose, Matrix3f normal) {
         this.pose = pose;
         this.normal = normal;
      }

      /** pose */ public Matrix4f m_252922_() { return pose; }

   }
}

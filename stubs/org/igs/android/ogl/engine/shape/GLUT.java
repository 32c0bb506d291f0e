/*
 * Small replacement for the GL engine library's sphere call: it builds the triangles of a sphere
 * around the origin and draws them through the GL10 it is given.
 */
package org.igs.android.ogl.engine.shape;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

public class GLUT {

	private static FloatBuffer sVertices;
	private static FloatBuffer sNormals;
	private static float sRadius;
	private static int sSlices;
	private static int sStacks;

	/** Draws a sphere of stacks bands from pole to pole, each cut into slices quads of two triangles. */
	public static void glutSolidSphere(GL10 gl, float radius, int slices, int stacks) {
		if (sVertices == null || radius != sRadius || slices != sSlices || stacks != sStacks) {
			build(radius, slices, stacks);
		}
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, sVertices);
		gl.glNormalPointer(GL10.GL_FLOAT, 0, sNormals);
		gl.glDrawArrays(GL10.GL_TRIANGLES, 0, slices * stacks * 6);
		gl.glDisableClientState(GL10.GL_NORMAL_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}

	private static void build(float radius, int slices, int stacks) {
		int floats = slices * stacks * 6 * 3;
		sVertices = ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		sNormals = ByteBuffer.allocateDirect(floats * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// Corners of each quad in (stack, slice) steps, as two triangles.
		int[][] corners = {{0, 0}, {1, 0}, {1, 1}, {0, 0}, {1, 1}, {0, 1}};
		for (int stack = 0; stack < stacks; stack++) {
			for (int slice = 0; slice < slices; slice++) {
				for (int[] corner : corners) {
					double theta = Math.PI * (stack + corner[0]) / stacks;
					double phi = 2 * Math.PI * (slice + corner[1]) / slices;
					float x = (float) (Math.sin(theta) * Math.cos(phi));
					float y = (float) (Math.sin(theta) * Math.sin(phi));
					float z = (float) Math.cos(theta);
					sNormals.put(x).put(y).put(z);
					sVertices.put(x * radius).put(y * radius).put(z * radius);
				}
			}
		}
		sVertices.position(0);
		sNormals.position(0);
		sRadius = radius;
		sSlices = slices;
		sStacks = stacks;
	}
}

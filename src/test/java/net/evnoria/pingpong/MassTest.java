/*
 * Checks one Mass.simulate step against a paddle plane at z = -1 facing +z: a mass falling from x
 * = 4 bounces, while one falling from x = 5 goes past.
 */
package net.evnoria.pingpong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class MassTest {

	private final Plane paddle = new Plane(new Vector3D(0, 0, -1), new Vector3D(0, 0, 1));

	private Mass fallingFrom(float x) {
		Mass mass = new Mass(1f, null);
		mass.pos = new Vector3D(x, 0, 0);
		mass.vel = new Vector3D(0, 0, -10);
		return mass;
	}

	@Test
	public void bouncesInsideThePadRadiusAndFallsThroughOutsideIt() {
		Mass inside = fallingFrom(4f);
		inside.simulate(0.2f, paddle);
		assertTrue(inside.isHit());
		assertEquals(36.9f, inside.vel.z, 0.01f);
		// Moving at -10 from z = 0, the mass reaches z = -1 after 0.1 of the 0.2 step, then moves
		// for the remaining 0.1 at the bounced speed.
		assertEquals(-1f + 0.1f * 36.9f, inside.pos.z, 0.01f);

		Mass outside = fallingFrom(5f);
		outside.simulate(0.2f, paddle);
		assertFalse(outside.isHit());
		assertEquals(-10f, outside.vel.z, 0f);
		assertEquals(-2f, outside.pos.z, 0f);
	}
}

/*
 * Steps a point mass through time and bounces it off a plane inside a circular pad. simulate turns
 * accumulated force into velocity, then loops: advance, measure the distance to the plane along
 * the direction of travel, and on a pad hit rewind to contact, reflect, and spend the time left.
 * The constructor leaves pos and vel unset, so both must be assigned before simulate runs.
 */
package net.evnoria.pingpong;

public class Mass {
	Vector3D pos;
	Vector3D vel;
	float m;
	Vector3D force;
	Vector3D oldPos;
	private final float ZERO = 0.00000001f;
	private Plane previousPlane;
	private DSPPGameRenderer mRenderer;
	private int NrOfBalls = 1;
	private class CollisionData
	{
		Vector3D point;
		Vector3D unitVelocity;
		float travelDistance;
		float collisionDistance;
		float candidateTime;
		Vector3D planeNormal;
		Vector3D hitNormal;
		/**
		 * Sentinel meaning no hit yet; the loop checks for this exact value after the plane test.
		 */
		float collisionTimeBuffer = 10000f;
	}
	private final Vector3D PAD_CENTER = new Vector3D(0,0,-1);
	private final float PAD_RADIUS = 4.4f;
	private boolean mHit;
	
	private boolean appAlive = true;
	
	public void killMassLoop() {
		this.appAlive = false;		
	}
	
	public Mass(float m, DSPPGameRenderer renderer){
		this.m = m;
		mRenderer = renderer;
		force = new Vector3D(0, 0, 0);
		oldPos = new Vector3D(0,0,0);
		lastDtFix = 24.3f;
		badLoopCount = 0;
	}
	
	void applyForce(Vector3D f){
		force.addAssign(f);
	}
	
	void init(){
		force.x = 0.0f;
		force.y = 0.0f;
		force.z = 0.0f;
	}
	private float lastDtFix = 24.3f;
	private int badLoopCount = 0;
	
	void simulate(float dt, Plane pl){
		
		CollisionData collisionData = new CollisionData();
		
		vel.addAssign(force.divide(m).multiply(dt));
		
		while (dt > ZERO && appAlive) {
			collisionData.collisionTimeBuffer = 10000;
			
			oldPos.assign(pos);
			collisionData.unitVelocity = vel.unitOfMe();
			pos.addAssign(vel.multiply(dt));

			// check for a collision with the plane
			collisionData.travelDistance = oldPos.dist(pos);

			if (TestIntersionPlane(pl, oldPos,collisionData)) {
				// Converts distance to time: 2 units to the plane over a 4 unit move with dt 0.5
				// gives 0.25.
				collisionData.candidateTime = (collisionData.collisionDistance * dt) / collisionData.travelDistance;
				if ((collisionData.candidateTime <= collisionData.collisionTimeBuffer) && (collisionData.candidateTime <= (dt + ZERO))) {
					// ignore a contact at zero distance while already moving away from the plane
					if (!(collisionData.collisionDistance <= ZERO)
							|| !(collisionData.unitVelocity.dot(collisionData.planeNormal) > ZERO))
					{
						collisionData.hitNormal = collisionData.planeNormal;
						collisionData.collisionTimeBuffer = collisionData.candidateTime;
					}
				}
			}

			if (collisionData.collisionTimeBuffer != 10000) {
				// Bounces only when the advanced point is within 4.4 of the pad center and the
				// mass moves toward negative z; otherwise the mass passes and the step ends.
				if ((pos.subtract(PAD_CENTER)).length() < PAD_RADIUS && vel.z<0){
					dt = dt - collisionData.collisionTimeBuffer;
	
					pos = oldPos.add(vel.multiply(collisionData.collisionTimeBuffer));
					// After more than 20 repeats of the same remaining time, tracked across calls
					// in fields, dt goes slightly negative so the loop condition fails.
					if( Math.abs(lastDtFix - dt) < 0.000001){
						badLoopCount++;
						if(badLoopCount > 20){
							badLoopCount = 0;
							dt = -1 * ZERO; //Try to get out of infinite loop
						}
					}
					lastDtFix = dt;

					collisionData.travelDistance = 36.9f;
				
					vel.unitize();
					// Reflects about the normal and sets a fixed speed of 36.9: v (0,0,-1) on n
					// (0,0,1) becomes (0,0,1), then (0,0,36.9).
					vel = ((collisionData.hitNormal.multiply(2 * collisionData.hitNormal.dot(vel.negate()))).add(vel)).unitOfMe();
					vel.multiplyAssign(collisionData.travelDistance);
					mHit = true;
				}
				else {
					dt = 0;
				}
			}
			else{
				dt = 0;
			}
		}
	}
	
	public boolean isHit() {
		return mHit;
	}

	public void setHit(boolean hit) {
		this.mHit = hit;
	}

	boolean TestIntersionPlane(Plane plane, Vector3D position, CollisionData collisionData) {
		float speedDotNormal = collisionData.unitVelocity.dot(plane._Normal);
		if (speedDotNormal < ZERO && speedDotNormal > -ZERO) {
			return false;
		}
		// Signed distance from position to the plane along the unit velocity; a point up to 0.3
		// behind still counts as a hit.
		float distance = plane._Normal.dot(plane._Position.subtract(position)) / speedDotNormal;
		if (distance < -.3) {
			return false;
		}
		collisionData.planeNormal = plane._Normal;
		collisionData.collisionDistance = distance;

		return true;
	}
}

/*
 * Plane given by a point and a normal, exposing Ax+By+Cz+D=0 coefficients and tilting its normal
 * from two angles.
 */
package net.evnoria.pingpong;

public class Plane {

	Vector3D _Position;
	Vector3D _Normal;

	public Plane(Vector3D position, Vector3D normal) {
		this._Position = position;
		this._Normal = normal;
	}

	public float getA() {
		return _Normal.x;
	}
	public float getB() {
		return _Normal.y;
	}
	public float getC() {
		return _Normal.z;
	}
	/**
	 * For point (0,0,-1) and normal (0,0,1), D is 1, giving z+1=0.
	 */
	public float getD() {
		return -_Position.dot(_Normal);
	}

	void setNormalf(float pitch, float roll) {   //input in degrees
		Vector3D pitchVector = new Vector3D(0, (float)Math.sin(Math.toRadians(pitch))*.5f , (float)Math.cos(Math.toRadians(pitch))*.5f);
		Vector3D rollVector = new Vector3D(-(float)Math.sin(Math.toRadians(roll))*.5f, 0, (float)Math.cos(Math.toRadians(roll))*.5f);
		pitchVector.addAssign(rollVector);
		// Writes into the existing normal object, so every holder of it sees the tilt.
		this._Normal.assign(pitchVector);
		this._Normal.unitize();
	}

}

/*
 * Float 3D vector used by the plane and mass physics, with arithmetic, length, normalising, dot
 * product and distance.
 */
package net.evnoria.pingpong;

public class Vector3D {
    float x;
    float y;
    float z;
    Vector3D() {
	x=0;y=0;z=0;	
    }

    Vector3D (float x, float y, float z) {
	this.x = x;
	this.y = y;
	this.z = z;
    }
    
    // assign
    void assign (Vector3D other) {
    this.x = other.x;
    this.y = other.y;
    this.z = other.z;
    }
    
    // sum
    Vector3D add(Vector3D a){
    	return new Vector3D(x + a.x, y+ a.y, z + a.z);
    }
    
    // difference
    Vector3D subtract(Vector3D a){
    	return new Vector3D(x - a.x, y- a.y, z - a.z);
    }
    
    // scaled copy
    Vector3D multiply(float a){
    	return new Vector3D(x * a, y* a, z * a);
    }    

    // divided copy
    Vector3D divide(float a){
    	// Dividing by 0 yields infinities or NaN under float rules; there is no check.
    	return new Vector3D(x / a, y/ a, z / a);
    }
    
    /**
     * Methods ending in Assign change this vector; the others return new vectors.
     */
    void addAssign(Vector3D a){
    	x = x + a.x;
    	y = y + a.y;
    	z = z + a.z;
    }
    
    void subtractAssign(Vector3D a){
    	x = x - a.x;
    	y = y - a.y;
    	z = z - a.z;
    }
    
    void multiplyAssign(float a){
    	x = x * a;
    	y = y * a;
    	z = z * a;
    }
    
    void divideAssign(float a){
    	x = x / a;
    	y = y / a;
    	z = z / a;
    }
    
    // negated copy
    Vector3D negate(){
    	return new Vector3D(-x, -y, -z);
    }
    
    float length(){
    	// Computes through doubles with Math.pow and narrows back to float.
    	return (float) Math.sqrt(Math.pow(x, 2.0f) + Math.pow(y, 2.0f) + Math.pow(z, 2.0f));
    }
    
    void unitize(){
    	float distance = this.length();
    	// A zero vector is left as is instead of being divided into NaN.
    	if(distance != 0f){
    		x = x/distance;
    		y = y/distance;
    		z = z/distance;
    	}
    }
    
    Vector3D unitOfMe(){
    	float distance = this.length();
    	if(distance == 0f)
    		return this;
    	return new Vector3D( x/distance, y/distance, z/distance);
    }
    
	float dot(Vector3D v) {
		return (this.x * v.x + this.y * v.y + this.z * v.z);
	}

	float dist(Vector3D v) {
			// Euclidean distance, e.g. (0,0,0) to (3,4,0) is 5.
			return this.subtract(v).length();
	}
}

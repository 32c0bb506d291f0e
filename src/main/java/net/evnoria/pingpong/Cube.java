/*
 * Models the ball as the first entry of the inherited masses array and lets the game place, move
 * and draw it. The renderer passed to the constructor goes to the superclass. solve adds a gravity
 * force to each mass, and moveBallTo eases the ball toward a target point frame by frame.
 * randomBallPos scatters it to an off-centre start, and draw renders it as a sphere at its current
 * position. Hit state and the mass loop are handed to masses[0].
 */
package net.evnoria.pingpong;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.igs.android.ogl.engine.shape.GLUT;

class Cube extends Simulation
{
	Vector3D gravitation;
	private Random rn = new Random();
	
	public Cube(Vector3D startPos, Vector3D gravitation, DSPPGameRenderer _renderer)
	{
		super(1, 1.0f, _renderer);
		
		this.gravitation = gravitation;
		// Stores the caller's vector object itself, so later changes through pos.x, pos.y and
		// pos.z also show in startPos.
		masses[0].pos = startPos;
		masses[0].vel = new Vector3D(0,0,0);
	}
	
	public void killMassLoop()
	{
		masses[0].killMassLoop();
	}
	
	
  /**
   * Each axis steps toward its target by (0.5 + distance) * elapsed, so the ball slows as it
   * closes in but never stalls. An axis that passes its target snaps onto it and counts as done.
   * Example: x = 2, newX = 10, elapsed = 0.1 gives a step of 8.5 * 0.1 = 0.85, so x becomes 2.85.
   * Returns true only when all three axes snap in the same call. An axis already on target steps
   * past and snaps again as long as elapsed is positive.
   */
  public boolean moveBallTo(float newX, float newY, float newZ, float elapsed, float speed)
  {
	  boolean doneMoveX = false;
	  boolean doneMoveY = false;
	  boolean doneMoveZ = false;
	  
	  if(masses[0].pos.x <= newX)
      {
    	  masses[0].pos.x += ((0.5+Math.abs(masses[0].pos.x - newX)) * elapsed);
    	  if(masses[0].pos.x > newX)
    	  {
    		  masses[0].pos.x = newX;
    		  doneMoveX = true;
    	  }
      }
      else if(masses[0].pos.x >= newX)
      {
    	  masses[0].pos.x -= ((0.5+Math.abs(masses[0].pos.x - newX)) * elapsed);
    	  if(masses[0].pos.x < newX)
    	  {
    		  masses[0].pos.x = newX;
    		  doneMoveX = true;
    	  }
      }
      
      if(masses[0].pos.y <= newY)
      {
    	  masses[0].pos.y += ((0.5+Math.abs(masses[0].pos.y - newY)) * elapsed);
    	  if(masses[0].pos.y > newY)
    	  {
    		  masses[0].pos.y = newY;
    		  doneMoveY = true;
    	  }
      }
      else if(masses[0].pos.y >= newY)
      {
    	  masses[0].pos.y -= ((0.5+Math.abs(masses[0].pos.y - newY)) * elapsed);
    	  if(masses[0].pos.y < newY)
    	  {
    		  masses[0].pos.y = newY;
    		  doneMoveY = true;
    	  }
      }
	  
      if(masses[0].pos.z <= newZ)
      {
    	  masses[0].pos.z += ((0.5+Math.abs(masses[0].pos.z - newZ)) * elapsed);
    	  if(masses[0].pos.z > newZ)
    	  {
    		  masses[0].pos.z = newZ;
    		  doneMoveZ = true;
    	  }
      }
      else if(masses[0].pos.z >= newZ)
      {
    	  masses[0].pos.z -= ((0.5+Math.abs(masses[0].pos.z - newZ)) * elapsed);
      	  if(masses[0].pos.z < newZ)
    	  {
    		  masses[0].pos.z = newZ;
    		  doneMoveZ = true;
    	  }
      }
      
      if(doneMoveX && doneMoveY && doneMoveZ)
    	  return true;
      else
    	  return false;
      
  }
	
	public void randomBallPos()
	{
		// nextInt(6) gives 0 to 5, so x and y each land 10 to 15 away from zero, with a random
		// sign.
		masses[0].pos.x = rn.nextInt(6) + 10;
		masses[0].pos.x = rn.nextBoolean() ? masses[0].pos.x : -masses[0].pos.x; //Left or right side
		masses[0].pos.y = rn.nextInt(6) + 10;
		masses[0].pos.y = rn.nextBoolean() ? masses[0].pos.y : -masses[0].pos.y; //Top or bottom
		// z is either 6 to 11 or, after being subtracted from 6, 0 down to -5.
		masses[0].pos.z = rn.nextInt(6) + 6;
		masses[0].pos.z = rn.nextBoolean() ? masses[0].pos.z : 6-masses[0].pos.z; //Front or back
		
	}
	
	void solve()
	{
		
		for(int i = 0; i < numOfMasses; i++)
		{
			// Gravity is scaled by each mass's own m before it is applied.
			masses[i].applyForce(gravitation.multiply(masses[i].m));
		}
	}
	
	public boolean isBallHit()
	{
		return masses[0].isHit();
	}
	
	public void setBallHit(boolean hit)
	{
		masses[0].setHit(hit);		
	}
	
	
	 /**
	  * Sets up the GL state it needs on every call and loads an identity modelview, so the ball's
	  * translation is absolute. It then draws a sphere of radius 1 with 28 slices and 10 stacks.
	  * The push and pop keep that translation from reaching later drawing.
	  */
	 public void draw(GL10 gl)
	    {

	    	gl.glDisable(GL10.GL_DITHER);
		    
		    gl.glShadeModel(GL10.GL_SMOOTH);
    
		    gl.glClearColor(0, 0, 0, 0);
    	    gl.glClearDepthf(1.0f);


    	    gl.glEnable(GL10.GL_DEPTH_TEST);
    	    gl.glDepthFunc(GL10.GL_LEQUAL);

    	    gl.glHint(GL10.GL_PERSPECTIVE_CORRECTION_HINT, GL10.GL_FASTEST);	    


            gl.glDisable(GL10.GL_TEXTURE_2D);

        
            gl.glMatrixMode(GL10.GL_MODELVIEW);

    
            gl.glLoadIdentity();

        	// Draw ball
        	gl.glPushMatrix();		
        	gl.glTranslatef(masses[0].pos.x, masses[0].pos.y, masses[0].pos.z);
        	GLUT.glutSolidSphere(gl, 1f, 28, 10);

        	gl.glPopMatrix();	
	
    }
}

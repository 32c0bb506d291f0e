/*
 * Owns a fixed array of equal masses and steps each against the same plane; operate clears forces,
 * runs the empty solve hook, then simulates.
 */
package net.evnoria.pingpong;

public class Simulation {

	Mass[] masses;
	int numOfMasses;

	Simulation(int num, float m, DSPPGameRenderer renderer){
		numOfMasses = num;
		masses = new Mass[num];
		for(int a = 0; a<num; a++)
			masses[a] = new Mass(m, renderer);
	}

	void release(){
		for(int a = 0; a<numOfMasses; a++)
			masses[a] = null;
		masses = null;
	}

	Mass getMass(int index){
		// Out-of-range indexes give null rather than throwing.
		if(index >= 0 && index<numOfMasses)
			return masses[index];
		else
			return null;
	}

	void init(){
		for(int a = 0; a<numOfMasses; a++)
			masses[a].init();
	}

	void solve(){
		// stub for more elaborate models
	}

	void simulate(float dt, Plane pl){
		for(int a = 0; a<numOfMasses; a++)
			masses[a].simulate(dt, pl);
	}

	void operate(float dt, Plane pl){
		init();
		solve();
		simulate(dt, pl);
	}
}

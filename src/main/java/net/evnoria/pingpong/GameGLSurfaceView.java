/*
 * Extends the platform GL view so that it owns the game renderer, draws continuously, and feeds
 * the renderer accelerometer and magnetic field readings while resumed. Both constructors run the
 * same setup. The renderer is registered as the sensor listener in onResume and removed in
 * onPause, and the screen is kept on only between those calls. The remaining methods pass states
 * and settings through to the renderer.
 */
package net.evnoria.pingpong;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

class GameGLSurfaceView extends GLSurfaceView {
	
	public DSPPGameRenderer mRenderer;
    private SensorManager mSensorManager;
    private Sensor mAccSensor;
    private Sensor mMagSensor;
    
    public GameGLSurfaceView(Context context) {
        super(context);
        initMyGlView(context);
    }
    public GameGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMyGlView(context);
    }
    
    private void initMyGlView(Context context) {
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // Without a sensor service no sensor is looked up, and the listener calls in onPause and
        // onResume are skipped.
        if (mSensorManager != null){
            mAccSensor = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).get(0);
            mMagSensor = mSensorManager.getSensorList(Sensor.TYPE_MAGNETIC_FIELD).get(0);
        }
        mRenderer = new DSPPGameRenderer(context);
        // setRenderer starts the render thread and may be called only once per view, so it sits in
        // the shared setup.
        setRenderer(mRenderer);
        setRenderMode(GLSurfaceView.RENDERMODE_CONTINUOUSLY);

    }
    
    @Override
    public void onPause(){
        super.onPause();
        setKeepScreenOn(false);
        if (mSensorManager != null){
            mSensorManager.unregisterListener(mRenderer);
        }
    }
    
    @Override
    public void onResume(){
        super.onResume();
        setKeepScreenOn(true);
        if (mSensorManager != null){
            // The renderer is the listener for both sensors, each at the fastest rate.
            mSensorManager.registerListener(mRenderer, mAccSensor, SensorManager.SENSOR_DELAY_FASTEST);
            mSensorManager.registerListener(mRenderer, mMagSensor, SensorManager.SENSOR_DELAY_FASTEST);
        }
    }
    
    public void setRendererState(int state)
    {
    	if(mRenderer != null)
    	{
    		mRenderer.setState(state);
    	}
    }
    
    public int getRendererState()
    {
    	return mRenderer.getState();
    }
    
    public void setDifficulty(int _difficulty)
    {
    	if(mRenderer != null)
    	{
    		mRenderer.setDifficulty(_difficulty);
    	}
    }
    
    public void setPaddle(String _paddle)
    {
    	if(mRenderer != null)
    	{
    		mRenderer.setPaddle(_paddle);
    	}
    }
    
    public int getDifficulty()
    {
    	// Falls back to 1 while no renderer exists.
    	if(mRenderer != null)
    	{
    		return mRenderer.getDifficulty();
    	}
    	else
    		return 1; // normal
    	
    }
    
    public void setSoundOn(boolean isSoundOn)
    {
    	mRenderer.setSoundOn(isSoundOn);
    }
    
    public void setVibrationOn(boolean isVibrationOn)
    {
    	mRenderer.setVibrationOn(isVibrationOn);
    }
}

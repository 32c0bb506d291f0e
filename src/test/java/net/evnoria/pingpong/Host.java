package net.evnoria.pingpong;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLSurfaceView;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;

import device.StandInGL;

/**
 * Does the host's part for the start and the tests: the device's sensors, GameActivity launched
 * as the system launches it, and the GL thread's part on the GL stand-in.
 */
class Host {

	static final float[] LEVEL = {0f, 0f, 9.81f};
	static final float[] TILTED = {4.9f, 0f, 8.5f};
	private static final float[] MAGNETIC = {0f, 20f, -40f};
	private static final long FRAME_MILLIS = 16;

	final ActivityController<GameActivity> controller;
	final GameActivity activity;
	final DSPPGameRenderer renderer;
	final GL10 gl;

	/** Creates GameActivity on a device with both sensors and lets its loading thread finish. */
	static ActivityController<GameActivity> create() throws InterruptedException {
		SensorManager sensorManager = sensorManager();
		if (sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER).isEmpty()) {
			shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
			shadowOf(sensorManager).addSensor(ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD));
		}
		ActivityController<GameActivity> controller = Robolectric.buildActivity(GameActivity.class).create();
		Thread loading = controller.get().progressThread;
		loading.join();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The EULA dialog when it is showing, else null. */
	static AlertDialog eula() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && !(dialog instanceof ProgressDialog) && dialog.isShowing()) {
				return (AlertDialog) dialog;
			}
		}
		return null;
	}

	/** Launches the game as a user does, accepting the EULA in its dialog when it asks. */
	static Host launch() throws Exception {
		ActivityController<GameActivity> controller = create();
		AlertDialog eula = eula();
		if (eula != null) {
			eula.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		}
		return new Host(controller);
	}

	/** Starts and shows the created activity, then creates the GL surface as the GL thread does. */
	Host(ActivityController<GameActivity> controller) throws Exception {
		this.controller = controller.start().resume().visible();
		activity = controller.get();
		GameGLSurfaceView view = (GameGLSurfaceView) activity.findViewById(R.id.gameglsurfaceview);
		renderer = view.mRenderer;
		Field wrapper = GLSurfaceView.class.getDeclaredField("mGLWrapper");
		wrapper.setAccessible(true);
		gl = (GL10) ((GLSurfaceView.GLWrapper) wrapper.get(view)).wrap(StandInGL.create());
		renderer.onSurfaceCreated(gl, null);
		renderer.onSurfaceChanged(gl, 480, 800);
		frames(0.1f);
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	/** Draws frames for the given seconds of the host's clock. */
	void frames(float seconds) {
		for (long t = 0; t < seconds * 1000; t += FRAME_MILLIS) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MILLIS));
			renderer.onDrawFrame(gl);
		}
	}

	/** Feeds the renderer an accelerometer reading and the magnetic field. */
	void hold(float[] acceleration) {
		SensorManager sensorManager = sensorManager();
		Sensor accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		Sensor magnetic = sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD);
		renderer.onSensorChanged(SensorEventBuilder.newBuilder(accelerometer, acceleration).build());
		renderer.onSensorChanged(SensorEventBuilder.newBuilder(magnetic, MAGNETIC).build());
	}

	void click(int id) {
		activity.findViewById(id).performClick();
	}

	boolean shows(int id) {
		return activity.findViewById(id).isShown();
	}
}

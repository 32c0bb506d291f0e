/*
 * Runs the game across three threads. UI code calls setState and the setters. The sensor thread
 * turns accelerometer and magnetometer readings into the paddle plane's normal. The GL thread's
 * onDrawFrame applies any pending state, steps the Cube by a capped frame time, reloads the paddle
 * texture when flagged and draws. Overlay changes go back to GameActivity through runOnUiThread.
 * Paddle, sound and vibration preferences are read once in the constructor, and the score is saved
 * under "yourscore" at game over.
 */
package net.evnoria.pingpong;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicInteger;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.opengl.GLSurfaceView;
import android.opengl.GLU;
import android.opengl.GLUtils;
import android.os.SystemClock;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.View;

/**
 * The game: steps the ball on the GL thread, tilts the paddle plane from the sensors and switches
 * GameActivity's overlays on its UI thread. States: 0 title, 1 difficulty row, 2 a new game whose
 * ball glides to its serve point, 3 play, 4 game over.
 */
class DSPPGameRenderer implements GLSurfaceView.Renderer, SensorEventListener {

	/**
	 * enterState does extra work only for STATE_NEW_GAME and STATE_TITLE. step moves NEW_GAME to
	 * PLAY and PLAY to GAME_OVER on its own.
	 */
	static final int STATE_TITLE = 0;
	static final int STATE_DIFFICULTY = 1;
	static final int STATE_NEW_GAME = 2;
	static final int STATE_PLAY = 3;
	static final int STATE_GAME_OVER = 4;

	/**
	 * Parallel to PADDLE_IMAGES: the name at index i selects the drawable at index i, so both
	 * arrays must keep the same order and length.
	 */
	private static final String[] PADDLE_NAMES = {"pad", "pad_black", "pad_bunny", "pad_drumset"};
	private static final int[] PADDLE_IMAGES = {R.drawable.pad, R.drawable.pad_black, R.drawable.pad_bunny,
			R.drawable.pad_drumset};
	// Gravitation for easy, normal and hard; every bounce leaves at the same speed, so a weaker
	// pull gives higher, slower bounces.
	private static final float[] GRAVITATION = {30f, 45f, 60f};
	/**
	 * The paddle square lies at z = -1 and is 8.8 units across. The ball serves from z = 10 and is
	 * lost once below PAD_Z - LOST_MARGIN, that is z < -6.
	 */
	private static final float PAD_Z = -1f;
	private static final float PAD_SIZE = 4.4f;
	private static final float SERVE_Z = 10f;
	private static final float LOST_MARGIN = 5f;
	/**
	 * Caps a step in seconds. On the first frame mLastFrameTime is 0, so the large elapsed time
	 * clamps to 0.05, as does any stall.
	 */
	private static final float MAX_FRAME_TIME = 0.05f;

	public Cube mCube;
	private final GameActivity mActivity;
	private final Plane mPaddlePlane = new Plane(new Vector3D(0, 0, PAD_Z), new Vector3D(0, 0, 1));
	/**
	 * Pending state request, with -1 meaning none; if setState is called twice between frames,
	 * only the later value is applied.
	 */
	private final AtomicInteger mWantedState = new AtomicInteger(-1);
	/**
	 * Written only on the GL thread; volatile so getState on other threads sees the latest value.
	 */
	private volatile int mState = STATE_TITLE;
	private volatile int mDifficulty = 1;
	private volatile boolean mRandomPaddle;
	volatile int mPaddleImage = R.drawable.pad;
	/**
	 * Starts true so the first frame uploads a texture. It is set again whenever mPaddleImage
	 * changes or the surface is recreated.
	 */
	private volatile boolean mTextureStale = true;
	private volatile boolean mSoundOn;
	private volatile boolean mVibrationOn;
	private int mScore;
	private final Random mRandom = new Random();
	final SoundPool mSoundPool;
	private final int mHitSound;
	private final Vibrator mVibrator;
	private float[] mGravity;
	private float[] mGeomagnetic;
	private final float[] mRotation = new float[9];
	private final float[] mOrientation = new float[3];
	private long mLastFrameTime;
	private final int[] mTexture = new int[1];
	/**
	 * Corners in triangle-strip order: (-4.4,-4.4), (4.4,-4.4), (-4.4,4.4), (4.4,4.4), all at
	 * local z 0.
	 */
	private final FloatBuffer mPadVertices = floatBuffer(
			-PAD_SIZE, -PAD_SIZE, 0, PAD_SIZE, -PAD_SIZE, 0, -PAD_SIZE, PAD_SIZE, 0, PAD_SIZE, PAD_SIZE, 0);
	/**
	 * v is 1 at the bottom corners and 0 at the top, so the bitmap's top row lands on the +y edge.
	 */
	private final FloatBuffer mPadTexCoords = floatBuffer(0, 1, 1, 1, 0, 0, 1, 0);

	public DSPPGameRenderer(Context context) {
		mActivity = (GameActivity) context;
		// mDifficulty starts at 1, so gravitation starts at -45 on z.
		mCube = new Cube(new Vector3D(0, 0, SERVE_Z), new Vector3D(0, 0, -GRAVITATION[mDifficulty]), this);
		mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		mHitSound = mSoundPool.load(context, R.raw.hit, 1);
		mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		setPaddle(sp.getString("paddle_preference", "Random"));
		setSoundOn(sp.getBoolean("sound_preference", true));
		setVibrationOn(sp.getBoolean("vibration_preference", true));
	}

	private static FloatBuffer floatBuffer(float... values) {
		// Four bytes per float. The buffer is direct and in native order for GL to read, and
		// position(0) rewinds it after put.
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	/** Recorded here, acted on in the next frame. */
	public void setState(int state) {
		// Can be called from any thread; getState keeps returning the old state until a frame has
		// run.
		mWantedState.set(state);
	}

	public int getState() {
		return mState;
	}

	public void setDifficulty(int difficulty) {
		mDifficulty = difficulty;
		// Takes effect on the cube at once rather than on the next frame; valid values are 0 to 2,
		// and 2 gives -60.
		mCube.gravitation.z = -GRAVITATION[difficulty];
	}

	public int getDifficulty() {
		return mDifficulty;
	}

	/** "Random", or the name of one paddle image; any other value counts as Random. */
	public void setPaddle(String paddle) {
		// indexOf returns -1 for "Random", null or any unknown name, which selects random mode.
		int index = Arrays.asList(PADDLE_NAMES).indexOf(paddle);
		mRandomPaddle = index < 0;
		// In random mode, a new image is picked only when a new game starts.
		if (!mRandomPaddle) {
			mPaddleImage = PADDLE_IMAGES[index];
			mTextureStale = true;
		}
	}

	public void setSoundOn(boolean soundOn) {
		mSoundOn = soundOn;
	}

	public void setVibrationOn(boolean vibrationOn) {
		mVibrationOn = vibrationOn;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
			// The readings are copied, so an event object that is later reused cannot change the
			// stored values.
			mGravity = event.values.clone();
		} else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
			mGeomagnetic = event.values.clone();
		}
		// Needs one reading from each sensor. If getRotationMatrix fails, the plane keeps its last
		// normal.
		if (mGravity != null && mGeomagnetic != null
				&& SensorManager.getRotationMatrix(mRotation, null, mGravity, mGeomagnetic)) {
			SensorManager.getOrientation(mRotation, mOrientation);
			// Pitch and roll, in degrees, tilt the paddle; azimuth (mOrientation[0]) is ignored.
			mPaddlePlane.setNormalf((float) Math.toDegrees(mOrientation[1]), (float) Math.toDegrees(mOrientation[2]));
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_LIGHTING);
		gl.glEnable(GL10.GL_LIGHT0);
		gl.glEnable(GL10.GL_COLOR_MATERIAL);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glGenTextures(1, mTexture, 0);
		// A new surface has lost the old texture, so the next frame uploads it again.
		mTextureStale = true;
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		// Sets a 45-degree field of view with aspect width/height (480 by 800 gives 0.6). The
		// camera set next also lives on the projection matrix, so drawPaddle's glLoadIdentity on
		// the modelview matrix keeps it.
		GLU.gluPerspective(gl, 45f, (float) width / height, 1f, 200f);
		// The camera looks down on the paddle from above and a little in front of it.
		GLU.gluLookAt(gl, 0, -25f, 45f, 0, 0, 6f, 0, 0, 1f);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		long now = SystemClock.uptimeMillis();
		// At 16 ms per frame, dt is 0.016.
		float dt = Math.min((now - mLastFrameTime) / 1000f, MAX_FRAME_TIME);
		mLastFrameTime = now;
		// Reads and clears in one step, so a request arriving concurrently is applied either now
		// or on the next frame, never dropped.
		int wanted = mWantedState.getAndSet(-1);
		if (wanted >= 0) {
			enterState(wanted);
		}
		// Runs before drawing, so each frame shows the positions after its step, including a state
		// entered just above.
		step(dt);
		if (mTextureStale) {
			loadTexture(gl);
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		drawPaddle(gl);
		mCube.draw(gl);
	}

	private void enterState(int state) {
		// For STATE_DIFFICULTY, STATE_PLAY and STATE_GAME_OVER, only mState changes here.
		mState = state;
		if (state == STATE_NEW_GAME) {
			mScore = 0;
			// Places the ball, holds it still and clears any pending hit, so the glide starts from
			// rest and no stale bounce is scored.
			mCube.randomBallPos();
			mCube.masses[0].vel = new Vector3D(0, 0, 0);
			mCube.setBallHit(false);
			if (mRandomPaddle) {
				mPaddleImage = PADDLE_IMAGES[mRandom.nextInt(PADDLE_IMAGES.length)];
				mTextureStale = true;
			}
			// Views belong to the UI thread, so the overlay change is posted there and runs after
			// this frame.
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					mActivity.setUILayersGone();
					mActivity.mReadyContainer.setVisibility(View.VISIBLE);
				}
			});
		} else if (state == STATE_TITLE) {
			mActivity.runOnUiThread(new Runnable() {
				public void run() {
					showMenu(mActivity.mTitleButtonsContainer);
				}
			});
		}
	}

	private void step(float dt) {
		if (mState == STATE_NEW_GAME) {
			// Glides toward (0, 0, SERVE_Z). Once moveBallTo returns true, play begins and the
			// Ready overlay hides.
			if (mCube.moveBallTo(0, 0, SERVE_Z, dt, 1f)) {
				mState = STATE_PLAY;
				mActivity.runOnUiThread(new Runnable() {
					public void run() {
						mActivity.mReadyContainer.setVisibility(View.GONE);
					}
				});
			}
		} else if (mState == STATE_PLAY) {
			mCube.operate(dt, mPaddlePlane);
			if (mCube.isBallHit()) {
				// Clearing the flag makes each hit add exactly one point, one sound and one 30 ms
				// vibration.
				mCube.setBallHit(false);
				mScore++;
				if (mSoundOn) {
					mSoundPool.play(mHitSound, 1f, 1f, 0, 0, 1f);
				}
				if (mVibrationOn) {
					mVibrator.vibrate(30);
				}
			}
			if (mCube.masses[0].pos.z < PAD_Z - LOST_MARGIN) {
				gameOver();
			}
		}
	}

	private void gameOver() {
		mState = STATE_GAME_OVER;
		// A final copy for the runnable, so the shown score is this game's even if mScore is reset
		// before the runnable runs.
		final int score = mScore;
		// apply writes asynchronously; only the latest game's score is kept under this key.
		PreferenceManager.getDefaultSharedPreferences(mActivity).edit().putInt("yourscore", score).apply();
		mActivity.runOnUiThread(new Runnable() {
			public void run() {
				showMenu(mActivity.mGameOverButtonsContainer);
				mActivity.mGameOverContainer.setVisibility(View.VISIBLE);
				mActivity.mGameOverScore.setText(String.valueOf(score));
				mActivity.buttonGlobalScore.setVisibility(View.VISIBLE);
			}
		});
	}

	/** Shows the title menu container with one row of buttons, and the ad, over nothing else. */
	private void showMenu(View buttonRow) {
		mActivity.setUILayersGone();
		mActivity.mTitleButtonsContainer.setVisibility(View.GONE);
		// Of the three button rows, only buttonRow ends up visible.
		mActivity.mGameOverButtonsContainer.setVisibility(View.GONE);
		mActivity.mDifficultyContainer.setVisibility(View.GONE);
		buttonRow.setVisibility(View.VISIBLE);
		mActivity.mTitleMenuContainer.setVisibility(View.VISIBLE);
		mActivity.mAd.setVisibility(View.VISIBLE);
	}

	private void loadTexture(GL10 gl) {
		// Cleared before decoding, so a setPaddle that arrives during the upload sets it again and
		// the next frame reloads.
		mTextureStale = false;
		Bitmap bitmap = BitmapFactory.decodeResource(mActivity.getResources(), mPaddleImage);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		// GLUtils uploads to the currently bound texture directly, using the bitmap's own size and
		// format.
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		// GL now holds its own copy, so the bitmap can be freed.
		bitmap.recycle();
	}

	/** The paddle: a textured square at the pad's centre, turned from +z to the plane's normal. */
	private void drawPaddle(GL10 gl) {
		Vector3D normal = mPaddlePlane._Normal;
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
		gl.glTranslatef(0, 0, PAD_Z);
		// Rotates +z onto the normal n by acos(n.z) about z × n = (-n.y, n.x, 0). min keeps acos
		// from returning NaN when n.z rounds above 1. For example, n = (0.5, 0, 0.866) turns 30
		// degrees about +y, and a level n gives 0.
		gl.glRotatef((float) Math.toDegrees(Math.acos(Math.min(1f, normal.z))), -normal.y, normal.x, 0);
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, mTexture[0]);
		// The local +z normal turns with the rotation, so lighting follows the tilt.
		gl.glNormal3f(0, 0, 1);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glVertexPointer(3, GL10.GL_FLOAT, 0, mPadVertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, mPadTexCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glDisableClientState(GL10.GL_VERTEX_ARRAY);
	}
}

/*
 * Hosts the game's GL view under overlay menus and routes menu taps, keys, settings and lifecycle
 * events into the renderer. onCreate shows a progress dialog, and creating that dialog starts
 * ProgressThread. The thread looks up the GL view, installs a GL wrapper and puts the renderer on
 * the title state. It then binds every overlay view, hooks the preference listener, builds one
 * score adapter per difficulty and messages handler so the dialog closes. Most later callbacks use
 * fields set in that thread, so they need it to have run. Button listeners move the renderer
 * between title, difficulty and new-game states.
 */
package net.evnoria.pingpong;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.admob.android.ads.AdManager;
import com.admob.android.ads.AdView;
import com.flurry.android.FlurryAgent;
import com.scoreninja.adapter.ScoreNinjaAdapter;

import javax.microedition.khronos.opengles.GL;

public class GameActivity extends Activity{
    public static final int REQUEST_CODE_PAUSE = 51;
	public static final int RESULT_CODE_TO_MAIN_MENU = 52;
	public static final int MSG_READY_ON = 0;
	public static final int MSG_READY_OFF = 1;
	public TextView mReady;
	public TextView mGameOver;
	public TextView mGameOverScore;
	public LinearLayout mTitleMenuContainer;
	public LinearLayout mReadyContainer;
	public LinearLayout mGameOverContainer;
	public LinearLayout mTitleButtonsContainer;
	public LinearLayout mGameOverButtonsContainer;
	public LinearLayout mDifficultyContainer;
	public Button buttonStartGame;
	public Button buttonEasy;
	public Button buttonNormal;
	public Button buttonHard;
	public Button buttonRetry;
	public Button buttonMainMenu;
	public Button buttonSettings;
	public Button buttonGlobalScore;
	public TextView mHint;
	public Button buttonMainMenu2;
	public Button buttonAbout;
	Button button;
	public AdView mAd;
	private ScoreNinjaAdapter scoreNinjaAdapter;
	private ScoreNinjaAdapter easyAdapter;
	private ScoreNinjaAdapter hardAdapter;
	private GameGLSurfaceView mGameGLSurfaceView;
	private Context mContext;
	private SharedPreferences sp;
	private Typeface mFace;
	
	/**
	 * Acts only on the four keys below. Gender maps Male and Female onto the ad targeting gender,
	 * and any other value, including the default, clears it. Paddle, sound and vibration go
	 * straight to the GL view, defaulting to Random, on and on when the key has no value.
	 */
	SharedPreferences.OnSharedPreferenceChangeListener mOnSPListener = new SharedPreferences.OnSharedPreferenceChangeListener()
	{

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
				String key) {
			
			if (key.equals("gender_preference"))
			{
				String newGender = sharedPreferences.getString(key, "Not specified");
				if (newGender.equals("Male"))
					AdManager.setGender(AdManager.Gender.MALE);
				else if (newGender.equals("Female"))
					AdManager.setGender(AdManager.Gender.FEMALE);
				else
					AdManager.setGender(null);
			}
			else if (key.equals("paddle_preference"))
			{
				String newPaddle = sharedPreferences.getString(key, "Random");
				mGameGLSurfaceView.setPaddle(newPaddle);
			}
			else if (key.equals("sound_preference"))
			{
				boolean soundOn = sharedPreferences.getBoolean(key, true);
				mGameGLSurfaceView.setSoundOn(soundOn);
			}
			else if (key.equals("vibration_preference"))
			{
				boolean vibrationOn = sharedPreferences.getBoolean(key, true);
				mGameGLSurfaceView.setVibrationOn(vibrationOn);
			}
		}
	};
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		mContext = this;
		Eula.show(this);
		// With false as the last argument the XML defaults are applied only if they have never
		// been applied, so saved user choices are kept.
		PreferenceManager.setDefaultValues(this, R.xml.preferences, false);
		this.setContentView(R.layout.surface_view_overlay);
		loadingDone = false;
	    // The first showDialog for this id calls onCreateDialog, which launches ProgressThread.
	    showDialog(PROGRESS_DIALOG);
	}
	
	private void assignViewHandles()
	{
		// The same asset typeface is applied to every text view and button bound below.
		mFace = Typeface.createFromAsset(this.getAssets(),"tribal.ttf");
		
		mReadyContainer = findViewById(R.id.ready_container);
		mReady = findViewById(R.id.textview_ready);
		mReady.setTypeface(mFace);
		mHint = findViewById(R.id.textview_hint);
		mHint.setTypeface(mFace);
		mGameOverContainer = findViewById(R.id.game_over_container);
		mGameOver = findViewById(R.id.textview_game_over);
		mGameOver.setTypeface(mFace);
		mGameOverScore = findViewById(R.id.textview_game_over_score);
		mGameOverScore.setTypeface(mFace);
		mTitleMenuContainer = findViewById(R.id.title_menu_container);
		mTitleButtonsContainer = findViewById(R.id.title_button_container);
		mDifficultyContainer = findViewById(R.id.difficulty_button_container);
		mGameOverButtonsContainer = findViewById(R.id.gameover_button_container);
		buttonStartGame = findViewById(R.id.id_button_startgame);
		buttonStartGame.setTypeface(mFace);
		buttonStartGame.setOnClickListener(mStartGameListener);
		buttonEasy = findViewById(R.id.button_easy);
		buttonEasy.setTypeface(mFace);
		buttonEasy.setOnClickListener(mEasyListener);
		buttonNormal = findViewById(R.id.button_normal);
		buttonNormal.setTypeface(mFace);
		buttonNormal.setOnClickListener(mNormalListener);
		buttonHard = findViewById(R.id.button_hard);
		buttonHard.setTypeface(mFace);
		buttonHard.setOnClickListener(mHardListener);
		buttonRetry = findViewById(R.id.button_retry);
		buttonRetry.setTypeface(mFace);
		buttonRetry.setOnClickListener(mRetryListener);
		buttonMainMenu = findViewById(R.id.button_main_menu);
		buttonMainMenu.setTypeface(mFace);
		buttonMainMenu.setOnClickListener(mMainMenuListener);
		buttonSettings = findViewById(R.id.id_button_settings);
		buttonSettings.setTypeface(mFace);
		buttonSettings.setOnClickListener(mSettingsListener);
		buttonAbout = findViewById(R.id.id_button_about);
		buttonAbout.setTypeface(mFace);
		buttonAbout.setOnClickListener(mAboutListener);
		buttonGlobalScore = findViewById(R.id.button_global_score);
		buttonGlobalScore.setTypeface(mFace);
		buttonGlobalScore.setOnClickListener(mGlobalScoreListener);
		
		// The ad view gets no typeface or listener; the start-game listener changes its
		// visibility.
		mAd = findViewById(R.id.ad_title);
		
	}
	
	/**
	 * Hides the three overlay layers so a caller can then show only the one it needs.
	 */
	public void setUILayersGone()
	{
		mTitleMenuContainer.setVisibility(View.GONE);
		mReadyContainer.setVisibility(View.GONE);
		mGameOverContainer.setVisibility(View.GONE);
	}
	
	View.OnClickListener mStartGameListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Clears every layer first, then reopens the title menu with the difficulty row in
			// place of the title and game-over button rows.
			setUILayersGone();
			mTitleMenuContainer.setVisibility(View.VISIBLE);
			mDifficultyContainer.setVisibility(View.VISIBLE);
			mTitleButtonsContainer.setVisibility(View.GONE);
			mGameOverButtonsContainer.setVisibility(View.GONE);
			mAd.setVisibility(View.VISIBLE);
			mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_DIFFICULTY);
		}
	};
	
	View.OnClickListener mEasyListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Difficulty 0, 1 and 2 are easy, normal and hard; each then moves the renderer to
			// STATE_NEW_GAME, as retry does.
			mGameGLSurfaceView.setDifficulty(0);
			mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_NEW_GAME);
		}
	};
	
	View.OnClickListener mNormalListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			mGameGLSurfaceView.setDifficulty(1);
			mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_NEW_GAME);
		}
	};
	
	View.OnClickListener mHardListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			mGameGLSurfaceView.setDifficulty(2);
			mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_NEW_GAME);
		}
	};

	View.OnClickListener mRetryListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Only the state changes, so the difficulty last set is used again.
			mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_NEW_GAME);
		}
	};
	
	View.OnClickListener mMainMenuListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_TITLE);
		}
	};
	
	View.OnClickListener mSettingsListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Settings changed there come back through mOnSPListener, not through an activity
			// result.
			Intent launchPreferencesIntent = new Intent().setClass(mContext, PreferencesFromXml.class);
	        startActivity(launchPreferencesIntent);
		}
	};
	
	View.OnClickListener mAboutListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			Intent launchAboutIntent = new Intent().setClass(mContext, About.class);
	        startActivity(launchAboutIntent);
		}
	};
	
	View.OnClickListener mGlobalScoreListener = new View.OnClickListener()
	{
		public void onClick(View v)
		{
			// Hides the button as soon as it is tapped.
			buttonGlobalScore.setVisibility(View.GONE);
			// The score saved under yourscore, or 0 if none, goes to the adapter for the current
			// difficulty. A difficulty outside 0 to 2 submits nothing.
			int scoreToSubmit = sp.getInt("yourscore", 0);
			if(mGameGLSurfaceView.getDifficulty() == 0)
			{
				easyAdapter.show(scoreToSubmit);
			}
			else if(mGameGLSurfaceView.getDifficulty() == 1)
			{
				scoreNinjaAdapter.show(scoreToSubmit);
			}
			else if(mGameGLSurfaceView.getDifficulty() == 2)
			{
				hardAdapter.show(scoreToSubmit);
			}
		}
	};
	
	/**
	 * Both message codes are accepted and do nothing here; any other code goes to the base
	 * Handler.
	 */
	public Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			switch(msg.what)
			{
				case MSG_READY_ON:
					break;
				case MSG_READY_OFF:
					break;
				default:
					super.handleMessage(msg);
			}
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
        // The GL view needs these calls to pause and resume its render thread and its sensor
        // listeners.
        mGameGLSurfaceView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
        mGameGLSurfaceView.onResume();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
	  super.onActivityResult(requestCode, resultCode, intent);
	  // Every result goes to all three score adapters before the pause result is checked.
	  scoreNinjaAdapter.onActivityResult(requestCode, resultCode, intent);
	  easyAdapter.onActivityResult(requestCode, resultCode, intent);
	  hardAdapter.onActivityResult(requestCode, resultCode, intent);
	  // Leaving PausedActivity with RESULT_CODE_TO_MAIN_MENU sends the game to the title; any
	  // other result leaves the state unchanged.
	  if (requestCode == REQUEST_CODE_PAUSE)
	  {
	      if (resultCode == RESULT_CODE_TO_MAIN_MENU)
	      {
	    	  mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_TITLE);
	      }
	  }
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (event.getKeyCode()) {
	    
		case KeyEvent.KEYCODE_MENU:
		{
			// Opens the pause screen for a result, which onActivityResult handles under
			// REQUEST_CODE_PAUSE.
			Intent i = new Intent().setClass(this, PausedActivity.class);
			this.startActivityForResult(i, REQUEST_CODE_PAUSE);
	    	break;
		}
		
		case KeyEvent.KEYCODE_BACK:
		{
			// Back on the title closes the activity; from any other state it returns to the title.
			int state = mGameGLSurfaceView.getRendererState();
			
			if (state == DSPPGameRenderer.STATE_TITLE)
			{
				finish();
				break;
			}
			else
			{
				mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_TITLE);
				break;
			}
			
		}
		}
		// Returns false for every key, including the two handled above.
		return false;
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		// Disable Flurry logging.
		FlurryAgent.setLogEnabled(false);

		// start a Flurry session.
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		// Ends the session opened in onStart.
		FlurryAgent.onEndSession(this);
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		
		// The cube is reached through public fields of the view and renderer. Any exception on the
		// way is printed, and destruction goes on.
		try
		{
			mGameGLSurfaceView.mRenderer.mCube.killMassLoop();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
	}

	
	ProgressDialog progressDialog;
	ProgressThread progressThread;
	/**
	 * Created with the activity, so its messages are handled on the main thread, where the dialog
	 * may be touched. The thread reports total 0 with loadingdone true, so the flag, not the 100
	 * limit, closes the dialog. Dismissal also marks the thread done.
	 */
	final Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {

            int total = msg.getData().getInt("total");
            boolean loadingDone = msg.getData().getBoolean("loadingdone");
            progressDialog.setProgress(total);
            if(total >= 100 || loadingDone)
            {
                dismissDialog(PROGRESS_DIALOG);
                progressThread.setState(ProgressThread.STATE_DONE);
            }
        }
    };

	/**
	 * Cleared in onCreate and set by ProgressThread once setup finishes.
	 */
	private boolean loadingDone = false;
	
	static final int PROGRESS_DIALOG = 0;
	/**
	 * Android calls this the first time showDialog asks for an id and reuses that dialog
	 * afterwards. The thread is therefore started once per created dialog. Only PROGRESS_DIALOG is
	 * built here; other ids yield null.
	 */
	@Override
    protected Dialog onCreateDialog(int id)
    {
        Dialog dialog;
        switch(id)
        {
        case PROGRESS_DIALOG:
            progressDialog = new ProgressDialog(GameActivity.this);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMessage("Loading...");
            progressThread = new ProgressThread(handler);
            progressThread.start();
            dialog = progressDialog;
            break;
        default:
            dialog = null;
        }
        return dialog;
    }

	
	/**
	 * Does the one-time setup that follows onCreate and reports completion to the handler it was
	 * given. run makes a single pass with no loop.
	 */
	private class ProgressThread extends Thread
    {
        // Class constants defining state of the thread
        final static int STATE_DONE = 0;
        final static int STATE_RUNNING = 1;

        Handler mHandler;

        // Set the current state of the thread
        int mState;

        // How much progress the dialog should show when updated
        int total;

        // Constructor with an argument that specifies Handler on main thread
        // to which messages will be sent by this thread.
        ProgressThread(Handler h)
        {
             mHandler = h;
        }

        @Override
        public void run()
        {
            mState = STATE_RUNNING;
            total = 0;
            mGameGLSurfaceView = findViewById(R.id.gameglsurfaceview);
    		// Every GL instance the view creates reaches the renderer wrapped in a
    		// MatrixTrackingGL.
    		mGameGLSurfaceView.setGLWrapper(new GLSurfaceView.GLWrapper() {
    	           public GL wrap(GL gl) {
    	               return new MatrixTrackingGL(gl);
    	           }
    	       });
      		
    	    mGameGLSurfaceView.setRendererState(DSPPGameRenderer.STATE_TITLE);  
    		assignViewHandles();
    		
    		
    		sp = PreferenceManager.getDefaultSharedPreferences(mContext);
    		// Registered only after the GL view is found, because the listener writes to it.
    		sp.registerOnSharedPreferenceChangeListener(mOnSPListener);
    		
    		// One adapter per difficulty, matching 0, 1 and 2 in mGlobalScoreListener.
    		scoreNinjaAdapter = new ScoreNinjaAdapter(mContext, "YOUR_SCORENINJA_APP_ID_NORMAL", 
    				"YOUR_SCORENINJA_SECRET_NORMAL");
    		easyAdapter = new ScoreNinjaAdapter(mContext, "YOUR_SCORENINJA_APP_ID_EASY", 
    				"YOUR_SCORENINJA_SECRET_EASY");
    		hardAdapter = new ScoreNinjaAdapter(mContext, "YOUR_SCORENINJA_APP_ID_HARD", 
    				"YOUR_SCORENINJA_SECRET_HARD");
            Message msg = mHandler.obtainMessage();
            Bundle b = new Bundle();
            b.putInt("total", total);
            // Setup happens in one step, so completion is reported by this flag, while total stays
            // 0.
            loadingDone = true;
            b.putBoolean("loadingdone", loadingDone);
            msg.setData(b);
            mHandler.sendMessage(msg);
        }

        // Set current state of thread
        public void setState(int state)
        {
            mState = state;
        }

    }

}

/*
 * Shows the pause screen: it inflates the paused layout, applies a font loaded from assets to the
 * title and its three buttons, and wires Resume, Main menu and Settings. Settings opens the
 * preferences screen with startActivity while this activity stays open, so going back returns
 * here. The analytics session starts in onStart and ends in onStop, pairing the calls for each
 * visible period.
 */
package net.evnoria.pingpong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;

/**
 * Pause screen. Resume finishes with the default result, while Main menu finishes with
 * RESULT_CODE_TO_MAIN_MENU so the caller can tell them apart.
 */
public class PausedActivity extends Activity {

    private Context mContext;
    private Typeface mFace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before content is added, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        mContext = this;
        
        setContentView(R.layout.game_paused);
        TextView titleText;
        
        // The font is read from the asset file each time the screen is created.
        mFace = Typeface.createFromAsset(getAssets(), "tribal.ttf");
        titleText = findViewById(R.id.textview_game_paused_title);
        titleText.setTypeface(mFace);
        Button mainMenu2Button = findViewById(R.id.button_main_menu2);
        mainMenu2Button.setTypeface(mFace);
        mainMenu2Button.setOnClickListener(mMainMenu2Listener);
        Button resumeButton = findViewById(R.id.button_resume_game);
        resumeButton.setTypeface(mFace);
        resumeButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// No setResult here, so the caller receives RESULT_CANCELED.
				PausedActivity.this.finish();
			}
		});
        Button settingsButton2 = findViewById(R.id.button_settings2);
        settingsButton2.setTypeface(mFace);
        settingsButton2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent launchPreferencesIntent = new Intent().setClass(
	                        PausedActivity.this.mContext, PreferencesFromXml.class);					
					PausedActivity.this.startActivity(launchPreferencesIntent);				

			}
		});
    }

    /**
     * A field initializer, so the listener exists before onCreate attaches it.
     */
    OnClickListener mMainMenu2Listener = new OnClickListener(){

    	public void onClick(View v) {
    		PausedActivity.this.setResult(GameActivity.RESULT_CODE_TO_MAIN_MENU);
    		PausedActivity.this.finish();
    	}
    };
    
    
	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

    
}

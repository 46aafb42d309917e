/*
 * Start screen: it initialises the StartApp SDK and splash, breaks the title text across several
 * lines, sets the custom fonts, and opens the camera screen when start is tapped. The start sound
 * plays on each resume and is stopped and released on each pause, through the mp field shared by
 * startplayer and stopPlaying. A back press raises an exit dialog and, in the same call, shows an
 * ad and loads the next one.
 */
package app.owl.detectghost;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.banner.Banner;

import java.io.IOException;

public class MainActivity extends Activity implements View.OnClickListener {

	private Button start;
	private TextView app_name;
	Banner banner;
	String title;
	int size;
	Typeface typeface, typeface_btn;
	StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		StartAppSDK.init(this, AppConstant.account_Id, AppConstant.app_Id, true);
		super.onCreate(savedInstanceState);
		StartAppAd.init(this, AppConstant.account_Id, AppConstant.app_Id);
		StartAppAd.showSplash(this, savedInstanceState);
		StartAppSDK.init(this, AppConstant.account_Id, AppConstant.app_Id, false);		
		setContentView(R.layout.activity_main);
		init();
		        
	}

	public void init() 
	{
		banner = (Banner) findViewById(R.id.startAppBanner2);
		start = (Button) findViewById(R.id.button_start);
		app_name = (TextView) findViewById(R.id.textView_appName);
		
		// Splits on single spaces and rebuilds the title with a line break and an indent after
		// each of the first three words; later words are appended with no separator. For example,
		// "Ghost Detector Camera" becomes "Ghost", a newline and two tabs, "Detector", a newline
		// and four tabs, "Camera", then a trailing newline and two tabs.
		String[] words=app_name.getText().toString().split(" ");
		size=words.length;
		if(size==0) {
			title=words[0];
		}
		else {
			title = "";
			for(int i=0;i<size;i++) 
			{				
				title=title+words[i];
				if(i==0) {
					title=title+"\n \t \t";
				}
				if(i==1) {
					title=title+"\n \t \t \t \t";
				}
				if(i==2) {
					title=title+"\n \t  \t";
				}
			}
		}
		app_name.setText(title);

		typeface_btn = Typeface.createFromAsset(getAssets(), "CANDLE LIGHT.ttf");
		typeface = Typeface.createFromAsset(getAssets(), "Something Strange.ttf");

		start.setTypeface(typeface_btn);
		app_name.setTypeface(typeface);

		// Both views send clicks to onClick, which acts only on the start button.
		start.setOnClickListener(this);
		app_name.setOnClickListener(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}

	@Override
	public void onBackPressed() {
		// The dialog is shown without waiting for an answer, so the ad calls below run at once,
		// before YES or NO is chosen.
		backButtonHandler();
		startAppAd.onBackPressed();
		startAppAd.showAd();
		startAppAd.loadAd();
		
	}

	public void backButtonHandler() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setTitle(getResources().getString(R.string.Exit_Prompt));
		alertDialog.setPositiveButton("YES",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Ends the whole process with status 0, not only this activity.
						System.exit(0);

					}
				});

		alertDialog.setNegativeButton("NO",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});

		alertDialog.show();

	}

	MediaPlayer mp;

	/**
	 * Has no pause guard; it is called only from onResume, after onPause has already released and
	 * nulled any earlier player.
	 */
	private void startplayer(int resId) {

		mp = MediaPlayer.create(this, resId);

		try {
			mp.prepare();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		mp.start();
	}

	/**
	 * Stops playing a sound after play.
	 */
	private void stopPlaying() {
		if (mp != null) {
			mp.stop();
			mp.release();
			mp = null;
		}
	}

	@Override
	public void onClick(View v) {
		// Clicks on the title also arrive here but match no branch.
		if (v == start) {
			Intent intent = new Intent(MainActivity.this, CameraActivity.class);
			startActivity(intent);
		}

	}

	@Override
	protected void onResume() {
	    super.onResume();
		startAppAd.onResume();
		// Replays the start sound each time this screen returns to the foreground, including when
		// coming back from the camera screen.
		startplayer(R.raw.start);
	}
	
	@Override
    protected void onPause() {
        super.onPause();
         stopPlaying();
        startAppAd.onPause();
        
    }
}

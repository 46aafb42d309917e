/*
 * Shows the live camera preview on a SurfaceView and plays a timed ghost-scan show over it.
 * Tapping the capture button hides the button layout and starts a chain of overlay animations and
 * sounds. The activity registers itself as the surface holder's callback, so the surface events
 * open, configure, start and release the camera. One MediaPlayer field is shared by the start-up
 * scan sound and the timed cues, and each cue stops the previous player before starting its own.
 * The paused flag, set by onPause and cleared by onResume, keeps delayed cues from starting sound
 * while the screen is hidden.
 */
package app.owl.detectghost;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ironsource.mobilcore.MobileCore;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

import java.io.File;
import java.io.IOException;

public class CameraActivity extends Activity implements SurfaceHolder.Callback 
{
	
	Bitmap cameraBitmap = null, finalBitmap = null;
	ImageView ghost;
	ImageView fogg;
	ImageView Red_Transparent;
	int hgt, wid;
	int maxX, maxY;
	Animation blink, zoomIn, blinkRed_Filter,slide, slide_x, slide_updown;
	ImageView scanLine, scan_red, scan_blue;
	ImageView overlay_animation;
	static String image_Path;
	Button Ghost_detected;
	/**
	 * Static, so the one Camera handle outlives this instance and is shared by every instance of
	 * the activity; the surface callbacks open and release it.
	 */
	private static Camera mCamera;
	Button startButton;
	Boolean inPreview=false;
	private SurfaceView surface_view;
	SurfaceHolder surface_holder=null;
	RelativeLayout capture_Layout;
	Camera.Parameters param;
	File file;
	int i;
	Canvas canvas;
	Animation blink_text;
	Runnable runable;
	
	Typeface typeface;
	private MediaPlayer mediaplayer;
	String fname = "science_fiction_alarm.mp3";
	AssetFileDescriptor afd1=null;
	/**
	 * Built during field initialisation with this activity as context; it receives the pause,
	 * resume and back-press calls below.
	 */
	private StartAppAd startAppAd = new StartAppAd(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Both ad SDKs are initialised before the layout is inflated, using the ids from
		// AppConstant.
		StartAppSDK.init (this, AppConstant.account_Id, AppConstant.app_Id, true);
		MobileCore.init(this, AppConstant.hash_Code, MobileCore.LOG_TYPE.DEBUG , MobileCore.AD_UNITS.INTERSTITIAL);
		setContentView(R.layout.camera_activity_old);
		initviews();
		
		
		// animations Initialized -------------------------------------
		blink=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
		zoomIn=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.zoomin);
		blinkRed_Filter= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_red_filter);
		blink_text=AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink_text);
				
		// slide animations
		slide= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.updown);	
		slide_x= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.updown_x);
		slide_updown= AnimationUtils.loadAnimation(getApplicationContext(), R.anim.newupdown);
		//---------------------------------------------------------------------------------------------
		MobileCore.showInterstitial(this, null);
	}
	
	/**
	 * Looks up the overlay views, attaches this activity to the SurfaceHolder's lifecycle
	 * callbacks, applies the custom font to the detected label and wires the capture button to the
	 * scan show.
	 */
	public void initviews() 
	{
		typeface= Typeface.createFromAsset(getAssets(), "Something Strange.ttf");
		ghost=(ImageView) findViewById(R.id.img_ghost);
		Red_Transparent=(ImageView) findViewById(R.id.img_redFilter);
		scanLine=(ImageView) findViewById(R.id.imgScanLine);
		
		Ghost_detected= (Button)findViewById(R.id.ghost_detected);
		scan_red=(ImageView) findViewById(R.id.imgScanLine_red);
		scan_blue=(ImageView) findViewById(R.id.imgScanLine_blue);
		fogg=(ImageView) findViewById(R.id.img_fogg);
		
		surface_view=(SurfaceView) findViewById(R.id.surfaceView);
		surface_holder= surface_view.getHolder();
		// From here on, the surface callbacks drive the camera; initviews must run after
		// setContentView so that the surface view exists.
		surface_holder.addCallback(CameraActivity.this);
		
		capture_Layout=(RelativeLayout) findViewById(R.id.layout_capture);
		startButton=(Button) findViewById(R.id.button_capture);
		
		Ghost_detected.setTypeface(typeface);
		// Push-buffer type lets the camera preview draw straight into this surface; the setting is
		// deprecated, and newer platforms set it automatically.
		surface_holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		startButton.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Hides the capture controls and hands off to animation, which schedules every
				// later step itself.
				capture_Layout.setVisibility(View.GONE);
				scanLine.setVisibility(View.VISIBLE);
				animation();
				scanLine.setVisibility(View.INVISIBLE);
			}
		});

		cameraPictureCallbackJpeg = new Camera.PictureCallback() 
		{
			@Override
			public void onPictureTaken(byte[] data, Camera camera) 
			{
				cameraBitmap=BitmapFactory.decodeByteArray(data, 0, data.length);
				Matrix matrix = new Matrix();
				matrix.postRotate(90);
				wid=cameraBitmap.getWidth();
				hgt=cameraBitmap.getHeight();
				finalBitmap = Bitmap.createBitmap(cameraBitmap , 0, 0,wid ,hgt , matrix, true);

				camera.startPreview();
				finalBitmap=null;
				cameraBitmap=null;
			}
		};
	}
	
	
	   @Override
		protected void onPostCreate(Bundle savedInstanceState) {
			super.onPostCreate(savedInstanceState);
			// Plays the scan sound once creation finishes; onPostCreate runs before onResume, and
			// paused is still false on a first launch.
			startplayer(R.raw.scan);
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
		
		private MediaPlayer mp;
		// Set from onPause to onResume, so scan callbacks that fire meanwhile start no sound.
		private boolean paused;

		    /**
		     * Overwrites mp without releasing it, so callers run stopPlaying first. Does nothing while
		     * the screen is paused.
		     */
		    private void startplayer(int resId)
		    {
		        if (paused) return;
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
	 * Runs the show as a timeline, with every delay counted from the tap. The white sweep runs
	 * from 0 to 1600 ms, the red line starts at 800 ms and the blue line at 1600 ms. The fog
	 * blinks with the alarm cue at 2800 ms, and the detected label zooms in at 3200 ms. At 4200 ms
	 * the label gives way to the blinking red filter, and at 5200 ms the ghost slides in with the
	 * found sound.
	 */
	private void animation() {
		// Leaves x fixed and shifts the view down from its layout position by 0 up to one parent
		// height; in a parent 1000 px tall, it moves 1000 px.
		TranslateAnimation mAnimation = new TranslateAnimation(
				TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f,
				TranslateAnimation.RELATIVE_TO_PARENT, 0f, TranslateAnimation.RELATIVE_TO_PARENT, 1f);
		
		mAnimation.setDuration(800);
		// A repeat count of 1 gives two passes of 800 ms each, so the sweep lasts 1600 ms.
		mAnimation.setRepeatCount(1);
		mAnimation.setInterpolator(new LinearInterpolator());
		scanLine.setAnimation(mAnimation);
		scanLine.startAnimation(mAnimation);												
		
		// Created on the click's thread, the main thread, so every posted step runs on the UI
		// thread and may touch views.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			public void run() {	
				
				// Reuses the same TranslateAnimation, so the red line gets the same two-pass
				// down-sweep.
				scan_red.setAnimation(mAnimation);
				scan_red.startAnimation(mAnimation);
				
			}
		}, 800);
		
		scanLine.setVisibility(View.INVISIBLE);
		handler.postDelayed(new Runnable() {
			public void run() {	
		scan_blue.setAnimation(mAnimation);
		scan_blue.startAnimation(mAnimation);		
			}
		}, 1600);
		scan_red.setVisibility(View.INVISIBLE);
		
		handler.postDelayed(new Runnable() {
			public void run() {
				
			    fogg.setAnimation(blink);
			    fogg.startAnimation(blink);
			    // Releases the current player first; at this point it may still be the scan sound
			    // started in onPostCreate.
			    stopPlaying();
			    startplayer(R.raw.ghost_detected);
		
			}
		}, 2800);
		
		handler.postDelayed(new Runnable() {
			public void run() {
				
				// The label is made visible before the zoom starts so the animation can be seen;
				// the 4200 ms step hides it again.
				Ghost_detected.setVisibility(View.VISIBLE);
				Ghost_detected.setAnimation(zoomIn);
				Ghost_detected.startAnimation(zoomIn);
			}
		}, 3200);	
		
		handler.postDelayed(new Runnable() {
			public void run() {
				Ghost_detected.setVisibility(View.INVISIBLE);
				Red_Transparent.setVisibility(View.VISIBLE);	
				Red_Transparent.setAnimation(blinkRed_Filter);
				Red_Transparent.startAnimation(blinkRed_Filter);
	           
			}
		}, 4200);
		
		handler.postDelayed(new Runnable() {
			public void run() {
				// Same stop-then-start pairing as the 2800 ms step, replacing the alarm cue with
				// the found sound.
				stopPlaying();
				startplayer(R.raw.found_ghost);
				ghost.setVisibility(View.VISIBLE);
				ghost.setAnimation(slide_updown);
				ghost.startAnimation(slide_updown);
			           
				
			}
		}, 5200);
		
			
	}
	
	

	static Camera.PictureCallback cameraPictureCallbackJpeg;
	Camera.PictureCallback cameraPictureCallbackRaw = null;

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		
		try 
		{
			mCamera.getParameters();
			mCamera=Camera.open();
			mCamera.setPreviewDisplay(surface_holder);
		
			mCamera.startPreview();
			inPreview=true;
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		} 
			
		
		
	}

	/**
	 * Reopens and restarts the camera on each size or format change of the surface. If the camera
	 * is in use elsewhere, Camera.open throws; the exception is printed and the preview stays off.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) 
	{
		try
		{
			// A later surface change releases the camera held from the earlier one before reopening.
			if (mCamera != null) mCamera.release();
			mCamera =Camera.open();
			param=mCamera.getParameters();
			// Fixed-focus cameras lack continuous-picture focus, and setParameters would refuse it.
			if (param.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE))
				param.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			mCamera.setParameters(param);
			mCamera.setPreviewDisplay(surface_holder);
			// Rotates only the displayed preview 90 degrees clockwise; captured picture data is
			// not rotated.
			mCamera.setDisplayOrientation(90);
			mCamera.setPreviewDisplay(holder);
			// The preview starts only after the display surface is set; otherwise there is nowhere
			// to draw frames.
			mCamera.startPreview();	
			inPreview=true;
		}
		catch (Exception exception) 
		{
			exception.printStackTrace();
		}
		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		
		
		try
		{	
			// Frees the camera for other apps when the surface goes away; any exception is printed
			// so teardown continues.
			mCamera.release();
			
		}
		catch (Exception e)
		{
			e.printStackTrace();
			
		}
		
		
	}
	
	@Override
    protected void onPause() {
        super.onPause();
         // Set before stopPlaying, so once the current sound is released no pending cue can start
         // another until onResume.
         paused = true;
         stopPlaying();
        startAppAd.onPause();
        
    }
	
	@Override
	protected void onResume() {
	    super.onResume();
	    // Cues that were posted before the pause and are still pending may start sound again after
	    // this point.
	    paused = false;
		startAppAd.onResume();
		
	}
	
	@Override
	public void onBackPressed() {
		// super finishes the activity first; the ad is then shown and the next one loaded.
		super.onBackPressed();	
		startAppAd.onBackPressed();
		startAppAd.showAd();
        startAppAd.loadAd();
	}
}

/*
 * Robolectric tests of CameraActivity: surface callbacks drive the camera preview and its release,
 * a start click runs a timed scan sequence of animations, visibility changes and sounds, and
 * pausing stops the sound. Each test gets a fresh activity from launch(), which records every
 * MediaPlayer in the order it is created, so sound(index, resId) can check one player's source and
 * state. at(ms) treats its argument as time since the click and advances the main looper only by
 * the gap from the last call, so calls within a test must use non-decreasing times.
 */
package app.owl.detectghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CameraActivityTest {

	final List<MediaPlayer> players = new ArrayList<>();
	ActivityController<CameraActivity> controller;
	CameraActivity activity;
	long elapsed;

	@Before
	public void launch() {
		// Gives every source a 60000 ms duration with no preparation delay, so the shadow player
		// accepts the app's raw sounds and can start them.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		// Players are appended in creation order; the indexes passed to sound() depend on that
		// order.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(CameraActivity.class).setup();
		activity = controller.get();
	}

	/**
	 * Checks the source first, so a player created out of the expected order fails the test
	 * instead of reporting another sound's state.
	 */
	private State sound(int index, int resId) {
		assertEquals(resId, shadowOf(players.get(index)).getSourceResId());
		return shadowOf(players.get(index)).getState();
	}

	/** Runs the main looper's clock on to the given time after the click. */
	private void at(long ms) {
		// For example, at(799) followed by at(800) advances the clock by only 1 ms, which pins
		// each step to an exact millisecond.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms - elapsed));
		elapsed = ms;
	}

	@Test
	public void previewFollowsTheSurface() {
		// The scan sound is already playing after setup, before any click.
		assertEquals(State.STARTED, sound(0, R.raw.scan));
		FakeSurfaceHolder holder = shadowOf((SurfaceView) activity.findViewById(R.id.surfaceView)).getFakeSurfaceHolder();
		// The fake holder does not report creation by itself, so surfaceCreated is delivered to
		// each registered callback by hand.
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		// A fixed-focus camera still previews, without continuous-picture focus.
		Camera.Parameters shared = Camera.open().getParameters();
		// Offers only fixed focus, so the preview must start without continuous-picture focus.
		shadowOf(shared).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_FIXED);
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 720, 1280);
		// The camera is read from the activity's static field after each surface change, because
		// the activity may hold a different camera by then.
		Camera camera = ReflectionHelpers.getStaticField(CameraActivity.class, "mCamera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertNotEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());
		shadowOf(shared).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_FIXED, Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 720, 1280);
		camera = ReflectionHelpers.getStaticField(CameraActivity.class, "mCamera");
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(90, shadowOf(camera).getDisplayOrientation());
		assertEquals(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE, camera.getParameters().getFocusMode());
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		// Destroying the surface must release the camera that was previewing.
		assertTrue(shadowOf(camera).isReleased());
	}

	@Test
	public void scanStepsThroughItsTimes() {
		// With frames paused, animations are not run by the choreographer, so only the looper time
		// set by at() drives the sequence.
		ShadowChoreographer.setPaused(true);
		activity.startButton.performClick();
		assertEquals(View.GONE, activity.capture_Layout.getVisibility());
		Object scan = activity.scanLine.getAnimation();
		// The same animation object moves from scanLine to scan_red at exactly 800 ms, and then to
		// scan_blue at 1600 ms.
		at(799);
		assertNotSame(scan, activity.scan_red.getAnimation());
		at(800);
		assertSame(scan, activity.scan_red.getAnimation());
		at(1599);
		assertNotSame(scan, activity.scan_blue.getAnimation());
		at(1600);
		assertSame(scan, activity.scan_blue.getAnimation());
		at(2799);
		assertEquals(State.STARTED, sound(0, R.raw.scan));
		// At 2800 ms the scan sound ends, fogg starts blinking, and ghost_detected becomes the
		// second player.
		at(2800);
		assertSame(activity.blink, activity.fogg.getAnimation());
		assertEquals(State.END, sound(0, R.raw.scan));
		assertEquals(State.STARTED, sound(1, R.raw.ghost_detected));
		at(3199);
		assertEquals(View.INVISIBLE, activity.Ghost_detected.getVisibility());
		// Ghost_detected shows from 3200 ms until 4200 ms, when Red_Transparent replaces it; the
		// ghost shows at 5200 ms, with found_ghost as the third player.
		at(3200);
		assertEquals(View.VISIBLE, activity.Ghost_detected.getVisibility());
		at(4199);
		assertEquals(View.INVISIBLE, activity.Red_Transparent.getVisibility());
		at(4200);
		assertEquals(View.INVISIBLE, activity.Ghost_detected.getVisibility());
		assertEquals(View.VISIBLE, activity.Red_Transparent.getVisibility());
		at(5199);
		assertEquals(View.INVISIBLE, activity.ghost.getVisibility());
		at(5200);
		assertEquals(View.VISIBLE, activity.ghost.getVisibility());
		assertEquals(State.END, sound(1, R.raw.ghost_detected));
		assertEquals(State.STARTED, sound(2, R.raw.found_ghost));
	}

	@Test
	public void pauseStopsTheSoundAndBackFinishes() {
		activity.startButton.performClick();
		controller.pause();
		assertEquals(State.END, sound(0, R.raw.scan));
		// Running on to 5200 ms while still holding one player shows that no later sound was
		// created once the activity paused.
		at(5200);
		assertEquals(1, players.size());
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}

/*
 * Robolectric tests of MainActivity. They cover the title that init() reflows with newlines and
 * tab indentation, the two typefaces, the start sound's tie to pause and resume, the start button
 * opening CameraActivity, and the exit dialog on back press. launch() builds each test's activity
 * and records media players in creation order.
 */
package app.owl.detectghost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	final List<MediaPlayer> players = new ArrayList<>();
	ActivityController<MainActivity> controller;
	MainActivity activity;

	@Before
	public void launch() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		activity = controller.get();
	}

	private String title() {
		return ((TextView) activity.findViewById(R.id.textView_appName)).getText().toString();
	}

	@Test
	public void titleIsReformattedInTheAssetFonts() {
		// Each of the first three words gets its own line with deeper indentation, and a final
		// indented line follows.
		assertEquals("Ghost\n \t \tDetector\n \t \t \t \tCamera\n \t  \t", title());
		assertNotNull(activity.findViewById(R.id.startAppBanner2));
		assertEquals(activity.typeface_btn, ((TextView) activity.findViewById(R.id.button_start)).getTypeface());
		assertEquals(activity.typeface, ((TextView) activity.findViewById(R.id.textView_appName)).getTypeface());
	}

	@Test
	public void oneWordAndWordsFromTheFourthOn() {
		TextView view = (TextView) activity.findViewById(R.id.textView_appName);
		view.setText("Ghost");
		// init() reformats whatever text the view currently holds, so setting text and calling it
		// again retraces the layout.
		activity.init();
		// A single word gets only the first suffix.
		assertEquals("Ghost\n \t \t", title());
		view.setText("a b c d e");
		activity.init();
		// With "a b c d e", the words a, b and c each take a line, and d and e share the last line
		// with no space between them.
		assertEquals("a\n \t \tb\n \t \t \t \tc\n \t  \tde", title());
	}

	@Test
	public void startSoundPlaysWhileVisible() {
		MediaPlayer first = players.get(0);
		assertEquals(R.raw.start, shadowOf(first).getSourceResId());
		assertEquals(State.STARTED, shadowOf(first).getState());
		controller.pause();
		assertEquals(State.END, shadowOf(first).getState());
		// Resume creates a new player for the start sound at index 1 instead of restarting the one
		// that ended.
		controller.resume();
		MediaPlayer again = players.get(1);
		assertEquals(R.raw.start, shadowOf(again).getSourceResId());
		assertEquals(State.STARTED, shadowOf(again).getState());
	}

	@Test
	public void startButtonOpensCameraScreenTitleDoesNothing() {
		activity.findViewById(R.id.textView_appName).performClick();
		// Clicking the title starts no activity.
		assertNull(shadowOf(activity).getNextStartedActivity());
		activity.findViewById(R.id.button_start).performClick();
		assertEquals(CameraActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksAndNoKeepsTheScreen() {
		activity.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(activity.getString(R.string.Exit_Prompt), shadowOf(dialog).getTitle().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Runs the main looper so the dismissal is processed before the checks.
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}
}

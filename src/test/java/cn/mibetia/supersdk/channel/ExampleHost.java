/*
 * Base for the Robolectric tests that drive the example game. Before each test, startGame brings
 * up SdkServer on the port named by the manifest's SUPERSDK_SERVER, resets the static state that
 * outlives a test, and builds the game. Tests then follow a fixed pattern: tap a button by tag,
 * take the screen the channel started with nextScreen, press one of its buttons, and read the
 * result with answer. Results that depend on an HTTP round trip are read through awaitAnswer,
 * because idleUntil must run the main looper so posted callbacks can reach the screen.
 */
package cn.mibetia.supersdk.channel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mibetia.supersdk.channel.UI.LoadResources;
import cn.mibetia.supersdk.demo.ExampleGameActivity;

import com.tencent.msdk.api.WGPlatform;

import java.lang.reflect.Field;
import java.net.URI;
import java.util.Collections;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sdkserver.SdkServer;

// What the Android host and the SDK's loader do around the example game under Robolectric: the SDK
// server stand-in up, a fresh channel, the game as the top activity; and a player's taps on it.
public abstract class ExampleHost {
	/**
	 * Built anew before each test; every helper reads views and started intents from it.
	 */
	protected ExampleGameActivity game;

	@Before
	public void startGame() throws Exception {
		// start returns early when a server already exists, so one server serves every test in the
		// JVM, and its pay reports are never cleared between tests.
		SdkServer.start(URI.create(ManifestInfo.getMetaValue(RuntimeEnvironment.getApplication(),
				"SUPERSDK_SERVER")).getPort());
		// The balance is static on the server, so a coin count set by an earlier test would leak
		// into this one without this reset.
		SdkServer.setBalance(0);
		// calls is a static list that every recorded WGPlatform call appends to; clearing it lets
		// a test compare the whole list exactly.
		WGPlatform.calls.clear();
		// The channel's singleton lives in a private static field; nulling it through reflection
		// keeps a channel signed in by an earlier test from carrying over.
		Field instance = SuperThirdSdkTencentMSDK.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, null);
		// setup() takes the game through create, start, resume and visible, so its layout and
		// tagged buttons exist before the first tap.
		game = Robolectric.buildActivity(ExampleGameActivity.class).setup().get();
		// Robolectric's ActivityManager lists no tasks unless given some; this makes a
		// running-task lookup report the game as the top activity.
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(game, ExampleGameActivity.class);
		shadowOf((ActivityManager) game.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
	}

	/**
	 * findViewWithTag searches the whole window, and the click runs at once on the calling thread;
	 * an unknown tag gives null here and so a NullPointerException.
	 */
	protected void tap(String job) {
		game.getWindow().getDecorView().findViewWithTag(job).performClick();
	}

	// Taps login and presses a button of the sign-in chooser.
	protected void chooseOnLoginScreen(String button) throws Exception {
		tap("login");
		// The login tap must have started ThirdMSDKLoginActivity, or nextScreen's assertion fails.
		ThirdMSDKLoginActivity chooser = nextScreen(ThirdMSDKLoginActivity.class);
		// Button ids are found by resource name at run time through LoadResources, e.g.
		// "tx_login_wx".
		chooser.findViewById(LoadResources.getId(button)).performClick();
		// Every choice, the close button included, must finish the chooser.
		assertTrue(chooser.isFinishing());
	}

	/**
	 * Reads the first child of the first child of the content view, where the game shows its
	 * latest result, such as "login: cancel"; it throws if that view is not a TextView.
	 */
	protected String answer() {
		ViewGroup layout = (ViewGroup) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		return ((TextView) layout.getChildAt(0)).getText().toString();
	}

	// Runs the main thread until the condition holds (server answers come from another thread).
	protected void idleUntil(Callable<Boolean> condition) throws Exception {
		// Ten seconds of wall-clock time; after that the final assertion fails with "timed out".
		long end = System.currentTimeMillis() + 10000;
		while (!condition.call() && System.currentTimeMillis() < end) {
			// Runs the tasks queued on the main looper, so callbacks posted there after a server
			// answer get to change the screen; the sleep gives the other thread time to post.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(5);
		}
		// The condition is checked once more, so one that became true on the last pass still
		// passes.
		assertTrue("timed out", condition.call());
	}

	protected String awaitAnswer(final String prefix) throws Exception {
		// Matches only the prefix, so a stale answer with the same prefix would satisfy it at
		// once; callers make sure the screen changed first, and they compare the full returned
		// text themselves.
		idleUntil(() -> answer().startsWith(prefix));
		return answer();
	}

	// The next screen the channel opened, created and shown.
	protected <T extends Activity> T nextScreen(Class<T> type) throws Exception {
		// peek leaves the intent queued, so waiting doesn't consume it; getNextStartedActivity
		// then removes it, and the next call sees the following screen.
		idleUntil(() -> shadowOf(game).peekNextStartedActivity() != null);
		Intent intent = shadowOf(game).getNextStartedActivity();
		// The whole intent is the failure message, to show which screen was started instead.
		assertTrue(intent.toString(), intent.getComponent().getClassName().equals(type.getName()));
		// The intent is passed on so the new screen receives its extras.
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}

/*
 * Robolectric tests of QH360Wrapper against Matrix. Each request either starts a ContainerActivity
 * screen or just holds the callback. Matrix.answer then supplies the 360 side's JSON. Handling
 * that answer sets the login state and the auth code and decides what reaches the callback.
 */
package org.cocos2dx.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.alrara.basketball.slamdunk;
import com.qihoo.gamecenter.sdk.activity.ContainerActivity;
import com.qihoo.gamecenter.sdk.common.IDispatcherCallback;
import com.qihoo.gamecenter.sdk.matrix.Matrix;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QH360WrapperTest {

	private slamdunk game;
	private final List<String> results = new ArrayList<String>();
	/**
	 * Records each answer the wrapper reports, in order, for the tests to read.
	 */
	private final IDispatcherCallback callback = results::add;

	@Before
	public void start() {
		game = Robolectric.setupActivity(slamdunk.class);
		// Login state is static, so each test starts logged out.
		QH360Wrapper.setLoginStatus(false);
	}

	/** Runs what was posted to the main thread and returns the 360 screen it started, if any. */
	private Intent started() {
		shadowOf(Looper.getMainLooper()).idle();
		Intent intent = shadowOf(game).getNextStartedActivity();
		if (intent != null)
			assertEquals(ContainerActivity.class.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/**
	 * Resets login, requests it, checks the screen's function code 257 and its orientation extra,
	 * then answers with the given JSON and returns the last report.
	 */
	private String login(String answer) {
		QH360Wrapper.setLoginStatus(false);
		QH360Wrapper.userLogin(game, callback);
		Intent screen = started();
		assertEquals(257, screen.getIntExtra("function_code", 0));
		assertTrue(screen.hasExtra("screen_orientation"));
		Matrix.answer(answer);
		return results.remove(results.size() - 1);
	}

	@Test
	public void loginReportsEachAnswer() {
		// Error code 0 with an access token reports "0", logs in and keeps the token as the auth
		// code.
		assertEquals("0", login("{\"error_code\":0,\"data\":{\"access_token\":\"T\"}}"));
		assertTrue(QH360Wrapper.isLogined());
		assertEquals("T", QH360Wrapper.getAuthCode());
		// Once logged in, another login must start no screen.
		QH360Wrapper.userLogin(game, callback);
		assertNull(started());

		// Each pair is an answer and its expected report: -1 stays -1; another non-zero code or no
		// answer gives -2; code 0 without a token gives -3. None of them logs in.
		String[][] failures = { { "{\"error_code\":-1}", "-1" }, { "{\"error_code\":5}", "-2" }, { null, "-2" },
				{ "{\"error_code\":0}", "-3" } };
		for (String[] failure : failures) {
			assertEquals(failure[1], login(failure[0]));
			assertFalse(QH360Wrapper.isLogined());
		}
	}

	@Test
	public void logoutReportsNull() {
		// The placeholder at index 0 shows that logout adds null as a new report rather than
		// nothing.
		QH360Wrapper.setLoginStatus(true);
		results.add("not yet");
		QH360Wrapper.userLogout(game, callback);
		assertFalse(QH360Wrapper.isLogined());
		assertNull(results.get(1));
	}

	@Test
	public void userCenterTakesTheCode() {
		QH360Wrapper.enterUserCenter(game, callback);
		assertEquals(258, started().getIntExtra("function_code", 0));
		// The answer's data.code becomes the auth code, and the whole JSON is passed on unchanged.
		String answer = "{\"errno\":0,\"data\":{\"code\":\"C\"}}";
		Matrix.answer(answer);
		assertEquals("C", QH360Wrapper.getAuthCode());
		assertEquals(answer, results.get(0));
	}

	@Test
	public void exitPassesTheAnswerOn() {
		QH360Wrapper.exit(game, callback);
		assertEquals(2050, started().getIntExtra("function_code", 0));
		// Exit passes the answer text through untouched.
		Matrix.answer("{\"which\":2}");
		assertEquals("{\"which\":2}", results.get(0));
	}

	@Test
	public void antiAddictionStatusOneStartsRealNameRegister() {
		// The query holds the callback without starting a screen; status 0 starts nothing, and
		// status 1 starts a screen with function code 260 carrying the user id.
		QH360Wrapper.doSdkAntiAddictionQuery(game, "token", "42");
		Matrix.answer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":0}]}}");
		assertNull(started());
		QH360Wrapper.doSdkAntiAddictionQuery(game, "token", "42");
		Matrix.answer("{\"error_code\":0,\"content\":{\"ret\":[{\"status\":1}]}}");
		Intent register = started();
		assertEquals(260, register.getIntExtra("function_code", 0));
		assertEquals("42", register.getStringExtra("qihoo_user_id"));
	}

	@Test
	public void versionAndOrientation() {
		// The SDK version is whatever Matrix reports.
		assertEquals(Matrix.getVersion(game), QH360Wrapper.getSDKVersion());
		assertFalse(QH360Wrapper.isLandscape(game));
		// Portrait is the default; the +land qualifier makes isLandscape true.
		RuntimeEnvironment.setQualifiers("+land");
		assertTrue(QH360Wrapper.isLandscape(RuntimeEnvironment.getApplication()));
	}
}

/*
 * Robolectric tests for PPKeyboard that record each listener call as text in events, press
 * keyboard buttons by their label, and check the PIN indicators, the confirm button's state, the
 * dismiss codes and the encryption of card numbers.
 */
package cn.pp.pwdkeyboard;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.pp.keyboard.KeyboardLayoutFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PPKeyboardTest {

	private final List<String> events = new ArrayList<String>();
	private PPKeyboard keyboard;
	private KeyboardLayoutFactory view;

	@Before
	public void show() throws Exception {
		keyboard = new PPKeyboard(Robolectric.setupActivity(Activity.class));
		keyboard.setOnPwdKeyboardListener(new IPwdKeyboard() {
			public void onPwdChange(int oldLength, int newLength) {
				events.add(oldLength + ">" + newLength);
			}

			public void onDismiss(String encryptedPin, int length, int code) {
				events.add("dismiss " + encryptedPin + " " + length + " " + code);
			}
		});
		keyboard.pwdKeyboardShow();
		// The test reaches the keyboard's views through the layout factory's process-wide
		// instance, read after pwdKeyboardShow.
		view = KeyboardLayoutFactory.getInstance();
	}

	private void press(String label) {
		// The search starts at the confirm button's parent, the outer layout from createLayout,
		// which holds the indicator row, the key rows and the button.
		press(label, (ViewGroup) view.confirmButton.getParent());
	}

	/**
	 * Depth-first walk that clicks every Button whose text equals the label and descends into
	 * nested groups.
	 */
	private void press(String label, ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof Button && label.equals(((Button) child).getText().toString()))
				child.performClick();
			else if (child instanceof ViewGroup)
				press(label, (ViewGroup) child);
		}
	}

	@Test
	public void sixDigitsConfirmAnEncryptedPin() {
		assertTrue(keyboard.isPwdKeyboardShowing());
		// The confirm button is expected to stay disabled until six digits are in.
		assertFalse(view.confirmButton.isEnabled());
		for (String digit : new String[] { "1", "2", "3", "4", "5", "6" })
			press(digit);
		assertEquals("[0>1, 1>2, 2>3, 3>4, 4>5, 5>6]", events.toString());
		// A filled indicator has a drawable, so the sixth one, index 5, must have one now.
		assertNotNull(view.pinImages[5].getDrawable());
		assertTrue(view.confirmButton.isEnabled());
		press("确定");
		assertFalse(keyboard.isPwdKeyboardShowing());
		String dismissed = events.get(6);
		// The dismiss text must hold a non-empty token without spaces, length 6 and code 0, and
		// must not contain the plain digits.
		assertTrue(dismissed, dismissed.matches("dismiss \\S+ 6 0") && !dismissed.contains("123456"));
	}

	@Test
	public void deleteBackAndShortPins() throws Exception {
		press("7");
		press("8");
		press("删除");
		assertNull(view.pinImages[1].getDrawable());
		assertNotNull(view.pinImages[0].getDrawable());
		// Events 0 and 1 are 0>1 and 1>2, so Delete gives 2>1 at index 2 and clears the second
		// indicator.
		assertEquals("2>1", events.get(2));
		keyboard.pwdKeyboardDismiss();
		// A dismiss by the caller gives an empty PIN, hence the two spaces in the text, length 1
		// and code 4.
		assertEquals("dismiss  1 4", events.get(3));

		keyboard.pwdKeyboardShow();
		// The Back press goes through KeyListener and closes with code 1; the count reported is
		// still 1 after showing again.
		ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(keyboard.isPwdKeyboardShowing());
		assertEquals("dismiss  1 1", events.get(4));
	}

	@Test
	public void creditInfoIsEncrypted() {
		// A card number must come back non-empty and different from the plain digits.
		String encrypted = keyboard.getCreditInfoEncrypt("6222020200112233");
		assertFalse(encrypted.isEmpty());
		assertNotEquals("6222020200112233", encrypted);
	}
}

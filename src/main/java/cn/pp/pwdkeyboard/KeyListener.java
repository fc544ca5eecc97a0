/*
 * Key listener for the PPKeyboard's dialog, keeping the keyboard it reports to.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * The Back key closes the keyboard as cancelled, code 1.
 */
class KeyListener
  implements DialogInterface.OnKeyListener
{
  final PPKeyboard keyboard;

  KeyListener(PPKeyboard ppKeyboard)
  {
    this.keyboard = ppKeyboard;
  }

  public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
  {
    // Returning false leaves every key other than Back to the dialog's default handling.
    if (keyCode != KeyEvent.KEYCODE_BACK)
      return false;
    // Only the press dismisses, so the matching release does not close a second time; returning
    // true for both keeps the dialog's own Back handling from running.
    if (event.getAction() == KeyEvent.ACTION_DOWN)
      this.keyboard.dismissIfShowing(1);
    return true;
  }
}

package cn.pp.pwdkeyboard;

/**
 * Receives the key presses of a keyboard layout.
 */
public interface PwdKeyboardCallback
{
  void onBackspace();

  /**
   * digit is the key label, "0" to "9".
   */
  void onDigitEntered(String digit);

  /** Asks to close the keyboard; the code is passed on to IPwdKeyboard.onDismiss. */
  void onDismissRequest(int code);
}

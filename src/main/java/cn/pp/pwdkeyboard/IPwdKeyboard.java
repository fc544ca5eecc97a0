package cn.pp.pwdkeyboard;

/**
 * Listener of a PPKeyboard.
 */
public interface IPwdKeyboard
{
  /** The number of entered digits went from oldLength to newLength. */
  void onPwdChange(int oldLength, int newLength);

  /**
   * The keyboard closed. encryptedPin is "" unless six digits were entered; code is 0 when
   * confirmed, 1 when cancelled with the Back key and 4 when dismissed by the caller.
   */
  void onDismiss(String encryptedPin, int length, int code);
}

/*
 * Dialog show listener tied to a PPKeyboard; its onShow has an empty body.
 */
package cn.pp.pwdkeyboard;

import android.content.DialogInterface;

class ShowListener
  implements DialogInterface.OnShowListener
{
  final PPKeyboard keyboard;

  ShowListener(PPKeyboard ppKeyboard)
  {
    this.keyboard = ppKeyboard;
  }

  public void onShow(DialogInterface dialog)
  {
  }
}

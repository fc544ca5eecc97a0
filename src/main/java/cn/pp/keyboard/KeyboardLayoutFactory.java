package cn.pp.keyboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pp.pwdkeyboard.PwdKeyboardCallback;

/**
 * Builds the password keyboard's views in code: six PIN indicators, the digit keys, a delete key
 * and a confirm button, each key reporting to the callback.
 */
public class KeyboardLayoutFactory
{
  private static KeyboardLayoutFactory instance = null;
  private PwdKeyboardCallback callback = null;
  public ImageView[] pinImages;
  public Button confirmButton;

  /**
   * Created on the first call and shared by every caller. pinImages and confirmButton hold the
   * views of the latest createLayout.
   */
  public static KeyboardLayoutFactory getInstance()
  {
    if (instance == null)
      instance = new KeyboardLayoutFactory();
    return instance;
  }

  public void setCallback(PwdKeyboardCallback callback)
  {
    this.callback = callback;
  }

  /** A filled indicator is a dark box inside the light box of an empty one. */
  public Drawable getFilledDrawable()
  {
    return new ColorDrawable(0xFF202020);
  }

  /** Returns null while no callback is set. */
  public LinearLayout createLayout(Activity activity, boolean isLandscape)
  {
    if (this.callback == null)
      return null;
    // Captured now, so a later setCallback does not retarget the keys of a layout that was already
    // built.
    final PwdKeyboardCallback target = this.callback;
    LinearLayout layout = new LinearLayout(activity);
    layout.setOrientation(LinearLayout.VERTICAL);

    LinearLayout pinRow = new LinearLayout(activity);
    this.pinImages = new ImageView[6];
    for (int i = 0; i < 6; i++)
    {
      this.pinImages[i] = new ImageView(activity);
      this.pinImages[i].setBackgroundColor(0xFFD0D0D0);
      this.pinImages[i].setPadding(8, 8, 8, 8);
      // Zero width with weight 1 gives the six indicators equal widths, each 64 px high.
      pinRow.addView(this.pinImages[i], new LinearLayout.LayoutParams(0, 64, 1));
    }
    layout.addView(pinRow);

    // Portrait stacks the keys three to a row, landscape six to a row.
    String[] keys = { "1", "2", "3", "4", "5", "6", "7", "8", "9", "0", "删除" };
    int columns = isLandscape ? 6 : 3;
    LinearLayout row = null;
    for (int i = 0; i < keys.length; i++)
    {
      // A new row starts every columns keys. i = 0 always starts one, so row is never null. The 11
      // keys fill rows of 3, 3, 3 and 2 in portrait, and 6 and 5 in landscape.
      if (i % columns == 0)
      {
        row = new LinearLayout(activity);
        layout.addView(row);
      }
      final String key = keys[i];
      Button button = new Button(activity);
      button.setText(key);
      button.setOnClickListener(new View.OnClickListener()
      {
        public void onClick(View v)
        {
          if (key.equals("删除"))
            target.onBackspace();
          else
            target.onDigitEntered(key);
        }
      });
      row.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
    }

    this.confirmButton = new Button(activity);
    this.confirmButton.setText("确定");
    this.confirmButton.setOnClickListener(new View.OnClickListener()
    {
      public void onClick(View v)
      {
        // Confirm always reports code 0, which means confirmed.
        target.onDismissRequest(0);
      }
    });
    layout.addView(this.confirmButton);
    return layout;
  }
}

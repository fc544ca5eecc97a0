package com.qihoo.gamecenter.sdk.activity;

import android.app.Activity;

/**
 * Stand-in for the 360 game-center SDK's screens: a plain activity that shows nothing.
 */
public class ContainerActivity extends Activity {
}

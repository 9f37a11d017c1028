package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's UnityPlayerActivity: a plain Activity, since the Unity engine it would host is
 * not rebuilt here.
 */
public class UnityPlayerActivity extends Activity {
}

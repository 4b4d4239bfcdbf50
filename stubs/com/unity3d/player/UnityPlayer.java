// Stand-in for Unity's own UnityPlayer, which ships with the engine and no registry serves.
// It holds only what this plug-in reads; the Unity player sets it when a game starts.
package com.unity3d.player;

import android.app.Activity;

/**
 * Unlike Unity's UnityPlayer, this class offers only the currentActivity field and no player
 * behaviour.
 */
public class UnityPlayer {
	public static Activity currentActivity;
}

// Stand-in for the Unity engine's UnityPlayer, which the engine hosting this app provides. The
// engine is not rebuilt here: a message to the scene is written to the log (tag Unity) instead.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String methodName, String message) {
        Log.i("Unity", gameObject + "." + methodName + "(" + message + ")");
    }
}

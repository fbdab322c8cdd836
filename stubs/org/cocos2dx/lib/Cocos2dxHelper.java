/* Stand-in for the Cocos2d-x engine helper: only what this project calls. Not the engine's code. */
package org.cocos2dx.lib;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Cocos2dxHelper {
    /** One daemon thread standing for the game's GL thread. */
    private static final ExecutorService GL = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "GLThread");
        t.setDaemon(true);
        return t;
    });

    public static void runOnGLThread(Runnable runnable) {
        GL.execute(runnable);
    }
}

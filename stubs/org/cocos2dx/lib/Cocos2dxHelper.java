// Stand-in for the cocos2d-x engine's Java helper; the engine is not rebuilt.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
	/** Runs the runnable at once, as the engine's GL thread would. */
	public static void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}

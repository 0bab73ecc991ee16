// Stand-in for the C++ game behind the cocos2d-x engine (not part of this project): it receives
// the calls AppActivity makes into the game and records them, in order, where a test can read
// them. It holds no game logic.
package org.cocos2dx.lib;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Cocos2dxGame {
	public static final List<String> calls = new ArrayList<String>();

	public static synchronized void call(String name, String... args) {
		calls.add(args.length == 0 ? name : name + Arrays.toString(args));
	}
}

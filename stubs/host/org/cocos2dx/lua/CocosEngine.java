package org.cocos2dx.lua;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Cocos2d-x engine's native side: the shadows of QXHelper and AppActivity hand
 * each native call here, where it is printed and kept for tests to read.
 */
public final class CocosEngine {

    public static final List<String> CALLS = new ArrayList<>();

    static synchronized void receive(String call) {
        System.out.println("[engine] " + call);
        CALLS.add(call);
    }
}

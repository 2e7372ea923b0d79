// Stand-in for LeanCloud (com.avos.avoscloud), which no registry serves. No LeanCloud server is
// reachable here: feedback is kept in memory.
// An error of a LeanCloud call.
package com.avos.avoscloud;

public class AVException extends Exception {
    public AVException(String message) {
        super(message);
    }
}

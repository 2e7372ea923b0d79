// Stand-in for LeanCloud (com.avos.avoscloud), which no registry serves. No LeanCloud server is
// reachable here: feedback is kept in memory.
// One feedback message, from the user or a reply.
package com.avos.avoscloud.feedback;

public class Comment {
    private final String content;

    public Comment(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}

// Stand-in for the Facebook SDK's share.Sharer: only its Result, which carries the post id.
package com.facebook.share;

public final class Sharer {

    private Sharer() {
    }

    public static final class Result {

        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        public String getPostId() {
            return postId;
        }
    }
}

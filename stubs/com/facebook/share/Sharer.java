package com.facebook.share;

/** Stand-in for the Facebook SDK's sharer: the result of a share. */
public interface Sharer {
    final class Result {
        private final String postId;

        public Result(String postId) {
            this.postId = postId;
        }

        @Override
        public String toString() {
            return "postId=" + postId;
        }
    }
}

package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Post;

/**
 * Asks the wall to open a post's detail, with the comment input focused when asked.
 */
public class OpenPostDetailEvent {

    private final Post post;
    private final boolean focusCommentInput;

    public OpenPostDetailEvent(Post post, boolean focusCommentInput) {
        this.post = post;
        this.focusCommentInput = focusCommentInput;
    }

    public Post getPost() {
        return post;
    }

    public boolean isFocusCommentInput() {
        return focusCommentInput;
    }
}

package com.zalviren.carbon.model.event;

import com.zalviren.carbon.model.entity.Post;

/**
 * Posted when a wall post was stored, updated (like, comment) or removed (deleted, reported).
 */
public class UpdatePostItemEvent extends UpdateEvent<Post> {

    public UpdatePostItemEvent(Post object) {
        this(object, false);
    }

    public UpdatePostItemEvent(Post object, boolean removed) {
        super(object, removed);
    }
}

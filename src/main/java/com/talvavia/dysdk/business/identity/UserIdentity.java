/*
 * Holds a user id that getUid and setUid read and write; setUid returns this same instance through
 * self, so setter calls can be chained.
 */
package com.talvavia.dysdk.business.identity;

import com.talvavia.dysdk.annotation.InjectName;

public class UserIdentity extends BaseResult<UserIdentity> {

    @InjectName(name = "id")
    private String userId;

    protected UserIdentity self() {
        return this;
    }

    public String getUid() {
        return userId;
    }

    public UserIdentity setUid(String uid) {
        this.userId = uid;
        return self();
    }

    @Override
    public String toString() {
        return "{uid='" + userId + '\'' +
        '}';
    }
}

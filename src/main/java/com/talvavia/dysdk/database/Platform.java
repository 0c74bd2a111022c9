package com.talvavia.dysdk.database;

/**
 * The account's sign-in platform; the id is stored as platform_id.
 */
public enum Platform {
    /**
     * These ids are persisted as platform_id and compared when saved accounts are read back, so
     * they must stay fixed.
     */
    TALVAVIA(1, "talvavia"), FACEBOOK(2, "facebook");

    private final int id;
    private final String name;

    Platform(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

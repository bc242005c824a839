package com.bytedance.ttgame.module.database.api;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A signed-in account as the server sends it and as the history keeps it. userType: 1 visitor,
 * 2 third-party (passport), 3 mobile.
 */
public class UserInfoData {
    @SerializedName("user_id")
    public long userId;
    @SerializedName("token")
    public String token;
    @SerializedName("user_type")
    public int userType;
    /**
     * canBindVisitor and newUser are not stored in the history, so reloaded entries have them
     * false.
     */
    @SerializedName("can_bind_visitor")
    public boolean canBindVisitor;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("verified")
    public boolean verified;
    /** Set when this sign-in made the account. */
    @SerializedName("new_user")
    public boolean newUser;
    /**
     * The history keeps this as a comma-joined string of integers.
     */
    @SerializedName("bind_types")
    public List<Integer> bindTypes = new ArrayList<>();
    /**
     * Stored in the history; login_time orders it newest first.
     */
    public int loginWay;
    public long loginTime;

    public long getUserId() {
        return userId;
    }
}

package com.bytedance.ttgame.sdk.module.account.api;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user as the game sees it. userType: 1 visitor, 2 third-party, 3 mobile;
 * bindTypes holds the login way of each bound platform.
 */
public class TTUserInfo {
    public long userId;
    public String token;
    public int userType;
    public int loginWay;
    public String mobile;
    public boolean verified;
    /**
     * Starts as an empty list, not null.
     */
    public List<Integer> bindTypes = new ArrayList<>();
}

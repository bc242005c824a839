/*
 * Sign-in platforms, each with a fixed login way from 5 to 10 that PlatformNameHelper also uses as
 * its user type. platformId and auth are mutable state shared through the enum constants and are
 * set at runtime.
 */
package g.channel.account;

public enum Platform {
    Google(5), Facebook(6), Twitter(7), Line(8), Kakao(9), Vk(10);

    private final int loginWay;
    private String platformId;
    private int auth;

    Platform(int loginWay) {
        this.loginWay = loginWay;
    }

    public int getLoginWay() {
        return loginWay;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public void setAuth(int auth) {
        this.auth = auth;
    }
}

package g.channel.account;

public abstract class ApiCallback {
    public abstract void onSuccess(ApiResponse2 response);

    public abstract void onError(ApiResponse2 response, int responseCode);
}

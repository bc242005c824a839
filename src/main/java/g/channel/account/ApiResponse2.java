package g.channel.account;

/**
 * A finished account request: its error code (0 on success) and message.
 */
public class ApiResponse2 {
    public int error;
    public String errorMsg;

    public ApiResponse2(int error, String errorMsg) {
        this.error = error;
        this.errorMsg = errorMsg;
    }
}

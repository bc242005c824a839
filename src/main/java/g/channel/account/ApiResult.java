package g.channel.account;

/**
 * A finished account request: its error code (0 on success) and message.
 */
public class ApiResult {
    /**
     * VisitorAccountBinder sets 0 on success and the resource's code on failure.
     */
    public int error;
    public String errorMsg;

    public ApiResult(int error, String errorMsg) {
        this.error = error;
        this.errorMsg = errorMsg;
    }
}

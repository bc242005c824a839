package g.channel.account;

/**
 * Joins a failed passport answer's codes into one text: error, then detail code.
 */
public class ErrorCodeHelper {
    public static String combineOriginErrorCodes(LoginResponse response) {
        // Example: error 1003 with detail 2 gives "1003,2"; a null response gives an empty string.
        return response == null ? "" : response.error + "," + response.mDetailErrorCode;
    }
}

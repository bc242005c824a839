/*
 * Holds the key string that names the send-event agreement.
 */
package g.channel.account;

public class AgreementConstants {
    public static final String SEND_EVENT_AGREEMENT = "send_event_agreement";
}

package g.channel.account;

public class AgreementConstants {
    /**
     * Argument of ProtocolFragment: 1 sends the agreement-success event on creation.
     */
    public static final String SEND_EVENT_AGREEMENT = "send_event_agreement";
}

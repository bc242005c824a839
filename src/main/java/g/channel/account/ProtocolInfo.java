package g.channel.account;

import java.io.Serializable;

/**
 * One protocol page: its title and address.
 */
public class ProtocolInfo implements Serializable {
    /**
     * Serializable, so it can be put in an Intent or a Bundle.
     */
    public String protocolTitle;
    public String protocolUrl;

    public ProtocolInfo(String protocolTitle, String protocolUrl) {
        this.protocolTitle = protocolTitle;
        this.protocolUrl = protocolUrl;
    }
}

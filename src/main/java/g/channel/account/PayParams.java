package g.channel.account;

/**
 * What the game asks to pay for.
 */
public class PayParams {
}

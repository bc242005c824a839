package g.channel.account;

/**
 * Whether the signed-in account is a visitor's.
 */
public class VisitorStateManager {
    /**
     * Volatile so a change made on one thread is seen by readers on every other thread.
     */
    private static volatile boolean visitor;

    /**
     * Any thread may call this; the last write wins.
     */
    public static void changeVisitorState(boolean isVisitor) {
        visitor = isVisitor;
    }

    public static boolean isVisitor() {
        return visitor;
    }
}

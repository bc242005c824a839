package g.channel.account;

/**
 * A screen that shows a loading indicator while a login runs.
 */
public interface LoadingDialogHost {
    void showLoading();

    /**
     * Pairs with showLoading, so the indicator goes away on both success and failure.
     */
    void dismissLoadingDialog();
}

package app.shop.listener;

public interface ResultCallback {
    /**
     * Reports the request code with a result name and integer flags.
     */
    void onResult(int requestCode, String resultName, int resultFlags);
}

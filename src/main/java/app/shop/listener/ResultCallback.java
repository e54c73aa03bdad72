package app.shop.listener;

public interface ResultCallback {
    /**
     * Reports the chosen item's id with its name and integer flags.
     */
    void onResult(int id, String resultName, int resultFlags);
}

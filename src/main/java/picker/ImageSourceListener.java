package picker;

/**
 * The two choices of ImageSourceDialog.
 */
public interface ImageSourceListener {
    void onCamera();

    void onAlbum();
}

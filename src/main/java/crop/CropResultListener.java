/*
 * Callback that receives the file path a crop produces.
 */
package crop;

public interface CropResultListener {
    void onResult(String path);
}

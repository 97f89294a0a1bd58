package callbacks;

import android.content.Intent;

/**
 * Told the check-image processing service's result (the check side, and the processor's errors if any).
 */
public interface ProcessingCallback {
    void onProcessingResult(Intent data);
}

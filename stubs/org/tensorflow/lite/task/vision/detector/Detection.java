package org.tensorflow.lite.task.vision.detector;

import android.graphics.RectF;

/** Stand-in for TensorFlow Lite Task's Detection (TFLite runs only through Android native libraries). */
public final class Detection {
    private final RectF boundingBox;
    private final float score;

    private Detection(RectF boundingBox, float score) {
        this.boundingBox = boundingBox;
        this.score = score;
    }

    public static Detection create(RectF boundingBox, float score) {
        return new Detection(boundingBox, score);
    }

    public RectF getBoundingBox() {
        return boundingBox;
    }

    /** The detection's score, which the real class gives in its categories. */
    public float getScore() {
        return score;
    }
}

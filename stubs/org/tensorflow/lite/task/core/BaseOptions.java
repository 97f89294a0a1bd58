package org.tensorflow.lite.task.core;

/** Stand-in for TensorFlow Lite Task's BaseOptions (TFLite runs only through Android native libraries). */
public final class BaseOptions {
    private final int numThreads;

    private BaseOptions(int numThreads) {
        this.numThreads = numThreads;
    }

    public static Builder builder() {
        return new Builder();
    }

    public int getNumThreads() {
        return numThreads;
    }

    public static final class Builder {
        private int numThreads = -1;

        public Builder setNumThreads(int numThreads) {
            this.numThreads = numThreads;
            return this;
        }

        public BaseOptions build() {
            return new BaseOptions(numThreads);
        }
    }
}

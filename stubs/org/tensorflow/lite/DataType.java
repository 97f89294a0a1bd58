package org.tensorflow.lite;

/**
 * Stand-in for TensorFlow Lite's DataType (TFLite runs only through Android native libraries): the element types of a
 * tensor.
 */
public enum DataType {
    FLOAT32,
    UINT8
}

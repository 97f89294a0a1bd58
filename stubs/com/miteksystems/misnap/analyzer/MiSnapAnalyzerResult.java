// Stand-in for the check-capture vendor SDK's analyzer result (the SDK is not to be had here).
package com.miteksystems.misnap.analyzer;

/**
 * The check-capture SDK's analysis of a frame; the app keeps its frame checks by type only.
 */
public final class MiSnapAnalyzerResult {
    /** The checks a frame passed or failed. */
    public static final class FrameChecks {
    }
}

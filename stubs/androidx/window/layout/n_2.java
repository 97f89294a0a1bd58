package androidx.window.layout;

/** Stand-in for the window library's WindowLayoutInfo (androidx.window is not served): the window's layout, as told to listeners. */
public final class n_2 {
}

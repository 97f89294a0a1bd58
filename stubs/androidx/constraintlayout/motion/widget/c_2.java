// Stand-in for ConstraintLayout's MotionLayout ViewTransition under its shrunk name (the served class keeps the
// tags private): the tag a transition sets on its views and the tag it clears, -1 for none.
package androidx.constraintlayout.motion.widget;

public class c_2 {
    public int p = -1;
    public int q = -1;
}

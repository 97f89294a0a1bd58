package com.journeyapps.barcodescanner;

/** Stand-in for CaptureManager's barcode callback (an anonymous class): this$0, the manager it returns results for. */
public class a_2$a {
    public final a_2 this$0;

    public a_2$a(a_2 manager) {
        this$0 = manager;
    }
}

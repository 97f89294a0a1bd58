package com.banking.bankinglibrary.properties;

import android.graphics.Rect;

/**
 * Screen properties by feature: check deposit's preview of the captured check is 512x384.
 */
public final class PropertyFactory {
    public enum PropertyType {
        RDC
    }

    public static final class Properties {
        public final Rect previewRect;

        Properties(Rect previewRect) {
            this.previewRect = previewRect;
        }
    }

    private static final Properties RDC = new Properties(new Rect(0, 0, 512, 384));

    private PropertyFactory() {
    }

    public static Properties getProperties(PropertyType type) {
        return RDC;
    }
}

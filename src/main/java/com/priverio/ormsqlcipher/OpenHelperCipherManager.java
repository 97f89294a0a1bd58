package com.priverio.ormsqlcipher;

import android.content.Context;

/**
 * Keeps one open helper for the process, counting its users: getHelper opens it (with the helper class's
 * (Context) constructor) or hands out the open one, releaseHelper closes it when the last user lets it go.
 */
public class OpenHelperCipherManager {

    private static OrmLiteSqlCipherOpenHelper helper;
    private static int instanceCount;

    public static synchronized OrmLiteSqlCipherOpenHelper getHelper(Context context,
                                                                    Class<? extends OrmLiteSqlCipherOpenHelper> helperClass) {
        if (helper == null) {
            try {
                helper = helperClass.getConstructor(Context.class).newInstance(context.getApplicationContext());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not construct " + helperClass, e);
            }
        }
        instanceCount++;
        return helper;
    }

    public static synchronized void releaseHelper() {
        instanceCount--;
        if (instanceCount <= 0) {
            if (helper != null) {
                helper.close();
                helper = null;
            }
            instanceCount = 0;
        }
    }
}

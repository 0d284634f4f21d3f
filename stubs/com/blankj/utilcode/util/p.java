/*
 * Shim under the minified name the code calls (utilcode's ThreadUtils); it hands on to the
 * served ThreadUtils.
 */
package com.blankj.utilcode.util;

public final class p {
    private p() {
    }

    public static void e(Runnable runnable) {
        ThreadUtils.runOnUiThread(runnable);
    }
}

/* Stand-in for the image pipeline's set-up (obfuscated name), which no registry serves. */
package com.facebook.drawee.b.a;

import android.content.Context;

/** The image pipeline is not rebuilt: its set-up only lets the app start. */
public class b {
    public static void b(Context context) {
    }
}

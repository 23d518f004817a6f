package com.alvovio.photoblender.photoframe;

import android.widget.EditText;

/**
 * What AddText hands back: the EditText itself and the color picked for it.
 */
public class AddTextAndStickers {
    public static EditText et;
    public static int col;
}

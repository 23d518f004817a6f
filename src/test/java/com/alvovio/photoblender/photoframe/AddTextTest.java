package com.alvovio.photoblender.photoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class AddTextTest {

    @Test
    public void handsBackTheTypedTextAndThePickedColor() {
        AddText activity = Robolectric.buildActivity(AddText.class).setup().get();
        EditText field = activity.findViewById(R.id.etText);
        int defaultColor = field.getCurrentTextColor();
        AddTextAndStickers.col = 0;
        field.setText("Happy birthday");

        press(activity, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(defaultColor, field.getCurrentTextColor());
        assertEquals(0, AddTextAndStickers.col);

        press(activity, DialogInterface.BUTTON_POSITIVE);
        assertEquals(Color.RED, field.getCurrentTextColor());
        assertEquals(Color.RED, AddTextAndStickers.col);

        activity.findViewById(R.id.btndone).performClick();
        assertSame(field, AddTextAndStickers.et);
        assertEquals("Happy birthday", AddTextAndStickers.et.getText().toString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    /** Opens the color dialog with changecolor and presses one of its buttons. */
    private static void press(AddText activity, int button) {
        activity.findViewById(R.id.changecolor).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }
}

/*
 * Shows a plain alert dialog through DialogUtil.showAlertDialog, reads its title, message and
 * button texts back through ShadowDialog, then clicks the positive button. It checks that the
 * listener runs once and that the dialog is dismissed.
 */
package com.bramerel.frame.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.frame.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogUtilTest {

    @Test
    public void plainDialogShowsItsTextsAndCallsOk() {
        TestSupport.reset();
        AppCompatActivity activity = TestSupport.activity();
        // A one-element array lets the click lambda count calls.
        int[] ok = new int[1];

        DialogUtil.showAlertDialog(activity, "Title", "Message", "OK", "Cancel", true, (dialog, which) -> ok[0]++);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();

        assertEquals("Title", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        assertEquals("Message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        // This dialog is not kept in currentDialog, so isShowing reports false even while it is on
        // screen.
        assertFalse(DialogUtil.isShowing());
        assertNull(DialogUtil.currentDialog);

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the work posted by the click, including the dismissal.
        TestSupport.idle();

        assertEquals(1, ok[0]);
        assertFalse(dialog.isShowing());
    }
}

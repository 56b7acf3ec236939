/*
 * Shows two AlertDialogFragment instances on one AboutUsActivity and records which listener each
 * OK press reaches. The first press must reach only its own listener. After recreate, the second
 * dialog is restored by the fragment manager, and pressing it must leave the record unchanged.
 */
package com.gartedex.fwc.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.gartedex.fwc.common.fragments.AlertDialogFragment;
import com.gartedex.fwc.settings.aboutUs.AboutUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's alert: each dialog answers its own listener, and one that the framework recreated
 * (its listener gone with the old screen) closes without calling any.
 */
@RunWith(RobolectricTestRunner.class)
public class AlertDialogFragmentTest {

    /**
     * The looper is idled before the lookup, so pending fragment transactions have shown the
     * dialog, and again after the click, so the listener and the dismissal run before the caller
     * asserts.
     */
    static void pressOk(FragmentManager manager, String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ((DialogFragment) manager.findFragmentByTag(tag)).getDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachDialogAnswersItsOwnListener() {
        ActivityController<AboutUsActivity> screen = Robolectric.buildActivity(AboutUsActivity.class).setup();
        List<String> pressed = new ArrayList<>();
        AlertDialogFragment.newInstance("First", "Ok", () -> pressed.add("first"))
                .show(screen.get().getSupportFragmentManager(), "first");
        AlertDialogFragment.newInstance("Second", "Ok", () -> pressed.add("second"))
                .show(screen.get().getSupportFragmentManager(), "second");
        pressOk(screen.get().getSupportFragmentManager(), "first");
        assertEquals(Arrays.asList("first"), pressed);

        // recreate rebuilds the activity and restores its fragments from saved state; the lambda
        // passed to newInstance is not part of that state.
        screen.recreate();
        pressOk(screen.get().getSupportFragmentManager(), "second");
        assertEquals(Arrays.asList("first"), pressed);
    }
}

/*
 * Follows the app from its launcher activity through each dialog and activity start until a screen
 * stays quiet. Every dialog, and the final screen, goes to show(), which prints the visible text
 * through print() and draws a numbered PNG.
 */
package au.com.pribetia.jumblee;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The README's start command: starts the app from its launcher as Android does, answers each
 * start-up dialog with its positive button as a new user would, and prints and pictures each
 * screen and dialog (target/screens/). It is no test and asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * Counts pictures in this run; show() raises it first, so files are 1.png, 2.png and so on,
     * replacing those of an earlier run.
     */
    private int shot;

    @Test
    public void start() throws IOException, ClassNotFoundException, InterruptedException {
        // Resolves the launcher as the system does; get(0) throws if the package declares no
        // MAIN/LAUNCHER activity.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("au.com.pribetia.jumblee");
        String launcher = org.robolectric.RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0).get(0).activityInfo.name;
        Activity activity = Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class)).setup().get();
        // Background work runs on its own threads: the looper is run until the screen settles.
        for (int wait = 0; wait < 100 && activity != null; wait++) {
            shadowOf(Looper.getMainLooper()).idle();
            // A showing dialog is handled before any intent: it is pictured, its positive button
            // pressed, and the quiet count restarted.
            Dialog dialog = shownDialog(activity);
            // getNextStartedActivity removes the intent it returns, so each start is seen once.
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (dialog != null) {
                show("dialog on " + activity.getClass().getSimpleName(), dialog.getWindow().getDecorView());
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                wait = 0;
            } else if (next != null && next.getComponent() == null) {
                System.out.println("== " + activity.getClass().getSimpleName() + " asks the system: " + next.getAction());
            } else if (next != null) {
                // An explicit intent is followed by building the named activity with that intent,
                // as the system would start it.
                activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                wait = 0;
            } else if (wait == 20 || activity.isFinishing()) {
                show("screen " + activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
                break;
            } else {
                Thread.sleep(50);
            }
        }
    }

    /**
     * Finds only dialogs held by a DialogFragment of a FragmentActivity; the first showing one
     * wins, and null means none shows.
     */
    private static Dialog shownDialog(Activity activity) {
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && ((DialogFragment) fragment).getDialog() != null
                    && ((DialogFragment) fragment).getDialog().isShowing()) {
                return ((DialogFragment) fragment).getDialog();
            }
        }
        return null;
    }

    private void show(String what, View root) throws IOException {
        System.out.println("== " + what);
        print(root);
        // createBitmap rejects a zero width or height, so a view not yet laid out still gets a 1×1
        // picture.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + (++shot) + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   picture: " + file);
    }

    private static void print(View view) {
        // A hidden or gone view is skipped together with all its children, as on screen.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels print, marked when disabled; empty texts are
        // left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("   " + view.getClass().getSimpleName() + (view.isEnabled() ? "" : " (disabled)") + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

/*
 * Robolectric tests for LogoDialog.show. On a fresh app, the first call shows a non-cancelable
 * AlertDialog with a message, an icon and a width scaled by screen density, and returns a
 * Typeface. It also records the files directory in the package's private preferences under
 * "files_dir". A later call returns null and shows nothing. Two tests click the dialog buttons and
 * check the started intent and the dismissal.
 */
package dialog.maker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LogoDialogTest {
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * Checks the first-call contract (a Typeface comes back) before fetching the dialog, so a test
     * fails early if show decided to show nothing.
     */
    private AlertDialog showDialog(Activity app) {
        assertTrue(LogoDialog.show(app) instanceof Typeface);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Reads the display width and expects the window width to be that share truncated to int; for
     * example, 1080 pixels at 0.75 gives 810.
     */
    private static void assertWidthShare(AlertDialog dialog, float share) {
        DisplayMetrics display = new DisplayMetrics();
        dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);
        assertEquals((int) (display.widthPixels * share), dialog.getWindow().getAttributes().width);
    }

    @Test
    public void firstCallStoresFilesDirAndShowsTheDecodedDialog() {
        AlertDialog dialog = showDialog(activity);

        assertTrue(dialog.isShowing());
        assertFalse(shadowOf(dialog).isCancelable());
        TextView message = dialog.findViewById(android.R.id.message);
        assertEquals("\nPara mais aplicativos modificados visite o nosso grupo no Telegram\n", message.getText().toString());
        assertNotNull(((ImageView) dialog.findViewById(android.R.id.icon)).getDrawable());
        assertWidthShare(dialog, 0.75F);
        // Because "files_dir" defaults to the empty string, this check fails if nothing was
        // stored.
        assertEquals(activity.getFilesDir().getAbsolutePath(),
                activity.getSharedPreferences(activity.getPackageName(), Context.MODE_PRIVATE).getString("files_dir", ""));
    }

    @Test
    public void laterCallReturnsNullAndShowsNothing() {
        AlertDialog first = showDialog(activity);

        assertNull(LogoDialog.show(activity));
        assertSame(first, ShadowDialog.getLatestDialog());
    }

    @Test
    public void positiveButtonOpensTheTelegramGroupAndCloses() {
        AlertDialog dialog = showDialog(activity);

        // button1 is the positive button's view id; button3 is the neutral one.
        dialog.findViewById(android.R.id.button1).performClick();
        // AlertDialog delivers button clicks through a main-looper message, so the looper must run
        // before the started intent and the dismissal can be checked.
        shadowOf(Looper.getMainLooper()).idle();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("https://t.me/", started.getDataString());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void neutralButtonClosesAndStartsNothing() {
        AlertDialog dialog = showDialog(activity);

        dialog.findViewById(android.R.id.button3).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void higherDensitiesGetANarrowerDialog() {
        // Qualifier changes apply to activities built afterwards, so each density gets a freshly
        // built activity.
        RuntimeEnvironment.setQualifiers("xxxhdpi");
        assertWidthShare(showDialog(Robolectric.buildActivity(Activity.class).setup().get()), 0.6F);

        RuntimeEnvironment.setQualifiers("960dpi");
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The xxxhdpi call already stored "files_dir" in these shared preferences. Clearing them
        // lets the next show act as a first call instead of returning null.
        app.getSharedPreferences(app.getPackageName(), Context.MODE_PRIVATE).edit().clear().commit();
        assertWidthShare(showDialog(app), 0.5F);
    }
}

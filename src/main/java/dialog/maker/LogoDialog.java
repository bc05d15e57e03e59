/*
 * Shows a one-time promotional AlertDialog with a banner icon, URL-encoded title and message, and
 * custom colors and font. A SharedPreferences flag keyed by package name decides whether it
 * appears. After the dialog is built and shown, its framework views are looked up and restyled:
 * width by screen density, title bar color and padding, icon size, text decoding, colors and
 * typeface. The loaded Typeface is returned when the dialog is shown, and null on every later
 * call.
 */
package dialog.maker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Process;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URLDecoder;

public class LogoDialog {
    public static Object show(Context context){
        // Show the dialog only once: remember the files dir on first run
            SharedPreferences spfs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
            // An empty default marks the first run: the files path is stored and the dialog
            // proceeds, while any stored value returns null at once, so later calls show nothing.
            String storedFilesDir = spfs.getString("files_dir", "");
            if(storedFilesDir.equals("")) {
                spfs.edit().putString("files_dir",  context.getFilesDir().getAbsolutePath()).apply();
            } else {
                return null;
            }
             String font = "Roboto-Regular.ttf";
            int titleTextColor = Color.parseColor("#FFEFEFEF");
            int messageTextColor = Color.parseColor("#FFEDF7EE");
            int positiveTextColor = Color.parseColor("#FF6BB9F7");
            int neutralTextColor = Color.parseColor("#FFAC4BBD");
            int dialogBackgroundColor = Color.parseColor("#FF111111");
            int titleLayoutColor = Color.parseColor("#FF90CBF9");
            BitmapDrawable icon = null;
            // This one Typeface is applied to the title, message and both buttons, and is the
            // method's return value.
            Typeface typeface = Typeface.createFromAsset(context.getAssets(), font);
            // The stream is closed by try-with-resources; any failure opening the asset, decoding
            // it or casting it to BitmapDrawable ends the process instead of showing a dialog
            // without its icon.
            try (InputStream banner = context.getAssets().open("banner.png")) {
                icon = (BitmapDrawable) BitmapDrawable.createFromStream(banner, null);
            } catch (Exception e) {
                Process.killProcess(Process.myPid());
            }
            // Title and message are passed URL-encoded, with plus for space and %0A for newline,
            // and are decoded only after show; setCancelable(false) leaves the buttons as the only
            // way to dismiss it, and the neutral button gets a single-space label so that it is
            // still created.
            AlertDialog alertDialog = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_NoActionBar_MinWidth)
                    .setTitle("%0A")
                    .setIcon(icon)
                    .setMessage("%0APara+mais+aplicativos+modificados+visite+o+nosso+grupo+no+Telegram%0A")
                .setPositiveButton("\uD835\uDDE7\uD835\uDDF2\uD835\uDDF9\uD835\uDDF2\uD835\uDDF4\uD835\uDDFF\uD835\uDDEE\uD835\uDDFA",new PositiveClickListener())
                .setNeutralButton(" ", new NeutralClickListener())
                .setCancelable(false)
                .create();
    

CustomBackground background = new CustomBackground().getDrawable(dialogBackgroundColor, 20);
        alertDialog.getWindow().setBackgroundDrawable(background);
        // AlertDialog installs its content views when shown, so show must come before the
        // findViewById calls below or they would find nothing.
        alertDialog.show();

        if(!alertDialog.isShowing()) {
            alertDialog.show();
        }
        // isShowing is checked again through reflection, and show is invoked if it reports FALSE;
        // any reflection exception ends the process.
        try {
            Method isShowing = alertDialog.getClass().getMethod("isShowing");
            Object hasBeenShown = isShowing.invoke(alertDialog);

            if(hasBeenShown == Boolean.FALSE) {    
                Method show = alertDialog.getClass().getMethod("show");
                show.invoke(alertDialog);
            }
        } catch (Exception NoSuchMethod) {
            Process.killProcess(Process.myPid());
        }
		
        DisplayMetrics display = new DisplayMetrics();
        alertDialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(display);
        float dialogWidth = 0;

        // Width is a fraction of screen width chosen by density; for example 1440 px at 640 dpi
        // takes the XXXHIGH branch and gives 864 px, while 1080 px at 480 dpi gives 810 px.
        if(display.densityDpi >= 960) {
            dialogWidth = display.widthPixels * 0.5F;
        } else if(display.densityDpi >= DisplayMetrics.DENSITY_XXXHIGH) {
            dialogWidth = display.widthPixels * 0.6F;
        } else {
            dialogWidth = display.widthPixels * 0.75F;
        }
        alertDialog.getWindow().setLayout((int) dialogWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        // title_template and alertTitle are looked up by name in the framework "android" package
        // because they have no public R.id constants.
        LinearLayout titleLayout = alertDialog.findViewById(context.getResources().getIdentifier("title_template", "id", "android"));
        ImageView iconView = alertDialog.findViewById(android.R.id.icon);
        TextView titleTextView = alertDialog.findViewById(context.getResources().getIdentifier("alertTitle", "id", "android"));
        TextView msgView = alertDialog.findViewById(android.R.id.message);
        Button positiveButton = alertDialog.findViewById(android.R.id.button1);
        Button neutralButton = alertDialog.findViewById(android.R.id.button3);
		
        try {
            // Decoding turns plus signs into spaces and %0A into line breaks; if decoding throws,
            // a fixed error text replaces the message.
            msgView.setText(URLDecoder.decode(msgView.getText().toString(), "UTF-8"));
        } catch (Exception e) {
            msgView.setText("Error: failed to decode one or multiple special characters");
        }
        try {
            titleTextView.setText(URLDecoder.decode(titleTextView.getText().toString(), "UTF-8"));
        } catch (Exception e) {
            titleTextView.setText("Unknown special characters");
        }
		
        // dp values are converted with the display density, so 20 dp at density 3.0 becomes 60 px
        // of horizontal padding and 15 dp becomes 45 px vertically.
        int titlePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, display);
        int titlePadding2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, display);
        titleLayout.setBackgroundColor(titleLayoutColor);    
        titleLayout.setGravity(Gravity.CENTER);
        titleLayout.setPadding(titlePadding, titlePadding2, titlePadding, titlePadding2);
        // The icon is forced into a 65 dp square, and FIT_XY stretches the banner to fill it
        // whatever its aspect ratio.
        int logoSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, display);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(logoSize, logoSize);
        iconParams.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, display);
        iconView.setLayoutParams(iconParams);
        iconView.setScaleType(ScaleType.FIT_XY);
        msgView.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
        msgView.setGravity(Gravity.CENTER);
        msgView.setTextColor(messageTextColor);
        msgView.setTypeface(typeface);
        titleTextView.setTypeface(typeface, typeface.isBold() ? Typeface.BOLD : Typeface.NORMAL);
        titleTextView.setTextColor(titleTextColor);
        titleTextView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // The title is capped at two lines, with overflow cut and ending in an ellipsis.
        titleTextView.setMaxLines(2);
        titleTextView.setEllipsize(TextUtils.TruncateAt.END);
        
        positiveButton.setTextColor(positiveTextColor);
        positiveButton.setTypeface(typeface);
        neutralButton.setTextColor(neutralTextColor);
        neutralButton.setTypeface(typeface);
		// The Typeface is returned only on the run that shows the dialog, since the early exit
		// returns null.
		return typeface;
	}
}

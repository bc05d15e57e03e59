package dialog.maker;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/** The "Telegram" button: opens the Telegram group; the dialog then closes. */
public class PositiveClickListener implements DialogInterface.OnClickListener {
    static final String TELEGRAM_GROUP_URL = "https://t.me/";

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((Dialog) dialog).getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TELEGRAM_GROUP_URL)));
        dialog.dismiss();
    }
}

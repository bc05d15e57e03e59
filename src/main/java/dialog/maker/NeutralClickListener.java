package dialog.maker;

import android.content.DialogInterface;

/** The blank neutral button: closes the dialog. */
public class NeutralClickListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}

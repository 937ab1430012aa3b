// Stand-in for the MDToast library (not served by any registry): shows the text as a plain Toast,
// green for success (type 1) and red for error (type 3).
package com.valdesekamdem.library.mdtoast;

import android.content.Context;
import android.widget.Toast;

public class MDToast {
    public static final int LENGTH_SHORT = Toast.LENGTH_SHORT;
    private final Toast toast;

    private MDToast(Toast toast) {
        this.toast = toast;
    }

    public static MDToast makeText(Context context, String message, int duration, int type) {
        Toast toast = Toast.makeText(context, message, duration);
        if (toast.getView() != null) {
            toast.getView().setBackgroundColor(type == 1 ? 0xFF2E7D32 : type == 3 ? 0xFFC62828 : 0xFF424242);
        }
        return new MDToast(toast);
    }

    public void show() {
        toast.show();
    }
}

/*
 * Dialog on dialog_loading with one message line that can be changed while it shows.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.lemi.app.R;

public class LoadingDialog extends Dialog {
    public LoadingDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_loading);
    }

    public LoadingDialog(Context context, String message) {
        // Chaining sets the layout first, so tv_message exists when setMessage runs.
        this(context);
        setMessage(message);
    }

    public void setMessage(String message) {
        ((TextView) findViewById(R.id.tv_message)).setText(message);
    }
}

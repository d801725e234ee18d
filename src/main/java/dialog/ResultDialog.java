/*
 * Dialog on dialog_result with an icon, a title and a message; the constructor takes the message
 * before the title.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.lemi.app.R;

public class ResultDialog extends Dialog {
    public ResultDialog(Context context, String message, String title, int iconRes) {
        super(context);
        setContentView(R.layout.dialog_result);
        ((ImageView) findViewById(R.id.iv_icon)).setImageResource(iconRes);
        ((TextView) findViewById(R.id.tv_title)).setText(title);
        ((TextView) findViewById(R.id.tv_message)).setText(message);
        // OK only dismisses; no result goes back to the caller.
        findViewById(R.id.btn_ok).setOnClickListener(v -> dismiss());
    }
}

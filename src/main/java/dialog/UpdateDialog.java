/*
 * Update prompt on dialog_update: setters fill in the version and text, and the update button
 * hands control to the listener and turns the dialog into a progress display. The caller then
 * feeds setProgress, setProgressText and onDownloadFinished.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lemi.app.R;

public class UpdateDialog extends Dialog {
    public ProgressBar progressBar;
    public TextView tvProgress;
    public Button btnUpdate;
    public View btnCancel;
    public OnUpdateListener listener;

    public UpdateDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_update);
        // Outside taps cannot close it; the back key still can, because the dialog stays
        // cancelable.
        setCanceledOnTouchOutside(false);
        progressBar = findViewById(R.id.progress);
        tvProgress = findViewById(R.id.tv_progress);
        btnUpdate = findViewById(R.id.btn_update);
        btnCancel = findViewById(R.id.btn_cancel);
        btnUpdate.setOnClickListener(v -> {
            // Disabled at once, so a second tap cannot start a second update.
            btnUpdate.setEnabled(false);
            btnUpdate.setText("下载中");
            progressBar.setVisibility(View.VISIBLE);
            tvProgress.setVisibility(View.VISIBLE);
            // listener is read at click time and must be set before the first click.
            listener.onUpdate();
        });
        // Cancel only tells the listener; dismissing is left to it.
        btnCancel.setOnClickListener(v -> listener.onCancel());
    }

    public interface OnUpdateListener {
        void onUpdate();

        void onCancel();
    }

    public void setOnUpdateListener(OnUpdateListener listener) {
        this.listener = listener;
    }

    /** A forced update has no cancel button. */
    public void setForce(boolean force) {
        // GONE also frees the button's space in the layout.
        btnCancel.setVisibility(force ? View.GONE : View.VISIBLE);
    }

    public void setVersionName(String versionName) {
        ((TextView) findViewById(R.id.tv_version)).setText(versionName);
    }

    public void setContent(String content) {
        ((TextView) findViewById(R.id.tv_content)).setText(content);
    }

    public void setProgress(int progress) {
        // Passed as given; the bar's maximum comes from the layout and is 100 unless the layout
        // sets another.
        progressBar.setProgress(progress);
    }

    public void setProgressText(int progress) {
        // For example, 42 shows "42%".
        tvProgress.setText(progress + "%");
    }

    public void onDownloadFinished() {
        // Only the label changes; the button stays disabled.
        btnUpdate.setText("下载完成");
    }
}

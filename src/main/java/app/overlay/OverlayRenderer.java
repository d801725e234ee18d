/*
 * Declares a contract for drawing an overlay from a source bitmap onto a canvas within bounds.
 */
package app.overlay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public interface OverlayRenderer {
    void setBounds(Rect bounds);
    void drawOverlay(Canvas canvas, Paint paint,Bitmap sourceBitmap);
}

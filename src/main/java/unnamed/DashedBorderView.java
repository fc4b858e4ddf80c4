/*
 * Draws a dashed, three-pixel rectangle outline rotated about its own centre, used to mark bounds
 * set from outside. setBounds stores the rectangle and rotation, restores the primary dark colour
 * and redraws. hideBorder makes the paint transparent until the next setBounds call.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.view.View;

import information.Management.Dual.photo.frame.GlassDualPhotoFrame.R;

public class DashedBorderView extends View {

    public Paint paint = new Paint();
    public int left = 50;
    public int top = 50;
    public int right = 100;
    public int bottom = 100;
    public float rotation = 50f;

    public Context context;

    public DashedBorderView(Context context) {
        super(context);
        this.context = context;
        paint.setColor(this.context.getResources().getColor(R.color.colorPrimaryDark));
    }
    public void hideBorder(){
        paint.setColor(Color.TRANSPARENT);
        invalidate();
    }
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Integer centre of the rectangle; with the defaults (100 + 50) / 2 gives 75 on each axis.
        int x = (right + left) / 2;
        int y = (bottom + top) / 2;
        canvas.translate(x, y);
        // rotation is taken as radians and converted to degrees, so 1.5708 turns the outline about
        // 90 degrees around its centre.
        canvas.rotate(rotation * 180 / 3.141593F);
        canvas.translate(-x, -y);
        paint.setStrokeWidth(3);
        paint.setStyle(Paint.Style.STROKE);
        // Dash pattern of 10 drawn, 5 gap, 5 drawn, 5 gap, starting at phase 0.
        paint.setPathEffect(new DashPathEffect(new float[]{10, 5, 5, 5}, 0));
        canvas.drawRect(left, top, right, bottom, paint);
    }
    public void setBounds(int left, int top, int right, int bottom, float rotation) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.rotation = rotation;
        paint.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        invalidate();
    }
}

// Stand-in for the BadgeView library's QBadgeView: draws a red badge in a corner of the target
// view through the target's overlay: a dot for a negative number, the count for a positive one,
// nothing for 0. No dragging; the drag listener is only kept.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

/**
 * Each setter stores a field that the overlay drawable reads on its next draw, then calls
 * invalidate on the bound target, so calling a setter before bindTarget throws; the library's
 * badge is a view that redraws itself. A count above 99 is drawn in full here, so 150 shows as
 * 150, where the library's default mode shows 99+.
 */
public class QBadgeView extends View implements Badge {
    private final float density;
    private int gravity = Gravity.END | Gravity.TOP;
    private float textSize;
    private float padding;
    private int number;
    private OnDragStateChangedListener dragListener;
    private View target;
    private final BadgeDrawable drawable = new BadgeDrawable();

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        textSize = 11 * density;
        padding = 5 * density;
    }

    public Badge bindTarget(final View target) {
        this.target = target;
        target.getOverlay().add(drawable);
        target.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                    int oldLeft, int oldTop, int oldRight, int oldBottom) {
                drawable.setBounds(0, 0, right - left, bottom - top);
            }
        });
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        this.gravity = gravity;
        target.invalidate();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        textSize = isDpValue ? size * density : size;
        target.invalidate();
        return this;
    }

    @Override
    public Badge setBadgePadding(float padding, boolean isDpValue) {
        this.padding = isDpValue ? padding * density : padding;
        target.invalidate();
        return this;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        target.invalidate();
        return this;
    }

    @Override
    public Badge setOnDragStateChangedListener(OnDragStateChangedListener l) {
        dragListener = l;
        return this;
    }

    private class BadgeDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            if (number == 0) {
                return;
            }
            String text = number < 0 ? "" : String.valueOf(number);
            paint.setTextSize(textSize);
            float h = number < 0 ? padding * 2 : paint.getFontSpacing() + padding * 2;
            float w = Math.max(h, paint.measureText(text) + padding * 2);
            Rect b = getBounds();
            int g = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection());
            float left = (g & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.LEFT ? b.left : b.right - w;
            float top = (g & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? b.bottom - h : b.top;
            paint.setColor(Color.RED);
            canvas.drawRoundRect(left, top, left + w, top + h, h / 2, h / 2, paint);
            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, left + w / 2, top + h / 2 - (paint.ascent() + paint.descent()) / 2, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}

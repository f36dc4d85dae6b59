// Stand-in for a tutorial overlay library (no served library has this API): a full-screen view on
// the activity's decor view that dims the screen, outlines the target view and shows the text; a
// tap removes it.
package unnamed;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Showcase {
    private final Activity activity;
    private String text;
    private ShowcaseShape shape = ShowcaseShape.CIRCLE;
    private int padding;
    private int cornerRadius;
    private int color = Color.WHITE;
    private int offsetX;
    private int offsetY;
    private View target;

    private Showcase(Activity activity) {
        this.activity = activity;
    }

    public static class Builder {
        private final Showcase showcase;

        public Builder(Activity activity) {
            showcase = new Showcase(activity);
        }

        public Builder setText(String text) {
            showcase.text = text;
            return this;
        }

        public Builder setShape(ShowcaseShape shape) {
            showcase.shape = shape;
            return this;
        }

        public Builder setPadding(int padding) {
            showcase.padding = padding;
            return this;
        }

        public Builder setCornerRadius(int cornerRadius) {
            showcase.cornerRadius = cornerRadius;
            return this;
        }

        public Builder setColor(int color) {
            showcase.color = color;
            return this;
        }

        public Builder setOffset(int x, int y) {
            showcase.offsetX = x;
            showcase.offsetY = y;
            return this;
        }

        public Builder setTarget(View target) {
            showcase.target = target;
            return this;
        }

        public Showcase build() {
            return showcase;
        }
    }

    void show(Runnable onDismiss) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        Overlay overlay = new Overlay();
        overlay.setOnClickListener(v -> {
            decor.removeView(overlay);
            onDismiss.run();
        });
        decor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private final class Overlay extends FrameLayout {
        private final TextView textView;
        private final Path mark = new Path();
        private final Path dim = new Path();
        private final Paint dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        Overlay() {
            super(activity);
            setWillNotDraw(false);
            dimPaint.setColor(0xB0000000);
            outlinePaint.setColor(color);
            outlinePaint.setStyle(Paint.Style.STROKE);
            outlinePaint.setStrokeWidth(6);
            dim.setFillType(Path.FillType.EVEN_ODD);
            textView = new TextView(activity);
            textView.setText(text);
            textView.setTextColor(Color.WHITE);
            textView.setTextSize(18);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(48, 48, 48, 48);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER_VERTICAL));
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            super.onLayout(changed, left, top, right, bottom);
            mark.reset();
            if (target == null) {
                return;
            }
            int[] own = new int[2];
            int[] at = new int[2];
            getLocationInWindow(own);
            target.getLocationInWindow(at);
            float x = at[0] - own[0] + offsetX;
            float y = at[1] - own[1] + offsetY;
            RectF area = new RectF(x - padding, y - padding, x + target.getWidth() + padding, y + target.getHeight() + padding);
            if (shape == ShowcaseShape.CIRCLE) {
                mark.addCircle(area.centerX(), area.centerY(), Math.max(area.width(), area.height()) / 2, Path.Direction.CW);
            } else {
                mark.addRoundRect(area, cornerRadius, cornerRadius, Path.Direction.CW);
            }
            // The text goes on the side of the mark with more room.
            textView.setY(area.centerY() < getHeight() / 2f ? area.bottom : area.top - textView.getHeight());
        }

        @Override
        protected void onDraw(Canvas canvas) {
            dim.reset();
            dim.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            dim.addPath(mark);
            canvas.drawPath(dim, dimPaint);
            canvas.drawPath(mark, outlinePaint);
        }
    }
}

// Stand-in for at.grabner:circleprogress (CircleProgressView), which no registry here serves.
package at.grabner.circleprogress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as its value goes from 0 to 100, with a text in the
 * middle. Only the members the SDK calls: value, text and the bar, rim, text and unit colours.
 */
public class CircleProgressView extends View {
  private static final float MAX_VALUE = 100f;

  private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final RectF circle = new RectF();
  private float value;
  private String text = "";
  private int unitColor = Color.BLACK;

  public CircleProgressView(Context context) {
    this(context, null);
  }

  public CircleProgressView(Context context, AttributeSet attrs) {
    super(context, attrs);
    float density = getResources().getDisplayMetrics().density;
    rimPaint.setStyle(Paint.Style.STROKE);
    rimPaint.setStrokeWidth(2 * density);
    rimPaint.setColor(0x33000000);
    barPaint.setStyle(Paint.Style.STROKE);
    barPaint.setStrokeWidth(2 * density);
    barPaint.setStrokeCap(Paint.Cap.ROUND);
    barPaint.setColor(Color.BLACK);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textPaint.setTextSize(10 * density);
    textPaint.setColor(Color.BLACK);
  }

  /** Clamped to 0..100. */
  public void setValue(float value) {
    this.value = Math.max(0f, Math.min(MAX_VALUE, value));
    invalidate();
  }

  public float getValue() {
    return value;
  }

  public void setText(String text) {
    this.text = text == null ? "" : text;
    invalidate();
  }

  public String getText() {
    return text;
  }

  /** One colour paints the bar; with several the bar is drawn in the first one. */
  public void setBarColor(int... colors) {
    if (colors != null && colors.length > 0) {
      barPaint.setColor(colors[0]);
      invalidate();
    }
  }

  public void setRimColor(int color) {
    rimPaint.setColor(color);
    invalidate();
  }

  public void setTextColor(int color) {
    textPaint.setColor(color);
    invalidate();
  }

  /** Colour of the unit; this ring draws no unit apart from the text, so it is only kept. */
  public void setUnitColor(int color) {
    unitColor = color;
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    float inset = barPaint.getStrokeWidth() / 2;
    float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
        getHeight() - getPaddingTop() - getPaddingBottom());
    float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
    float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
    circle.set(left + inset, top + inset, left + size - inset, top + size - inset);
    canvas.drawArc(circle, 0, 360, false, rimPaint);
    canvas.drawArc(circle, -90, 360 * value / MAX_VALUE, false, barPaint);
    if (!text.isEmpty()) {
      float baseline = circle.centerY() - (textPaint.descent() + textPaint.ascent()) / 2;
      canvas.drawText(text, circle.centerX(), baseline, textPaint);
    }
  }
}

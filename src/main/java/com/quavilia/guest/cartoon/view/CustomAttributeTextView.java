/*
 * Renders a TextAttribute as styled text. The plain content becomes a SpannableString, and each
 * attribute entry replaces the characters between its start and end indexes with a TagSpan. A
 * TagSpan draws its text centred over a rounded rectangle filled with a gradient. The text is
 * always set, even when parsing or span creation fails partway through. TagSpan works out its own
 * width in getSize, and draw then reuses that width.
 */
package com.quavilia.guest.cartoon.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.AppConfig;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.util.AttributeSet;

import com.quavilia.guest.index.entity.TextAttribute;

import java.util.List;

public class CustomAttributeTextView extends AppCompatTextView {

    public CustomAttributeTextView(Context context) {
        this(context, null);
    }

    public CustomAttributeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomAttributeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * An overload taking the attribute model rather than a CharSequence. A null argument returns
     * early and leaves the current text in place.
     */
    public void setText(TextAttribute text) {
        if (text == null) {
            return;
        }

        SpannableString spanString = new SpannableString(text.getContent());

        // A failure on any entry, such as a bad index or a range rejected by setSpan, stops the
        // loop there. Spans added before it stay, and later entries are skipped.
        try {
            List<TextAttribute.AttributesBean> attributesBeans = text.getAttributes();
            if (null != attributesBeans && attributesBeans.size() > 0) {
                for (int i = 0; i < attributesBeans.size(); i++) {
                    TextAttribute.AttributesBean attrs = attributesBeans.get(i);
                    // Start and end are parsed to int before setSpan; setSpan rejects ranges
                    // outside the text or with end before start.
                    spanString.setSpan(new TagSpan(getContext(), attrs), AppConfig.getInstance().parseInt(attrs.getIndex_start()), AppConfig.getInstance().parseInt(attrs
                            .getIndex_end()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on both success and failure, so the content appears, possibly without its
            // styling.
            super.setText(spanString);
        }

    }

    /**
     * A replacement span sized as the measured text plus one radius of padding on each side.
     * getSize stores that width in the width field, and draw uses it for the background and for
     * centring, so draw depends on getSize having run for the same text.
     */
    public class TagSpan extends ReplacementSpan {
        public int textColor;
        public float textSize;
        public boolean bold;
        public int bgStartColor;
        public int bgEndColor;
        public int radius;
        public int width;

        public TagSpan() {
        }

        /**
         * Zero values mean "unset" here. Text colour falls back to white, the start colour to
         * black, and the end colour to the start colour, which gives a solid fill. The text size
         * is converted from dp only when positive; otherwise it stays 0, and draw then keeps the
         * paint's size.
         */
        public TagSpan(Context context, int textColor, int textSize, boolean fakeBold, int
                bgStartColor,
                       int
                               bgEndColor, int radius) {
            this.textColor = textColor;
            if (textSize > 0) {
                this.textSize = dpToPx(context, textSize);
            }
            this.bold = fakeBold;
            if (this.textColor == 0) {
                this.textColor = Color.parseColor("#FFFFFF");
            }
            this.bgStartColor = bgStartColor;
            if (this.bgStartColor == 0) {
                this.bgStartColor = Color.parseColor("#000000");
            }
            this.bgEndColor = bgEndColor;
            if (this.bgEndColor == 0) {
                this.bgEndColor = this.bgStartColor;
            }
            this.radius = radius;
        }

        /**
         * Unlike the other constructor, this one applies no colour defaults. Unparseable colours
         * stay 0, and a text colour of 0 makes draw keep the paint's colour. Only the exact string
         * "1" enables fake bold, and the radius string is read as dp and converted to pixels.
         */
        public TagSpan(Context context, TextAttribute.AttributesBean attrs) {
            int textColor = parseColorSafe(attrs.getText_color());
            int textSize = parseIntSafe(attrs.getText_size());
            boolean fontBold = "1".equals(attrs.getFake_bold());
            int bgStartColor = parseColorSafe(attrs.getBg_color_start());
            int bgEndColor = parseColorSafe(attrs.getBg_color_end());
            int radius = dpToPx(context, parseFloatSafe(attrs.getBg_radius()));
            this.textColor = textColor;
            if (textSize > 0) {
                this.textSize = dpToPx(context, textSize);
            }
            this.bold = fontBold;
            this.bgStartColor = bgStartColor;
            this.bgEndColor = bgEndColor;
            this.radius = radius;
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            // For example, text measuring 40 px with a radius of 8 gives a width of 40 + 16 = 56.
            int width = (int) (paint.measureText(text, start, end) + this.radius * 2);
            this.width = width;
            return width;
        }

        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            try {
                final int color = paint.getColor();
                final float size = paint.getTextSize();

                // background
                LinearGradient linearGradient = new LinearGradient(x, y, x + width, bottom - top + y, bgStartColor, bgEndColor, Shader.TileMode
                        .CLAMP);
                paint.setShader(linearGradient);
                paint.setAntiAlias(true);  //set antialias
                // The rectangle spans from the font ascent to the descent around the baseline y,
                // horizontally covering the padded width.
                RectF rectF = new RectF(x, paint.ascent() + y, x + width, paint.descent() + y);
                canvas.drawRoundRect(rectF, this.radius, this.radius, paint);

                // Chosen before paint.reset(), which would discard the original colour.
                int colorVal = this.textColor != 0 ? this.textColor : color;

                // text
                paint.reset();
                paint.setFakeBoldText(this.bold);
                paint.setTextSize(this.textSize > 0 ? this.textSize : size);
                paint.setColor(colorVal);
                paint.setTextAlign(Paint.Align.CENTER);
                // With centre alignment, x + width / 2 places the text in the middle of the padded
                // box. width / 2 is integer division, so odd widths round down.
                canvas.drawText(text, start, end, x + this.width / 2, y, paint);
            } catch (Throwable e) {
                // Any drawing failure is logged and that span simply draws nothing further.
                e.printStackTrace();
            }
        }

        /**
         * Any parse failure, including null or malformed input, yields 0, which the callers treat
         * as "unset".
         */
        private int parseColorSafe(String color) {
            try {
                return Color.parseColor(color);
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return 0;
        }

        private int parseIntSafe(String num) {
            return parseIntOrDefault(num, 0);
        }

        private float parseFloatSafe(String num) {
            try {
                return Float.parseFloat(num);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return 0;
        }

        /**
         * Integer.valueOf throws NumberFormatException for null or non-numeric text, and that
         * exception is caught so the default is returned.
         */
        private int parseIntOrDefault(String num, int defaultValue) {
            try {
                return Integer.valueOf(num);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            return defaultValue;
        }

        /**
         * Rounds to the nearest pixel. For example, 5 dp at density 1.5 gives 7.5 + 0.5 = 8.0, so
         * 8 px.
         */
        private int dpToPx(Context context, float dp) {
            float scale = context.getResources().getDisplayMetrics().density;
            return (int) (dp * scale + 0.5f);
        }
    }
}

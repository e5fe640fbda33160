package com.iflytek.inputmethod.wear;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

/**
 * Saves a PNG of an activity's window under target/screens: Robolectric draws no text here, so
 * the laid-out view tree is painted with AWT (backgrounds, plain shapes, text, check boxes).
 */
final class SettingsScreenshot {

    static File save(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        BufferedImage image = new BufferedImage(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
        paint(root, g, 0, 0);
        g.dispose();
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        ImageIO.write(image, "png", file);
        return file;
    }

    private static void paint(View view, Graphics2D g, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int w = view.getWidth();
        int h = view.getHeight();
        fill(view.getBackground(), g, x, y, w, h);
        if (view instanceof ImageView) {
            fill(((ImageView) view).getDrawable(), g, x + view.getPaddingLeft(), y + view.getPaddingTop(),
                    w - view.getPaddingLeft() - view.getPaddingRight(), h - view.getPaddingTop() - view.getPaddingBottom());
        }
        if (view instanceof CompoundButton) {
            int side = Math.min(w, h) / 2;
            int bx = x + (w - side) / 2;
            int by = y + (h - side) / 2;
            g.setColor(Color.WHITE);
            g.drawRect(bx, by, side, side);
            if (((CompoundButton) view).isChecked()) {
                g.fillRect(bx + 3, by + 3, side - 5, side - 5);
            }
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            g.setColor(new Color(text.getCurrentTextColor(), true));
            g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, Math.max(1, Math.round(text.getTextSize()))));
            int baseline = y + (h + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2;
            String line = String.valueOf(text.getText());
            int left = x + text.getPaddingLeft();
            if (centered(text) || view.getParent() instanceof LinearLayout && centered((LinearLayout) view.getParent())) {
                left = x + (w - g.getFontMetrics().stringWidth(line)) / 2;
            }
            g.drawString(line, left, baseline);
        }
        if (view instanceof WebView) {
            page((WebView) view, g, x, y);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                paint(child, g, x + child.getLeft() - group.getScrollX(), y + child.getTop() - group.getScrollY());
            }
        }
    }

    /** No WebView renders here: the text of a loaded asset page is drawn, one block a line. */
    private static void page(WebView web, Graphics2D g, int x, int y) {
        String url = shadowOf(web).getLastLoadedUrl();
        String prefix = "file:///android_asset/";
        if (url == null || !url.startsWith(prefix)) {
            return;
        }
        String html;
        try (InputStream in = web.getContext().getAssets().open(url.substring(prefix.length()))) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return;
        }
        String body = html.replaceAll("(?s).*<body>|</body>.*", "");
        g.setColor(Color.WHITE);
        g.setFont(new Font(Font.SANS_SERIF, Font.PLAIN, 16));
        int line = y + 24;
        for (String block : body.split("</(h1|p)>")) {
            g.drawString(block.replaceAll("<[^>]*>", "").trim(), x + 10, line);
            line += 24;
        }
    }

    /** Robolectric measures text narrower than AWT draws it, so centred text is centred again. */
    private static boolean centered(View view) {
        int gravity = view instanceof TextView ? ((TextView) view).getGravity() : ((LinearLayout) view).getGravity();
        return (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
    }

    private static void fill(Drawable drawable, Graphics2D g, int x, int y, int w, int h) {
        int color;
        if (drawable instanceof ColorDrawable) {
            color = ((ColorDrawable) drawable).getColor();
        } else if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getColor() != null) {
            ColorStateList colors = ((GradientDrawable) drawable).getColor();
            color = colors.getDefaultColor();
        } else if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            color = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        } else {
            return;
        }
        g.setColor(new Color(color, true));
        if (drawable instanceof GradientDrawable && ((GradientDrawable) drawable).getShape() == GradientDrawable.OVAL) {
            g.fillOval(x, y, w, h);
        } else {
            g.fillRect(x, y, w, h);
        }
    }
}

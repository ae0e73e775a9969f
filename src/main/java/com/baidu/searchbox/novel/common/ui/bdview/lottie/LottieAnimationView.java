package com.baidu.searchbox.novel.common.ui.bdview.lottie;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * The module's animation view, an ImageView that shows its image and keeps an animation's play
 * state. The animations it names are asset JSON files; an animation plays only once its asset is
 * found, so with none shipped the view stays on its image and isAnimating() stays false, as a
 * Lottie view does before its composition has loaded. A found asset shows its first layer, the
 * one solid layer of the placeholder art shipped, in that layer's colour.
 */
public class LottieAnimationView extends ImageView {

    private boolean animationFound;
    private boolean playing;

    public LottieAnimationView(Context context) {
        super(context);
    }

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Names the animation's asset; a missing asset leaves the view on its image. */
    public void setAnimation(String assetName) {
        animationFound = false;
        try (InputStream in = getContext().getAssets().open(assetName)) {
            animationFound = in != null;
            JSONObject layer = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8))
                    .getJSONArray("layers").getJSONObject(0);
            setImageDrawable(new ColorDrawable(Color.parseColor(layer.getString("sc"))));
        } catch (IOException | JSONException e) {
            // no such asset (or no solid layer): nothing to play or show
        }
    }

    public void playAnimation() {
        playing = true;
    }

    public void cancelAnimation() {
        playing = false;
    }

    public boolean isAnimating() {
        return playing && animationFound;
    }

    /** No frames are drawn, so there is no frame to move to. */
    public void setProgress(float progress) {
    }
}

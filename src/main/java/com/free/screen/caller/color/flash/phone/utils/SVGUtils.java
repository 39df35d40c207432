/*
 * Loads an SVGA animation from the app assets and parses it asynchronously with SVGAParser. Once
 * parsing completes, it puts the animation on the given SVGAImageView and starts playing it.
 */
package com.free.screen.caller.color.flash.phone.utils;

import android.content.res.AssetManager;

import com.free.screen.caller.color.flash.phone.LauncherApplication;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.IOException;
import java.io.InputStream;

import org.jetbrains.annotations.NotNull;

public class SVGUtils {

    public static void setSVGAResources(String svgaPath, SVGAImageView svgaImageView) {

        final AssetManager assetManager = LauncherApplication.getContext().getAssets();
        try {
            // A missing asset throws IOException here, which is swallowed below; a parse error is
            // ignored in onError as well, so the view keeps whatever it showed before.
            InputStream inputStream = assetManager.open(svgaPath);
            SVGAParser svgaParser = new SVGAParser(LauncherApplication.getContext());
            svgaParser.parse(inputStream, "", new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                    // Wrapping the parsed entity in an SVGADrawable is what lets the view render
                    // it; startAnimation must come after setImageDrawable so there is something to
                    // play.
                    SVGADrawable drawable = new SVGADrawable(svgaVideoEntity);
                    svgaImageView.setImageDrawable(drawable);
                    svgaImageView.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, true);
        } catch (IOException e) {

        }
    }
}

// Stand-in for SVGAPlayer's SVGAVideoEntity, written for this project: the parsed result of one .svga file (no frames are decoded).
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    final String cacheKey;
    final int byteCount;

    SVGAVideoEntity(String cacheKey, int byteCount) {
        this.cacheKey = cacheKey;
        this.byteCount = byteCount;
    }
}

package com.free.screen.caller.color.flash.phone;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of this app's GlideRequests.
 */
public final class GlideOptions extends RequestOptions implements Cloneable {
}

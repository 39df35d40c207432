/*
 * Walks every start tag of the file in one pull-parser pass and fills a new AppIconItem. The
 * stream is closed in finally even when parsing throws. Any I/O or XML error, including a missing
 * file, reaches the caller.
 */
package com.free.screen.caller.color.flash.phone.theme.style;

import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads a theme's app_icon_config.xml:
 * {@code <item component="ComponentInfo{pkg/cls}" drawable="ic_x"/>} maps a component to the
 * icon file files/<package>/ic_x.png; {@code <item name="key" value="v"/>} is a style value.
 */
public class AppIconParser {

    public AppIconItem parse(Context context, String path) throws Exception {
        AppIconItem item = new AppIconItem();
        InputStream inputStream = new FileInputStream(path);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                // Attributes, not tag names, decide what a tag means. A tag with both component
                // and drawable is an icon mapping; otherwise a tag with name is a style value; all
                // other tags are ignored.
                if (eventType == XmlPullParser.START_TAG) {
                    String component = parser.getAttributeValue(null, "component");
                    String drawable = parser.getAttributeValue(null, "drawable");
                    String name = parser.getAttributeValue(null, "name");
                    if (!TextUtils.isEmpty(component) && !TextUtils.isEmpty(drawable)) {
                        ComponentName componentName = ComponentName.unflattenFromString(
                                component.replace("ComponentInfo{", "").replace("}", ""));
                        if (componentName != null) {
                            // A later tag for the same component overwrites the earlier one, and
                            // the same holds for style names.
                            item.putComponent(componentName, drawable);
                        }
                    } else if (!TextUtils.isEmpty(name)) {
                        // The value is null when the tag has no value attribute, and it is stored
                        // as null.
                        item.putStyle(name, parser.getAttributeValue(null, "value"));
                    }
                }
                eventType = parser.next();
            }
        } finally {
            inputStream.close();
        }
        return item;
    }
}

/*
 * Streams the file with a pull parser and returns the trimmed text of the first name element
 * anywhere in the document. The file is closed on every path.
 */
package com.free.screen.caller.color.flash.phone.theme.style;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Reads the title of an unpacked theme from its theme_app.xml ({@code <theme><name>Title</name></theme>}).
 */
public class AppNameParser {

    public String parse(Context context, String path) throws Exception {
        InputStream inputStream = new FileInputStream(path);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "utf-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_TAG && "name".equals(parser.getName())) {
                    // Returns at the first match. nextText throws if that element holds child
                    // elements instead of plain text.
                    return parser.nextText().trim();
                }
                eventType = parser.next();
            }
        } finally {
            inputStream.close();
        }
        // Reached only when the document ends without any name element, so callers get an
        // exception rather than null.
        throw new IllegalArgumentException("No theme name in " + path);
    }
}

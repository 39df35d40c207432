// Stand-in for uCrop's UCropFragment, written for this project: only the default output format the app reads.
package com.yalantis.ucrop;

import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

public class UCropFragment extends Fragment {
    public static final Bitmap.CompressFormat DEFAULT_COMPRESS_FORMAT = Bitmap.CompressFormat.JPEG;
}

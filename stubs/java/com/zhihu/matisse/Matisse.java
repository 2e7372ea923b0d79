// Stand-in for the Matisse image picker's com.zhihu.matisse.Matisse (not served by any registry).
// It has no picker screen of its own: forResult hands the pick to the system's content chooser for
// the chosen file kinds, and obtainResult reads the Uris that come back (none when nothing is picked).
package com.zhihu.matisse;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import com.zhihu.matisse.engine.ImageEngine;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class Matisse {
    private final Activity activity;

    private Matisse(Activity activity) {
        this.activity = activity;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(activity, mimeTypes);
    }

    public static List<Uri> obtainResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data == null) {
            return uris;
        }
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    public static final class SelectionCreator {
        private final Activity activity;
        private final Set<MimeType> mimeTypes;
        private int maxSelectable = 1;

        SelectionCreator(Activity activity, Set<MimeType> mimeTypes) {
            this.activity = activity;
            this.mimeTypes = mimeTypes;
        }

        /**
         * Matisse keeps the arguments of countable, theme, gridExpectedSize, restrictOrientation,
         * thumbnailScale and imageEngine for its own picker. This stub drops them and only returns
         * the creator.
         */
        public SelectionCreator countable(boolean countable) {
            return this;
        }

        public SelectionCreator theme(int themeId) {
            return this;
        }

        public SelectionCreator maxSelectable(int maxSelectable) {
            this.maxSelectable = maxSelectable;
            return this;
        }

        public SelectionCreator gridExpectedSize(int size) {
            return this;
        }

        public SelectionCreator restrictOrientation(int orientation) {
            return this;
        }

        public SelectionCreator thumbnailScale(float scale) {
            return this;
        }

        public SelectionCreator imageEngine(ImageEngine engine) {
            return this;
        }

        /**
         * Unlike Matisse, which stops a pick at maxSelectable items, this stub only turns multiple
         * choice on when the limit is above 1. The system chooser then sets no cap.
         */
        public void forResult(int requestCode) {
            String[] types = new String[mimeTypes.size()];
            int i = 0;
            for (MimeType t : mimeTypes) {
                types[i++] = t.mimeTypeName;
            }
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .setType(types.length == 1 ? types[0] : "*/*")
                    .putExtra(Intent.EXTRA_MIME_TYPES, types)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, maxSelectable > 1);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

/*
 * Shows one zoomable image in a pager page. newInstance puts the item into the fragment's
 * arguments under "args_item". onViewCreated reads it back and has Glide load it as a bitmap into
 * an ImageViewTouch scaled to fit the screen. The branch on the path prefix chooses a network URI
 * or a local file as the source.
 */
package cn.zalvelio.www.ezonrunning.ui.common;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.zalvelio.www.ezonrunning.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.imagezoom.ImageViewTouch;
import com.imagezoom.ImageViewTouchBase;

import java.io.File;

public class ImagePreviewFragment extends Fragment {
    /**
     * The item travels in the arguments Bundle rather than a field, because Android restores
     * arguments when it recreates the fragment.
     */
    public static ImagePreviewFragment newInstance(ImagePreviewItem item) {
        ImagePreviewFragment fragment = new ImagePreviewFragment();
        Bundle args = new Bundle();
        args.putParcelable("args_item", item);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_item_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ImagePreviewItem item = this.getArguments().getParcelable("args_item");
        // A missing item leaves the inflated layout blank.
        if (item == null) {
            return;
        }
        ImageViewTouch photoView = view.findViewById(R.id.image_view);
        photoView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);
        String imagePath = item.getImagePath();
        // Any path beginning with "http", which includes "https", is parsed as a Uri. Anything
        // else, such as "/sdcard/a.jpg", is opened as a File.
        if (imagePath.startsWith("http")) {
            // Requests a transparent placeholder, high priority, no fade-in, and decoding at the
            // root view's measured width and height.
            Glide.with(this)
                    .asBitmap()
                    .load((Object) Uri.parse(imagePath))
                    .apply(new RequestOptions()
                            .placeholder(R.color.transparent)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                    .into(photoView);
        } else {
            // The options are the same as in the remote branch; only the load source differs.
            Glide.with(this)
                    .asBitmap()
                    .load((Object) new File(imagePath))
                    .apply(new RequestOptions()
                            .placeholder(R.color.transparent)
                            .priority(Priority.HIGH)
                            .dontAnimate()
                            .override(view.getMeasuredWidth(), view.getMeasuredHeight()))
                    .into(photoView);
        }
    }
}

/*
 * Builds one photo-viewer page from its argument bundle: the asset photo loaded with Glide, a
 * title, and a caption whose visibility the fragment tracks. newInstance puts the strings and the
 * first caption flag into arguments so they outlive recreation, while the helper lives only in a
 * field and is rebuilt from the hosting activity when absent. showCaption changes the flag and,
 * once a view exists, the caption on screen.
 */
package com.mivorio.dev660614.app790289;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

/**
 * One page of the photo viewer: the photo, its title and, when shown, its caption.
 */
public class PhotoViewerFragment extends Fragment {
    private PhotoHelper helper;
    /**
     * Caption visibility for this page; onCreate seeds it from the captionShown argument,
     * showCaption changes it, and onCreateView applies it to a new view.
     */
    private boolean captionShown;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption, boolean captionShown, PhotoHelper helper) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString("assetPath", assetPath);
        args.putString("title", title);
        args.putString("caption", caption);
        args.putBoolean("captionShown", captionShown);
        fragment.setArguments(args);
        fragment.helper = helper;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        captionShown = getArguments().getBoolean("captionShown");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_page, container, false);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // Pages the pager restores after a rotation come without their helper.
        if (helper == null) {
            helper = PhotoHelper.create(getActivity());
        }
        helper.registerForContextMenu(photo);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString("title"));
        TextView caption = (TextView) view.findViewById(R.id.caption);
        caption.setText(args.getString("caption"));
        caption.setVisibility(captionShown ? View.VISIBLE : View.GONE);
        // atMost with override keeps the decoded bitmap within BitmapLimits on each side without
        // scaling it up, and dontTransform leaves out any crop or fit.
        Glide.with(this)
                .load(Uri.parse("file:///android_asset/" + args.getString("assetPath")))
                .asBitmap()
                .atMost()
                .dontTransform()
                .override(BitmapLimits.maxWidth, BitmapLimits.maxHeight)
                .into(photo);
        return view;
    }

    /**
     * Shows or hides the caption; a caption shown with animate fades in.
     */
    public void showCaption(boolean visible, boolean animate) {
        captionShown = visible;
        View view = getView();
        // Before onCreateView, or after the view is gone, only the flag changes; the next
        // onCreateView applies it.
        if (view != null) {
            View caption = view.findViewById(R.id.caption);
            caption.setVisibility(visible ? View.VISIBLE : View.GONE);
            if (animate) {
                // AnimationStarter skips a hidden (GONE) caption.
                AlphaAnimation fade = new AlphaAnimation(0f, 1f);
                fade.setDuration(300);
                caption.post(new AnimationStarter(caption, fade));
            }
        }
    }
}

/*
 * Full-screen dialog that shows one ad image decoded from a local file path passed in its
 * arguments. newInstance packs that path and two other PushUrlModel strings into the argument
 * bundle. onCreateView then inflates the layout, binds the views, decodes the path and wires the
 * click handlers. When decoding yields no bitmap the dialog dismisses itself, and a tap on the
 * image container closes it. The path is kept in imageUrl, which onViewStateRestored can overwrite
 * from saved state.
 */
package com.mitetro.mplus.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.image.SmartImageView;
import com.mitetro.mplus.R;
import com.mitetro.mplus.data.model.PushUrlModel;
import com.mitetro.mplus.ui.widget.FitImageView;
import com.mitetro.mplus.util.LogUtil;

public class AdvertisementFragment extends  android.support.v4.app.DialogFragment {

    private WebView webView;
    private Button closeButton;
    private FrameLayout adContainer;
    private LinearLayout topLayout;
    private SmartImageView smartImage;
    private TextView titleText;
    private TextView descText;
    private TextView urlText;
    private LinearLayout actionLayout;
    private FitImageView imageView;
    private FrameLayout imageContainer;

    private String imageUrl;

    /**
     * pushUrl must be non-null, because its URL is read for logging before anything else; the read
     * flag and the URL type are stored too, under the keys read and urlType.
     */
    public static AdvertisementFragment newInstance(PushUrlModel pushUrl) {
        LogUtil.logDebug("AdvertisementFragment", "newInstance:"+pushUrl.getUrl());
        AdvertisementFragment fragment = new AdvertisementFragment();
        Bundle args = new Bundle();
        args.putString("url", pushUrl.getUrl());
        LogUtil.logDebug("AdvertisementFragment","url = "+pushUrl.getUrl());


        args.putString("read",pushUrl.getPushRead());
        args.putString("urlType",pushUrl.getUrlType());


        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, and the theme supplies the full-screen look
        // without an action bar.
        setStyle(0, R.style.AppTheme_NoActionBar_BlackFull);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image_advertisement,
                container, false);

        // bindViews must run first, because loadAdImage uses actionLayout, imageView and
        // imageContainer.
        bindViews(view);
        loadAdImage();
        saveImageUrl(savedInstanceState);

        return view;
    }

    private void saveImageUrl(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.putString("imageUrl", imageUrl);
        }
    }

    private void loadAdImage() {
        // Without arguments, imageUrl keeps whatever value it already holds.
        Bundle args = getArguments();
        if (args != null) {
            imageUrl = args.getString("url");
        }


        // The action panel is made visible before the decode, whatever the outcome of the decode.
        actionLayout.setVisibility(View.VISIBLE);
        // The url argument is a local image file; dismiss when it cannot be decoded
        Bitmap bitmap = BitmapFactory.decodeFile(imageUrl);
        // Closes only when isAdded() returns true; otherwise the empty image view stays on screen.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else if(isAdded()){
            dismiss();
        }
        imageContainer.setOnClickListener(new ButtonClickListener(this));
        actionLayout.setOnClickListener(new NoopClickListener(this));
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // This runs after onCreateView, so a restored value only updates the field and does not
        // reload the image. Only a non-null saved value replaces imageUrl.
        if (savedInstanceState!= null && savedInstanceState.getString("imageUrl", null) != null) {
            imageUrl = savedInstanceState.getString("imageUrl", null);
        }
    }
    
    /**
     * A tap on the image container closes the ad; the action panel inside it swallows its own taps.
     */
    void onButtonClick() {
        dismiss();
    }

    /**
     * Looks up each view by id in the inflated layout; a missing id leaves that field null, and a
     * widget of the wrong type throws ClassCastException.
     */
    private void bindViews(View view) {
    	webView = (WebView) view.findViewById(R.id.advertisement_webview);
    	closeButton = (Button) view.findViewById(R.id.admessage_close);
    	adContainer = (FrameLayout) view.findViewById(R.id.fragment_admessage_container);
    	topLayout = (LinearLayout) view.findViewById(R.id.ad_message_panel);
    	smartImage = (SmartImageView) view.findViewById(R.id.ad_message_image);
    	titleText = (TextView) view.findViewById(R.id.ad_message_title);
    	descText = (TextView) view.findViewById(R.id.ad_message_desc);
    	urlText = (TextView) view.findViewById(R.id.ad_message_url);
    	actionLayout = (LinearLayout) view.findViewById(R.id.ad_message_action_panel);
        imageView = (FitImageView) view.findViewById(R.id.ad_message_image2);
    	imageContainer = (FrameLayout) view.findViewById(R.id.fragment_admessage_image_container);
    }


}

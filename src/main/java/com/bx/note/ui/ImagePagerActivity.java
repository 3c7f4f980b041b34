package com.bx.note.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bx.note.R;
import com.bx.note.base.BaseActivity;
import com.bx.note.utils.GlideUtil;
import com.bx.note.utils.eventbus.EventBusMessage;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 笔记图片预览，可删除
 */
public class ImagePagerActivity extends BaseActivity {
    private ArrayList<String> imgUrls;
    private ViewPager image_pager;

    /**
     * imgUrls and position go in as extras. position picks the first page shown, and options are
     * passed on to startActivity.
     */
    public static void startImagePagerActivity(Context context, ArrayList<String> imgUrls, int position, Bundle options) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        intent.putStringArrayListExtra("imgUrls", imgUrls);
        intent.putExtra("position", position);
        context.startActivity(intent, options);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_image_pager;
    }

    @Override
    public void init() {
        imgUrls = getIntent().getStringArrayListExtra("imgUrls");
        image_pager = findViewById(R.id.image_pager);
        image_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return imgUrls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(ImagePagerActivity.this);
                GlideUtil.loadImage(ImagePagerActivity.this, imgUrls.get(position), imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }

            // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so the page of a
            // removed URL does not stay on screen.
            @Override
            public int getItemPosition(@NonNull Object object) {
                return POSITION_NONE;
            }
        });
        // ViewPager clamps an out-of-range position. A missing extra opens the first image.
        image_pager.setCurrentItem(getIntent().getIntExtra("position", 0));
        findViewById(R.id.image_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteImage();
            }
        });
    }

    private void deleteImage() {
        // Subscribers receive the index as it was before this removal, which is also the index
        // among the note's images.
        int position = image_pager.getCurrentItem();
        EventBusMessage message = new EventBusMessage();
        message.requestCode = EventBusMessage.DELETEPREVICEIMAGE;
        message.resultObj = position;
        EventBus.getDefault().post(message);
        imgUrls.remove(position);
        // Deleting the last image closes the preview instead of leaving an empty pager.
        if (imgUrls.isEmpty()) {
            finish();
        } else {
            image_pager.getAdapter().notifyDataSetChanged();
        }
    }
}

/*
 * Shows the images listed in the intent's paths extra as full-screen pages of a ViewPager, opening
 * at the position extra (default 0). Each path gets an ImageView loaded by ImageLoader. Any tap on
 * an image closes the screen, and finish adds a scale-and-fade exit animation. With no intent,
 * nothing is built.
 */
package cn.egame.terminal.snsforgame.internal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.egame.terminal.snsforgame.R;
import cn.egame.terminal.snsforgame.ui.ImagePagerAdapter;
import cn.egame.terminal.snsforgame.ui.ImageOptions;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

// 游戏截图
public class ImageViewerActivity extends Activity implements View.OnClickListener {

    private int startPosition;

    private String[] paths;
    private List imageViews;
    private ViewPager viewPager;
    private RelativeLayout.LayoutParams imageLayoutParams;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.egame_screenshots_viewer);

        Intent intent = getIntent();
        if (intent != null) {
            paths = intent.getStringArrayExtra("paths");
            startPosition = intent.getIntExtra("position", 0);
            initViews();
        }
    }

    private void initViews() {
        // Every page shares this one match-parent LayoutParams object.
        imageViews = new ArrayList();
        imageLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);

        viewPager = (ViewPager) findViewById(R.id.viewpager);

        for (String path : paths) {
            addImage(path);
        }

        ImagePagerAdapter adapter = new ImagePagerAdapter(this, imageViews);
        viewPager.setAdapter(adapter);
        // Set after the adapter, so the pager can jump to the requested page.
        viewPager.setCurrentItem(startPosition);
    }

    private void addImage(String path) {
        ImageView image = new ImageView(this);
        image.setLayoutParams(imageLayoutParams);
        // FIT_XY stretches each image to fill the page without keeping its aspect ratio.
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setOnClickListener(this);

        ImageLoader.getInstance().displayImage(path, image, ImageOptions.gameShotOptions);
        imageViews.add(image);
    }

    @Override
    public void onClick(View v) {
        this.finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the exit animation replaces the default one; 0 means no enter
        // animation for the screen shown next.
        overridePendingTransition(0, R.anim.egame_scale_alpha_out);
    }

}

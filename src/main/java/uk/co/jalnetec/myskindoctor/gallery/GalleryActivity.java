/*
 * Full-screen photo viewer. "gallery_type" says what to show: SINGLE_IMAGE shows the Image passed
 * whole as "single_image"; CASE_IMAGES pages through every image of the local case "case_id",
 * opening at the one whose id is "selected_image_id". Each photo loads from its file on this
 * device when it has one, else from its url.
 */
package uk.co.jalnetec.myskindoctor.gallery;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.jalnetec.myskindoctor.R;
import uk.co.jalnetec.myskindoctor.base.BaseActivity;
import uk.co.jalnetec.myskindoctor.db.models.Case;
import uk.co.jalnetec.myskindoctor.db.models.Image;
import uk.co.jalnetec.myskindoctor.help.HelpScreenEnum;
import uk.co.jalnetec.myskindoctor.repos.CaseRepo;

public class GalleryActivity extends BaseActivity {

    /**
     * Filled once in onCreate before the adapter is set; the adapter reads this list directly for
     * its count and pages.
     */
    private final List<Image> images = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        // Stays 0 when no image matches, so the pager opens at the first photo.
        int selected = 0;
        // A missing or unknown type falls through to the single-image branch.
        GalleryEnum type = (GalleryEnum) getIntent().getSerializableExtra("gallery_type");
        if (type == GalleryEnum.CASE_IMAGES) {
            // A missing case_id gives -1 to getLocalCase; a null case leaves the list empty and
            // the pager blank.
            Case aCase = new CaseRepo().getLocalCase(getIntent().getIntExtra("case_id", -1));
            if (aCase != null) {
                images.addAll(aCase.getImages());
            }
            int selectedId = getIntent().getIntExtra("selected_image_id", -1);
            // There is no break, so when ids repeat the last match wins: ids [5, 7, 7] with
            // selected id 7 open at index 2.
            for (int i = 0; i < images.size(); i++) {
                if (images.get(i).getId() == selectedId) {
                    selected = i;
                }
            }
        } else {
            Image image = (Image) getIntent().getSerializableExtra("single_image");
            // Without the extra, the list stays empty and the pager shows nothing.
            if (image != null) {
                images.add(image);
            }
        }

        ViewPager pager = findViewById(R.id.gallery_pager);
        pager.setAdapter(new ImagePagerAdapter());
        // Called after setAdapter so the pager knows the page count when it moves to the selected
        // position.
        pager.setCurrentItem(selected);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate just closes the viewer.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public HelpScreenEnum getScreenEnum() {
        return HelpScreenEnum.DEFAULT;
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so comparing identity is
            // enough.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            Image image = images.get(position);
            // Each page builds a new ImageView; ViewPager keeps only nearby pages and removes the
            // rest through destroyItem.
            ImageView view = new ImageView(GalleryActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            view.setContentDescription(getString(R.string.photo_item_description));
            // A local file takes precedence over url; a photo with neither passes null to Glide
            // and shows no photo.
            if (image.hasUri()) {
                Glide.with(GalleryActivity.this).load(image.getUriFile()).into(view);
            } else {
                Glide.with(GalleryActivity.this).load(image.getUrl()).into(view);
            }
            container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Removes the view that instantiateItem added; object is that same view.
            container.removeView((View) object);
        }
    }
}
